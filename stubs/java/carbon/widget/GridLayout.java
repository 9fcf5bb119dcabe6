// Stand-in for Carbon's carbon.widget.GridLayout (old Carbon, not served): the support GridLayout.
// Stand-in limits: Carbon's children shadows, ripple and corner clipping are not drawn.
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

public class GridLayout extends android.support.v7.widget.GridLayout {

    public GridLayout(Context context) {
        super(context);
    }

    public GridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static class LayoutParams extends android.support.v7.widget.GridLayout.LayoutParams {

        public LayoutParams(Spec rowSpec, Spec columnSpec) {
            super(rowSpec, columnSpec);
        }
    }
}
