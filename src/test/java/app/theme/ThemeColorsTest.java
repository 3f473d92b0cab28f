/*
 * These tests check ThemeColors against MainActivity under AppTheme. Theme attributes must resolve
 * to the app's colour resources by id, by name, from a View's context and with a default, and an
 * attribute the theme lacks must fall back or give null. Pure colour maths is checked too: alpha
 * scaling, lightness, and compositing or blending one colour over another.
 */
package app.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sbsRecharge.v4.net2xtreme.MainActivity;
import sbsRecharge.v4.net2xtreme.R;

@RunWith(RobolectricTestRunner.class)
public class ThemeColorsTest {

    @Test
    public void job07_resolvesThemeColoursByIdByNameFromAViewAndWithADefault() {
        // The activity is built but not created, and the theme is set directly, so only theme
        // resolution is exercised.
        Activity activity = Robolectric.buildActivity(MainActivity.class).get();
        activity.setTheme(R.style.AppTheme);
        int primary = activity.getColor(R.color.colorPrimary);
        int accent = activity.getColor(R.color.colorAccent);

        // resolveColor returns a boxed Integer, which leaves null free to mean the attribute is
        // unresolved.
        assertEquals(Integer.valueOf(primary), ThemeColors.resolveColor(activity, android.R.attr.colorPrimary));
        assertEquals(primary, ThemeColors.getColorByName(activity, android.R.attr.colorPrimary, "colorPrimary"));
        assertEquals(accent, ThemeColors.getViewColor(new View(activity), android.R.attr.colorAccent));
        assertEquals(accent, ThemeColors.getColorOrDefault(activity, android.R.attr.colorAccent, Color.RED));
        assertEquals(primary, ThemeColors.getColorStateList(activity, android.R.attr.colorPrimary).getDefaultColor());

        // an attribute the theme lacks
        assertNull(ThemeColors.resolveColor(activity, 0x0101ffff));
        assertEquals(Color.RED, ThemeColors.getColorOrDefault(activity, 0x0101ffff, Color.RED));
        ColorStateList fallback = ColorStateList.valueOf(Color.BLUE);
        // assertSame shows the fallback instance itself is returned, not a copy.
        assertSame(fallback, ThemeColors.resolveColorStateList(activity, 0x0101ffff, fallback));
        assertNull(ThemeColors.getColorStateList(activity, 0x0101ffff));
    }

    @Test
    public void alphaLightnessAndBlending() {
        // Alpha is scaled, not replaced: 128 scaled by 128/255 gives 64. A factor of 255 leaves
        // the colour unchanged.
        assertEquals(64, Color.alpha(ThemeColors.withAlpha(Color.argb(128, 10, 20, 30), 128)));
        assertEquals(Color.rgb(10, 20, 30), ThemeColors.withAlpha(Color.rgb(10, 20, 30), 255));

        assertTrue(ThemeColors.isLightColor(Color.WHITE));
        assertFalse(ThemeColors.isLightColor(Color.BLACK));
        // Fully transparent black is not treated as light.
        assertFalse(ThemeColors.isLightColor(Color.TRANSPARENT));

        // the foreground (first) is drawn over the background: opaque it hides it, translucent it blends
        assertEquals(Color.RED, ThemeColors.compositeColors(Color.RED, Color.BLUE));
        // Half-alpha red over opaque blue: red 255×128/255 = 128, blue 255×(1−128/255) = 127.
        assertEquals(Color.rgb(128, 0, 127), ThemeColors.compositeColors(Color.argb(128, 255, 0, 0), Color.BLUE));

        // the overlay, at overlayAlpha of its own alpha, lands on top of the base
        assertEquals(Color.RED, ThemeColors.blendColors(Color.BLUE, Color.RED, 1f));
        assertEquals(Color.BLUE, ThemeColors.blendColors(Color.BLUE, Color.RED, 0f));
    }
}
