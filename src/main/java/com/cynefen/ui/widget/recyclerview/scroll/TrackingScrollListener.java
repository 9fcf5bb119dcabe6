package com.cynefen.ui.widget.recyclerview.scroll;

import android.support.v7.widget.RecyclerView;

import com.cynefen.g.version.ImageLoader;

/**
 * Pauses the image requests made with the given Picasso tag while the list flings and resumes
 * them when it settles or is dragged, then passes each scroll callback on to the delegate.
 * Written from its callers (the group lists; the older code called it PicassoFlingScrollListener).
 */
public class TrackingScrollListener extends RecyclerView.OnScrollListener {

    private final Object tag;
    private final RecyclerView.OnScrollListener delegate;

    public TrackingScrollListener(Object tag, RecyclerView.OnScrollListener delegate) {
        this.tag = tag;
        this.delegate = delegate;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            ImageLoader.getLoader().pauseTag(tag);
        } else {
            ImageLoader.getLoader().resumeTag(tag);
        }
        if (delegate != null) {
            delegate.onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (delegate != null) {
            delegate.onScrolled(recyclerView, dx, dy);
        }
    }
}
