// Stand-in for Carbon's carbon.widget.AutoCompleteTextView (old Carbon, not served): a platform
// AutoCompleteTextView that can also filter a Carbon RecyclerView adapter. The adapter shows the
// results in a list of the caller's own and tells its OnFilterListener when they are in.
package carbon.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.Filterable;

public class AutoCompleteTextView extends android.widget.AutoCompleteTextView {

    /** Told when a filter run has published its results. */
    public interface OnFilterListener {
        void onFilter();
    }

    private Filterable filterable;
    private boolean watching;

    public AutoCompleteTextView(Context context) {
        super(context);
    }

    public AutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Filters the adapter by the text each time it changes and is long enough (the completion threshold). */
    public <T extends RecyclerView.Adapter & Filterable> void setAdapter(T adapter) {
        if (!watching) {
            watching = true;
            addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (filterable != null && enoughToFilter()) {
                        filterable.getFilter().filter(s);
                    }
                }
            });
        }
        filterable = adapter;
    }
}
