// Stand-in for Carbon's carbon.shadow.ShadowShape (old Carbon, not served), with the outline
// provider that clips a view to its shape.
package carbon.shadow;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import carbon.widget.CornerView;

public enum ShadowShape {
    RECT, ROUND_RECT, CIRCLE;

    /** Outlines a view by its bounds, rounded by its corner radius when it is a CornerView. */
    public static final ViewOutlineProvider OUTLINE_PROVIDER = new ViewOutlineProvider() {
        @Override
        public void getOutline(View view, Outline outline) {
            int radius = view instanceof CornerView ? ((CornerView) view).getCornerRadius() : 0;
            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), Math.max(radius, 0));
        }
    };
}
