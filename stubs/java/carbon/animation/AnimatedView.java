// Stand-in for Carbon's carbon.animation.AnimatedView (old Carbon, not served): a view that
// animates itself in and out when its visibility changes.
package carbon.animation;

import com.nineoldandroids.animation.Animator;

public interface AnimatedView {

    Animator getAnimator();

    AnimUtils.Style getOutAnimation();

    void setOutAnimation(AnimUtils.Style outAnim);

    AnimUtils.Style getInAnimation();

    void setInAnimation(AnimUtils.Style inAnim);

    void setVisibilityImmediate(int visibility);
}
