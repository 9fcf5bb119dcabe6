// Stand-in for Carbon's carbon.widget.FloatingActionButton (old Carbon, not served): an image
// button clipped to a circle.
// Stand-in limits: no pre-Lollipop Carbon shadow; from Lollipop the platform draws elevation.
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

public class FloatingActionButton extends ImageView {

    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // The corner radius follows the size, so the button stays round.
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int radius = Math.min(getWidth(), getHeight()) / 2;
        if (radius != getCornerRadius()) {
            setCornerRadius(radius);
        }
    }
}
