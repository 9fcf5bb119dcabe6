// Stand-in for Carbon's carbon.beta.TransitionLayout (old Carbon, not served): a FrameLayout that
// shows one of its children at a time.
// Stand-in limits: the change of child is immediate, without Carbon's transition animation.
package carbon.beta;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class TransitionLayout extends FrameLayout {

    private int currentChild = 0;

    public TransitionLayout(Context context) {
        super(context);
    }

    public TransitionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TransitionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setCurrentChild(currentChild);
    }

    public int getCurrentChild() {
        return currentChild;
    }

    /** Shows the child at index and hides the others. */
    public void setCurrentChild(int index) {
        currentChild = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
    }
}
