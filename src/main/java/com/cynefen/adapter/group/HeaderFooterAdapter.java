/*
 * Wraps another RecyclerView adapter and can add one row above its items and one row below them.
 * The top row is driven by setHeader, showTopHeader and hideTopHeader. The bottom row is driven by
 * the overridden setHeaderView, showHeader and hideHeader, which here store and toggle the footer
 * view. Positions are shifted by the top-row count before reaching the wrapped adapter. The two
 * extra rows use special view types and a bare holder around the stored view that is never bound.
 */
package com.cynefen.adapter.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.ui.widget.HeaderAdapter;

public class HeaderFooterAdapter extends HeaderAdapter {

    /**
     * The wrapped adapter's view types must not equal either of these values, or its rows would be
     * built as header or footer holders.
     */
    private static final int SPECIAL_VIEW_TYPE_TOP_HEADER = -2147483638;
    private static final int SPECIAL_VIEW_TYPE_FOOTER = Integer.MIN_VALUE;
    private View headerView;
    private View pendingHeader;
    private View pendingFooter;

    private boolean topHeaderShown;
    private boolean footerShown;
    private View footerView;

    public HeaderFooterAdapter(RecyclerView.Adapter wrappedAdapter) {
        super(wrappedAdapter);
    }

    @Override
    public int getItemViewType(int position) {
        final int topHeaderCount = getTopHeaderCount();
        // Example with the top row shown and three wrapped items: position 0 is the top header,
        // 1–3 map to wrapped 0–2, and 4 is the footer type. getItemCount includes position 4 only
        // while the footer is shown.
        return
                (topHeaderCount > 0 && position < topHeaderCount) ? SPECIAL_VIEW_TYPE_TOP_HEADER:
                        position < wrappedAdapter.getItemCount() + topHeaderCount ? wrappedAdapter.getItemViewType(position - topHeaderCount) :
                                SPECIAL_VIEW_TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder wraps whichever view is stored when it is created; RecyclerView.ViewHolder
        // rejects a null itemView, so the matching view must be set before its row is shown.
        return viewType == SPECIAL_VIEW_TYPE_TOP_HEADER ? new SpecialViewHolder(headerView)
                : viewType == SPECIAL_VIEW_TYPE_FOOTER ? new SpecialViewHolder(footerView)
                : wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int headerCount = getTopHeaderCount();
        // Only wrapped rows are bound; the header and footer rows show their views as they are.
        if (position >= headerCount && position < wrappedAdapter.getItemCount() + headerCount) {
            wrappedAdapter.onBindViewHolder(holder, position - headerCount);
        }
    }

    /**
     * Stored as both current and pending, so a later showTopHeader can restore the view after
     * hideTopHeader.
     */
    public void setHeader(View headerView) {
        this.headerView = headerView;
        this.pendingHeader = this.headerView;
    }

    public void showTopHeader() {
        // Restores the view saved by setHeader, then sets the flag before notifying so
        // getItemCount already counts the new row at index 0.
        this.headerView = pendingHeader;
        topHeaderShown = true;
        notifyItemRangeInserted(0, 1);
    }

    public void hideTopHeader() {
        this.headerView = null;
        // The removal is announced while topHeaderShown is still true, and the flag is cleared
        // after.
        notifyItemRangeRemoved(0, 1);
        topHeaderShown = false;
    }

    @Override
    public void setHeaderView(View footerView) {
        this.footerView = footerView;
        this.pendingFooter = this.footerView;
    }

    @Override
    public void showHeader() {
        this.footerView = pendingFooter;
        footerShown = true;
        // Computed after footerShown is set, so getItemCount() − 1 is the new footer's index; e.g.
        // no top row and three wrapped items gives a count of 4 and an insert at 3.
        notifyItemRangeInserted(getItemCount() - 1, 1);
    }

    @Override
    public void hideHeader() {
        this.footerView = null;
        // Computed while footerShown is still true, so getItemCount() − 1 is the footer being
        // removed.
        notifyItemRangeRemoved(getItemCount() - 1, 1);
        footerShown = false;
    }

    @Override
    public int getItemCount() {
        return getTopHeaderCount() + getHeaderCount() + getWrappedItemCount();
    }

    @Override
    public int getWrappedItemCount() {
        return wrappedAdapter.getItemCount();
    }

    public int getTopHeaderCount() {
        return topHeaderShown ? 1 : 0;
    }

    @Override
    public int getHeaderCount() {
        return footerShown ? 1 : 0;
    }

    @Override
    public boolean isHeaderShown() {
        return footerShown;
    }

    private static class SpecialViewHolder extends RecyclerView.ViewHolder{

        public SpecialViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Returns the view last passed to setHeader, even while the top row is hidden.
     */
    public View getPendingHeader() {
        return pendingHeader;
    }
}
