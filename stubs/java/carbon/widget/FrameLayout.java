// Stand-in for Carbon's carbon.widget.FrameLayout (old Carbon, not served): a platform FrameLayout, with Carbon's lookup of
// views by tag.
// Stand-in limits: Carbon's children shadows, ripple and corner clipping are not drawn.
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FrameLayout extends android.widget.FrameLayout {

    public FrameLayout(Context context) {
        super(context);
    }

    public FrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** All views below this one (children, their children, ...) whose tag equals the given tag. */
    public List<View> findViewsWithTag(Object tag) {
        List<View> result = new ArrayList<>();
        collectViewsWithTag(this, tag, result);
        return result;
    }

    static void collectViewsWithTag(ViewGroup group, Object tag, List<View> result) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (tag.equals(child.getTag())) {
                result.add(child);
            }
            if (child instanceof ViewGroup) {
                collectViewsWithTag((ViewGroup) child, tag, result);
            }
        }
    }
}
