/*
 * Upper-cases the text a view displays, using the configuration locale read once when the object
 * is built, so an existing instance ignores a later locale change.
 */
package carbon.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

/**
 * Shows text in upper case, using the locale of the current configuration.
 */
public class AllCapsTransformationMethod implements TransformationMethod {

    private Locale locale;

    public AllCapsTransformationMethod(Context context) {
        locale = context.getResources().getConfiguration().locale;
    }

    @Override
    public CharSequence getTransformation(CharSequence text, View view) {
        // Null text passes through as null; locale-aware upper-casing can change the length, e.g.
        // German ß becomes SS.
        return text != null ? text.toString().toUpperCase(locale) : null;
    }

    @Override
    public void onFocusChanged(View view, CharSequence charSequence, boolean b,
                               int i, Rect rect) {
    }
}
