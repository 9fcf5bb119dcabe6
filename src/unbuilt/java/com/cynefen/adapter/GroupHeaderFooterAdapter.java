/*
 * Wraps another RecyclerView adapter and adds an optional header row before its items and an
 * optional footer row after them. A flag shows or hides each one, and a backup field keeps each
 * view so it can be restored after hiding. Positions are shifted by the header count before they
 * reach the wrapped adapter. Header and footer rows get StaticViewHolders that are never bound.
 */
package com.cynefen.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.widget.RecyclerFooterAdapter;

public class GroupHeaderFooterAdapter extends RecyclerFooterAdapter {
	
	private View headerView;
	private View footerView;
	private View footerViewBackup;
	private View headerViewBackup;
	private boolean footerShown2;
	private boolean headerShown;
	
	public GroupHeaderFooterAdapter(RecyclerView.Adapter wrapped) {
		super(wrapped);
	}

	@Override
	public int getItemViewType(int position) {
		// Example with the header shown and 3 wrapped items: position 0 is the header, 1 to 3 map
		// to wrapped 0 to 2, and 4 is the footer. The wrapped adapter must not use these two
		// reserved view types.
		int headerCount = getHeaderCount();
		if (headerCount > 0 && position < headerCount) {
            return Integer.MIN_VALUE + 10;
        } else if (position < adapter.getItemCount() + headerCount) {
            return adapter.getItemViewType(position - headerCount);
        } else {
            return Integer.MIN_VALUE;
        }
	}
	
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == Integer.MIN_VALUE + 10) {
            return new GroupHeaderFooterAdapter$StaticViewHolder(headerView);
        } else if (viewType == Integer.MIN_VALUE) {
            return new GroupHeaderFooterAdapter$StaticViewHolder(footerView);
        } else {
            return adapter.onCreateViewHolder(parent, viewType);
        }
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Header and footer rows are skipped; only wrapped positions are forwarded, shifted back
		// by the header count.
		int headerCount = getHeaderCount();
		if (headerCount == 0 || position >= headerCount) {
            if (position < adapter.getItemCount() + headerCount) {
                adapter.onBindViewHolder(holder, position - headerCount);
            }
        }
	}

	/**
	 * Setting the view does not show it; the header only counts once showHeader sets headerShown.
	 */
	public void setHeaderView(View headerView) {
		this.headerView = headerView;
		headerViewBackup = this.headerView;
	}
	
	public void showHeader() {
		headerView = headerViewBackup;
		headerShown = true;
		notifyItemRangeInserted(0, 1);
	}
	
	/**
	 * The view is dropped, but headerViewBackup keeps it for the next showHeader.
	 */
	public void hideHeader() {
		headerView = null;
		notifyItemRangeRemoved(0, 1);
		headerShown = false;
	}

	@Override
	public void setFooterView(View footerView) {
		this.footerView = footerView;
		footerViewBackup = this.footerView;
	}
	
	@Override
	public void showFooter() {
		footerView = footerViewBackup;
		footerShown2 = true;
		// The footer's position is right after the header and all wrapped items.
		notifyItemRangeInserted(getHeaderCount() + getWrappedCount(), 1);
	}

	@Override
	public void hideFooter() {
		footerView = null;
		notifyItemRangeRemoved(getHeaderCount() + getWrappedCount(), 1);
		footerShown2 = false;
	}

	@Override
	public int getItemCount() {
		return getHeaderCount() + getFooterCount() + getWrappedCount();
	}


	@Override
	public int getWrappedCount() {
		return adapter.getItemCount();
	}

	public int getHeaderCount() {
		return headerShown ? 1 : 0;
	}

	@Override
	public int getFooterCount() {
		return footerShown2 ? 1 : 0;
	}
	
	
	@Override
	public RecyclerView.Adapter getAdapter() {
		return adapter;
	}


	@Override
	public boolean isFooterShown() {
		return footerShown2;
	}


	/**
	 * Returns the backup, so the view is returned even while the header is hidden.
	 */
	public View getHeaderView() {
		return headerViewBackup;
	}
	
}
