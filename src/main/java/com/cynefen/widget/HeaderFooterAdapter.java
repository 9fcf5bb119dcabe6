/*
 * Wraps another RecyclerView adapter and puts an optional header view in front of its items. Every
 * position is shifted by the header count before view types, holder creation and binding are
 * forwarded to the wrapped adapter. setHeaderView only stores the view; showHeader must then be
 * called to insert it at position 0. The view is also kept in savedHeader, so hideHeader can drop
 * it and a later showHeader can bring it back.
 */
package com.cynefen.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Reserved view types at the bottom of the int range; they must not equal any type the wrapped
     * adapter returns, or those rows would be built as static header or footer holders.
     */
    private static final int HEADER = Integer.MIN_VALUE + 10;
    private static final int FOOTER = Integer.MIN_VALUE;

    private RecyclerView.Adapter adapter;
    private View header;
    private View footer;

    private View savedHeader;
    private boolean footerShown;
    private boolean headerShown;

    public HeaderFooterAdapter(RecyclerView.Adapter adapter) {
        setWrappedAdapter(adapter);
    }

    @Override
    public int getItemViewType(int position) {

        int actualPos = position;

        final int headers = getHeaderCount();
        final int adapters = adapter.getItemCount();

        int viewType;

        // With the header shown, position 0 is the header and position 3 maps to wrapped item 2.
        // Any position past the wrapped items is reported as FOOTER.
        if (headers > 0 && actualPos < headers) {
            viewType = HEADER;
        } else {
            actualPos = position - headers;
            viewType = actualPos < adapters ? adapter.getItemViewType(actualPos) : FOOTER;
        }

        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder ret;

        // Header and footer holders wrap the stored view itself instead of inflating a new one.
        if (viewType == HEADER) {
            ret = new StaticViewHolder(header);
        } else if (viewType == FOOTER) {
            ret = new StaticViewHolder(footer);
        } else {
            ret = adapter.onCreateViewHolder(parent, viewType);
        }

        return ret;
    }

    @SuppressWarnings({ "unchecked" })
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int actualPos = position - getHeaderCount();
        // Only wrapped rows are bound; header and footer holders keep whatever their view already
        // shows.
        if (actualPos >= 0 && actualPos < adapter.getItemCount()) {
            adapter.onBindViewHolder(holder, actualPos);
        }
    }

    public void setHeaderView(View header) {
        this.header = header;
        this.savedHeader = this.header;
    }

    /**
     * This notifies an insert even if the header is already shown, so callers should check
     * isHeaderShown first to keep the counts RecyclerView sees consistent.
     */
    public void showHeader() {
        this.header = this.savedHeader;
        this.headerShown = true;
        notifyItemRangeInserted(0, 1);
    }

    /**
     * The removal at position 0 is announced before headerShown is cleared.
     */
    public void hideHeader() {
        this.header = null;
        notifyItemRangeRemoved(0, 1);
        this.headerShown = false;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getFooterCount() + getWrappedCount();
    }

    public int getWrappedCount() {
        return adapter.getItemCount();
    }

    public int getHeaderCount() {
        return headerShown ? 1 : 0;
    }

    public int getFooterCount() {
        return footerShown ? 1 : 0;
    }

    private void setWrappedAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    static class StaticViewHolder extends RecyclerView.ViewHolder {
        public StaticViewHolder(View itemView) {
            super(itemView);
        }
    }

    public boolean isHeaderShown() {
        return headerShown;
    }
}
