// Stand-in for Carbon's carbon.Carbon (old ~2015 Carbon, not served): theme colours and ripple set-up.
// Stand-in limits: carbon's own attributes (carbon_ripple*, carbon_in/outAnimation) are not read,
// as carbon.R is not generated: a ripple takes the theme's colorControlHighlight, and in/out
// animations stay as the view has them.
package carbon;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import carbon.animation.AnimatedView;
import carbon.drawable.RippleView;
import carbon.drawable.ripple.RippleDrawable;

public class Carbon {

    /** Resolves a theme attribute to a colour, whether the theme holds a colour or a colour resource. */
    public static int getThemeColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        if (value.resourceId != 0) {
            return context.getResources().getColor(value.resourceId, context.getTheme());
        }
        return value.data;
    }

    public static RippleDrawable createRippleDrawable(ColorStateList color, RippleDrawable.Style style, View view,
                                                      Drawable background, boolean useHotspot, int radius) {
        return new RippleDrawable(color, style, background, useHotspot, radius);
    }

    /**
     * Gives the view a ripple in the theme's highlight colour: over its background if it has one,
     * else a borderless one (an icon without a background).
     */
    public static void initRippleDrawable(RippleView rippleView, AttributeSet attrs, int defStyleAttr) {
        View view = (View) rippleView;
        ColorStateList color = ColorStateList.valueOf(getThemeColor(view.getContext(), android.R.attr.colorControlHighlight));
        Drawable background = view.getBackground();
        RippleDrawable.Style style = background != null ? RippleDrawable.Style.Background : RippleDrawable.Style.Borderless;
        rippleView.setRippleDrawable(createRippleDrawable(color, style, view, background, true, 0));
    }

    /** Leaves the in/out animations the view already has (none unless set in code). */
    public static void initAnimations(AnimatedView view, AttributeSet attrs, int defStyleAttr) {
    }
}
