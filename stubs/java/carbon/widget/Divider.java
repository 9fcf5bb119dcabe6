// Stand-in for Carbon's carbon.widget.Divider (old Carbon, not served): a thin line, 1dp high
// unless the layout gives it an exact height, in the material divider colour unless it has a
// background of its own.
package carbon.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class Divider extends View {

    // Black at 12% opacity, the material divider colour on light backgrounds.
    private static final int DIVIDER_COLOR = 0x1f000000;

    public Divider(Context context) {
        super(context);
    }

    public Divider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Divider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.max(1, Math.round(getResources().getDisplayMetrics().density));
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getBackground() == null) {
            canvas.drawColor(DIVIDER_COLOR);
        }
    }
}
