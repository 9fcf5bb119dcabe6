// Stand-in for Carbon's carbon.widget.Toolbar (old Carbon, not served): the support Toolbar.
// Stand-in limits: no pre-Lollipop Carbon shadow; from Lollipop the platform draws elevation.
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.support.v7.widget.Toolbar {

    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
