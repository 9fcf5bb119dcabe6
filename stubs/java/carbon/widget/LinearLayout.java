// Stand-in for Carbon's carbon.widget.LinearLayout (old Carbon, not served): a platform LinearLayout.
// Stand-in limits: Carbon's children shadows, ripple and corner clipping are not drawn.
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LinearLayout extends android.widget.LinearLayout {

    public LinearLayout(Context context) {
        super(context);
    }

    public LinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Every descendant whose tag equals the given one, as carbon.widget.FrameLayout does. */
    public List<View> findViewsWithTag(Object tag) {
        List<View> result = new ArrayList<>();
        FrameLayout.collectViewsWithTag(this, tag, result);
        return result;
    }

    public static class LayoutParams extends android.widget.LinearLayout.LayoutParams {

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
