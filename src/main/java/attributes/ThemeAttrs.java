package attributes;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

/**
 * Looks theme attributes up as TypedValues, for app.theme.ThemeColors.
 */
public class ThemeAttrs {

    /** The attribute from the context's theme, or null when the theme lacks it. */
    public static TypedValue resolveAttribute(Context context, int attrId) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attrId, value, true) ? value : null;
    }

    /** The attribute named attrName in the app's package, else attrId; null when the theme lacks it. */
    public static TypedValue getAttributeByName(Context context, int attrId, String attrName) {
        int id = context.getResources().getIdentifier(attrName, "attr", context.getPackageName());
        return resolveAttribute(context, id != 0 ? id : attrId);
    }

    /** The attribute from the theme of the view's context. */
    public static TypedValue getViewAttribute(View view, int attrId) {
        return resolveAttribute(view.getContext(), attrId);
    }
}
