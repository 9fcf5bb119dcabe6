/*
 * Wraps another RecyclerView adapter and appends one optional extra row after its items;
 * onLoadStart shows the row and onLoadEnd hides it. Wrapped positions and view types pass straight
 * through. The extra row gets the reserved type Integer.MIN_VALUE + 10 and a holder around the
 * view given to setHeaderView, which must be called before showHeader.
 */
package com.cynefen.ui.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.ui.widget.recyclerview.RecyclerHeaderCallback;

public class HeaderWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RecyclerHeaderCallback {

    protected RecyclerView.Adapter wrappedAdapter;

    private boolean headerVisible;

    private View savedHeader;

    private View header;

    public HeaderWrapperAdapter(RecyclerView.Adapter adapter) {
        wrappedAdapter = adapter;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the wrapped count is the extra row, so with 5 wrapped items
        // position 5 gets the reserved type; the wrapped adapter must not use that same type
        // value.
        return position < wrappedAdapter.getItemCount() ? wrappedAdapter.getItemViewType(position) : Integer.MIN_VALUE + 10;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return (viewType == Integer.MIN_VALUE + 10) ? new HeaderViewHolder(header) : wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The extra row's holder gets no binding because it wraps a view that is already built.
        if (position < wrappedAdapter.getItemCount()) {
            wrappedAdapter.onBindViewHolder(holder, position);
        }
    }

    public void setHeaderView(View header) {
        this.header = header;
        savedHeader = this.header;
    }

    public void showHeader() {
        header = savedHeader;
        headerVisible = true;
        // headerVisible is set first, so with 5 wrapped items the count is 6 and the insert lands
        // at position 5.
        notifyItemRangeInserted(getItemCount() - 1, 1);
    }

    public void hideHeader() {
        header = null;
        // The removal is notified before headerVisible is cleared, so getItemCount() still
        // includes the row and the removal points at it (position 5 with 5 wrapped items).
        notifyItemRangeRemoved(getItemCount() - 1, 1);
        headerVisible = false;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getWrappedItemCount();
    }

    public int getWrappedItemCount() {
        return wrappedAdapter.getItemCount();
    }

    public int getHeaderCount() {
        return headerVisible ? 1 : 0;
    }

    public boolean hasHeader() {
        return headerVisible;
    }

    public boolean isHeaderShown() {
        return hasHeader();
    }

    /** The extra row comes after the wrapped rows, so the group lists also call it the footer. */
    public void setFooter(View footer) {
        setHeaderView(footer);
    }

    public boolean isFooterShown() {
        return hasHeader();
    }

    @Override
    public void onLoadStart() {
        showHeader();
    }

    @Override
    public void onLoadEnd() {
        hideHeader();
    }

}
