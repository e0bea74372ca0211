/*
 * Robolectric tests that walk every non-styleable field of both R classes and check that each id
 * maps back to its own resource name and loads the expected trivial value. A second test resolves
 * the AdsAttrs styleable against a built attribute set and checks the manifest's application label
 * and icon ids.
 */
package com.brinotia.deathpipelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.TypedValue;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    @Test
    public void everyIdOfBothRClassesLoadsItsOwnResource() throws Exception {
        for (Class<?> r : new Class<?>[] {R.class, com.brinotia.deathpipelite.resources.R.class}) {
            for (Class<?> type : r.getDeclaredClasses()) {
                String kind = type.getSimpleName();
                // Styleable fields hold int arrays and attribute indexes rather than resource ids,
                // so getInt and name lookup would not apply to them.
                if (kind.equals("styleable")) continue;
                for (Field f : type.getFields()) {
                    // R fields are static, so a null receiver reads them.
                    int id = f.getInt(null);
                    // Both sides swap dots for underscores, so a resource whose name has dots
                    // still matches its underscored field name.
                    assertEquals(("com.brinotia.deathpipelite:" + kind + "/" + f.getName()).replace('.', '_'),
                            res.getResourceName(id).replace('.', '_'));
                    switch (kind) {
                        case "string": assertEquals("", res.getString(id)); break;
                        case "integer": assertEquals(0, res.getInteger(id)); break;
                        case "drawable": assertEquals(1, res.getDrawable(id, null).getIntrinsicWidth()); break;
                        case "style":
                            Resources.Theme theme = res.newTheme();
                            theme.applyStyle(id, true);
                            // This returns true only when the style, or a parent of it, supplies
                            // windowBackground.
                            assertTrue(theme.resolveAttribute(android.R.attr.windowBackground, new TypedValue(), true));
                    }
                }
            }
        }
    }

    @Test
    public void adsAttrsReadFromXmlAndManifestNamesLabelAndIcon() {
        TypedArray a = app.obtainStyledAttributes(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.adSize, "BANNER").addAttribute(R.attr.adUnitId, "unit").build(),
                R.styleable.AdsAttrs);
        assertEquals("BANNER", a.getString(R.styleable.AdsAttrs_adSize));
        assertEquals("unit", a.getString(R.styleable.AdsAttrs_adUnitId));
        // Only adSize and adUnitId were added to the set, so adSizes must have no value.
        assertFalse(a.hasValue(R.styleable.AdsAttrs_adSizes));
        a.recycle();
        // Compares against the ids the manifest gives the application's label and icon.
        assertEquals(R.string.app_name, app.getApplicationInfo().labelRes);
        assertEquals(R.drawable.app_icon, app.getApplicationInfo().icon);
    }
}
