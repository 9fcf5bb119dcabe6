/*
 * Wraps another RecyclerView adapter and adds one optional footer view after its items. Positions
 * below the wrapped count go straight to the wrapped adapter, and the single position after them
 * is the footer, which is never bound. setFooterView only stores the view, and showFooter and
 * hideFooter switch the footer on and off and notify the change at the last position.
 */
package com.cynefen.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class RecyclerFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Reserved view type that must differ from every type the wrapped adapter returns.
     */
    private static final int FOOTER = Integer.MIN_VALUE + 10;

    protected RecyclerView.Adapter adapter;

    private View footer;
    private View savedFooter;
    private boolean footerShown;

    public RecyclerFooterAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 wrapped items and the footer shown, positions 0 to 4 keep the wrapped types and
        // position 5 is FOOTER.
        return position < adapter.getItemCount() ? adapter.getItemViewType(position) : FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == FOOTER ? new StaticViewHolder(footer) : adapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings({ "unchecked" })
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < adapter.getItemCount()) {
            adapter.onBindViewHolder(holder, position);
        }
    }

    /**
     * The view is kept in savedFooter as well, so showFooter can restore it after hideFooter has
     * cleared footer.
     */
    public void setFooterView(View footer) {
        this.footer = footer;
        this.savedFooter = this.footer;
    }

    /**
     * Calling this twice notifies two inserts for one footer, so callers should check
     * isFooterShown first.
     */
    public void showFooter() {
        this.footer = this.savedFooter;
        this.footerShown = true;
        // footerShown is already true here, so the count includes the footer; for example, 5
        // wrapped items pass 5.
        notifyItemRangeInserted(getItemCount() - 1, 1);
    }

    public void hideFooter() {
        this.footer = null;
        // footerShown is still true here, so the value matches showFooter; for example, 5 wrapped
        // items pass 5.
        notifyItemRangeRemoved(getItemCount() - 1, 1);
        this.footerShown = false;
    }

    public RecyclerView.Adapter getAdapter() {
        return this.adapter;
    }

    @Override
    public int getItemCount() {
        return getFooterCount() + getWrappedCount();
    }

    public int getWrappedCount() {
        return adapter.getItemCount();
    }

    public int getFooterCount() {
        return footerShown ? 1 : 0;
    }

    static class StaticViewHolder extends RecyclerView.ViewHolder {
        public StaticViewHolder(View itemView) {
            super(itemView);
        }
    }

    public boolean isFooterShown() {
        return footerShown;
    }
}
