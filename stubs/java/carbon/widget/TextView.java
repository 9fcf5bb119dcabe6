// Stand-in for Carbon's carbon.widget.TextView (old Carbon, not served): a platform TextView.
// Stand-in limits: Carbon's extra attributes (ripple, shadow, corners) are not applied.
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

public class TextView extends android.widget.TextView {

    public TextView(Context context) {
        super(context);
    }

    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
