// Stand-in for Carbon's carbon.widget.ProgressBar (old Carbon, not served): a platform ProgressBar.
// Stand-in limits: it draws as the platform's progress bar, not Carbon's own drawing.
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ProgressBar extends android.widget.ProgressBar {

    public ProgressBar(Context context) {
        super(context);
    }

    public ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
