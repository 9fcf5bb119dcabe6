// Stand-in for Carbon's carbon.widget.ImageView (old Carbon, not served): a platform ImageView
// that can carry a Carbon ripple, clip to rounded corners and run state animators.
// Stand-in limits: corners are clipped through the platform outline; no pre-Lollipop Carbon shadow.
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import carbon.animation.StateAnimator;
import carbon.drawable.RippleView;
import carbon.drawable.ripple.RippleDrawable;
import carbon.shadow.ShadowShape;

public class ImageView extends android.widget.ImageView implements RippleView, CornerView {

    private RippleDrawable rippleDrawable;
    private int cornerRadius;
    private final List<StateAnimator> stateAnimators = new ArrayList<>();

    public ImageView(Context context) {
        super(context);
    }

    public ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public RippleDrawable getRippleDrawable() {
        return rippleDrawable;
    }

    /** A Background or Borderless ripple becomes the background, an Over ripple the foreground. */
    @Override
    public void setRippleDrawable(RippleDrawable newRipple) {
        if (rippleDrawable != null) {
            if (rippleDrawable.getStyle() == RippleDrawable.Style.Over) {
                setForeground(null);
            } else if (getBackground() == rippleDrawable) {
                setBackground(null);
            }
        }
        rippleDrawable = newRipple;
        if (newRipple != null) {
            if (newRipple.getStyle() == RippleDrawable.Style.Over) {
                setForeground(newRipple);
            } else {
                setBackground(newRipple);
            }
        }
    }

    @Override
    public int getCornerRadius() {
        return cornerRadius;
    }

    /** A positive radius clips the view to a rounded rectangle; 0 or less clips nothing. */
    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        setClipToOutline(cornerRadius > 0);
        setOutlineProvider(cornerRadius > 0 ? ShadowShape.OUTLINE_PROVIDER : android.view.ViewOutlineProvider.BACKGROUND);
        invalidateOutline();
    }

    public void addStateAnimator(StateAnimator animator) {
        stateAnimators.add(animator);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Called from the super constructor, before the list exists.
        if (stateAnimators == null) {
            return;
        }
        int[] state = getDrawableState();
        for (StateAnimator animator : stateAnimators) {
            animator.stateChanged(state);
        }
    }
}
