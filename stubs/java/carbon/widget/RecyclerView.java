// Stand-in for Carbon's carbon.widget.RecyclerView (old Carbon, not served): the support
// RecyclerView, and Carbon's adapter that can also hand out the item at a position.
// Stand-in limits: Carbon's header/divider and edge-effect extras are not drawn.
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RecyclerView extends android.support.v7.widget.RecyclerView {

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static abstract class Adapter<VH extends android.support.v7.widget.RecyclerView.ViewHolder, I>
            extends android.support.v7.widget.RecyclerView.Adapter<VH> {

        public abstract I getItem(int position);
    }
}
