/*
 * Static helpers that read colours from theme attributes through ThemeAttrs and combine colours. A
 * resolved TypedValue with a resource id is turned into a colour through ContextCompat; otherwise
 * its raw data is used as the colour. resolveColor returns null when ThemeAttrs gives no value,
 * and the "OrDefault" and state-list variants replace that null with a fallback. The blend helpers
 * scale the overlay's alpha and composite it over the base colour.
 */
package app.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import attributes.ThemeAttrs;

public abstract class ThemeColors {

    public static int withAlpha(int baseColor, int alpha) {
        // Scales the existing alpha rather than replacing it. For example, base alpha 128 with
        // alpha 128 gives 128*128/255 = 64, since integer division drops the remainder.
        int baseAlpha = Color.alpha(baseColor);
        int adjustedAlpha = (baseAlpha * alpha) / 255;
        return ColorUtils.setAlphaComponent(baseColor, adjustedAlpha);
    }

    public static int getColorOrDefault(Context context, int colorAttr, int defaultColor) {
        Integer resolvedColor = resolveColor(context, colorAttr);
        // A resolved color of 0 (transparent) is still returned; the default is used only when the
        // attribute doesn't resolve.
        return resolvedColor != null ? resolvedColor : defaultColor;
    }

    public static int getColorByName(Context context, int attrId, String attrName) {
        TypedValue value = ThemeAttrs.getAttributeByName(context, attrId, attrName);
        // The value from ThemeAttrs goes straight to resolveColorValue with no null check, unlike
        // resolveColor.
        return resolveColorValue(context, value);
    }

    public static int getViewColor(View view, int colorAttr) {
        TypedValue value = ThemeAttrs.getViewAttribute(view, colorAttr);
        return resolveColorValue(view.getContext(), value);
    }

    public static int getViewColorOrDefault(View view, int colorAttr, int defaultColor) {
        // Resolves against the view's context theme through resolveColor, not through
        // ThemeAttrs.getViewAttribute as getViewColor does.
        return getColorOrDefault(view.getContext(), colorAttr, defaultColor);
    }

    public static Integer resolveColor(Context context, int colorAttr) {
        TypedValue value = ThemeAttrs.resolveAttribute(context, colorAttr);
        return value != null ? resolveColorValue(context, value) : null;
    }

    public static ColorStateList resolveColorStateList(
            Context context,
            int colorAttr,
            ColorStateList defaultStateList
    ) {
        TypedValue value = ThemeAttrs.resolveAttribute(context, colorAttr);
        ColorStateList stateList = value != null ? resolveColorStateListValue(context, value) : null;
        return stateList != null ? stateList : defaultStateList;
    }

    public static ColorStateList getColorStateList(Context context, int colorAttr) {
        TypedValue value = ThemeAttrs.resolveAttribute(context, colorAttr);
        if (value == null) {
            return null;
        }
        if (value.resourceId != 0) {
            return ContextCompat.getColorStateList(context, value.resourceId);
        }
        // Unlike resolveColorStateList, a raw value of 0 returns null here. A literal transparent
        // colour therefore reads the same as a missing one.
        return value.data != 0 ? ColorStateList.valueOf(value.data) : null;
    }

    public static boolean isLightColor(int color) {
        // Only the exact value 0 counts as transparent; any other colour is light when its
        // luminance is above 0.5, for example white at 1.0.
        return color != Color.TRANSPARENT && ColorUtils.calculateLuminance(color) > 0.5;
    }

    public static int compositeColors(int foregroundColor, int backgroundColor) {
        return ColorUtils.compositeColors(foregroundColor, backgroundColor);
    }

    /**
     * overlayAlpha scales the overlay's own alpha, e.g. alpha 200 at 0.5 gives 100. The overlay is
     * drawn over baseColor.
     */
    public static int blendColors(int baseColor, int overlayColor, float overlayAlpha) {
        int alpha = Math.round(Color.alpha(overlayColor) * overlayAlpha);
        return compositeColors(ColorUtils.setAlphaComponent(overlayColor, alpha), baseColor);
    }

    public static int blendViewColors(View view, int baseAttr, int overlayAttr, float overlayAlpha) {
        return blendColors(getViewColor(view, baseAttr), getViewColor(view, overlayAttr), overlayAlpha);
    }

    private static int resolveColorValue(Context context, TypedValue value) {
        // Resource references such as a color resource are loaded through ContextCompat; an inline
        // colour sits directly in data.
        if (value.resourceId != 0) {
            return ContextCompat.getColor(context, value.resourceId);
        }
        return value.data;
    }

    private static ColorStateList resolveColorStateListValue(Context context, TypedValue value) {
        if (value.resourceId != 0) {
            return ContextCompat.getColorStateList(context, value.resourceId);
        }
        // An inline colour becomes a single-colour state list that gives the same colour for every
        // state.
        return ColorStateList.valueOf(value.data);
    }
}
