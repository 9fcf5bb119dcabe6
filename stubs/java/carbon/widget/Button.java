// Stand-in for Carbon's carbon.widget.Button (old Carbon, not served): a platform Button.
// Stand-in limits: Carbon's ripple, elevation shadow and corner radius attributes are not applied.
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Button extends android.widget.Button {

    public Button(Context context) {
        super(context);
    }

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Button(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
