// Stand-in for Carbon's carbon.drawable.RippleView (old Carbon, not served): a view that shows a
// Carbon ripple.
package carbon.drawable;

import carbon.drawable.ripple.RippleDrawable;

public interface RippleView {

    RippleDrawable getRippleDrawable();

    void setRippleDrawable(RippleDrawable rippleDrawable);
}
