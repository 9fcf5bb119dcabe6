// Stand-in for Carbon's carbon.animation.AnimUtils (old Carbon, not served): shows and hides a
// view with a fade, as a NineOldAndroids Animator.
package carbon.animation;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

public class AnimUtils {

    public enum Style {
        None, Fade
    }

    private static final long DURATION = 200;

    /**
     * Animates the view in. The listener hears the animator's start and end; with no style (null
     * or None) the animator runs for no time and ends at once.
     */
    public static Animator animateIn(final View view, final Style style, Animator.AnimatorListener listener) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setInterpolator(new DecelerateInterpolator());
        return start(view, style, animator, listener);
    }

    /** Animates the view out, the same way backwards. The view keeps its visibility: the caller sets it at the end. */
    public static Animator animateOut(final View view, final Style style, Animator.AnimatorListener listener) {
        ValueAnimator animator = ValueAnimator.ofFloat(1, 0);
        animator.setInterpolator(new AccelerateInterpolator());
        return start(view, style, animator, listener);
    }

    private static Animator start(final View view, final Style style, ValueAnimator animator, Animator.AnimatorListener listener) {
        boolean animated = style != null && style != Style.None;
        animator.setDuration(animated ? DURATION : 0);
        if (animated) {
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    apply(view, style, (Float) animation.getAnimatedValue());
                }
            });
        }
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
        return animator;
    }

    // shown is 0 for hidden and 1 for fully shown.
    private static void apply(View view, Style style, float shown) {
        if (style == Style.Fade) {
            view.setAlpha(shown);
        }
    }
}
