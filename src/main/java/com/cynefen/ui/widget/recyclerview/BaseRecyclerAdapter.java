package com.cynefen.ui.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.R;

/**
 * A list adapter whose content rows come from the subclass, followed by one "load more" row
 * while more rows are being loaded (showLoadMore / hideLoadMore). Written from its subclasses and
 * callers.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The load-more row's view type; content view types must differ from it. */
    public static final int VIEW_TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private boolean loading;

    public abstract int getContentItemCount();

    public abstract int getContentItemViewType(int position);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType);

    @Override
    public int getItemCount() {
        return getContentItemCount() + (loading ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < getContentItemCount() ? getContentItemViewType(position) : VIEW_TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_FOOTER) {
            return new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_load_more, parent, false));
        }
        return onCreateContentViewHolder(parent, viewType);
    }

    public boolean isLoading() {
        return loading;
    }

    public void showLoadMore() {
        if (!loading) {
            loading = true;
            notifyItemInserted(getContentItemCount());
        }
    }

    public void hideLoadMore() {
        if (loading) {
            loading = false;
            notifyItemRemoved(getContentItemCount());
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
