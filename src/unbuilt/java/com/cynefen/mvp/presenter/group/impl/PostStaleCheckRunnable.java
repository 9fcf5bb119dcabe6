package com.cynefen.mvp.presenter.group.impl;

/**
 * Delayed check bound to one search's timestamp. withToken must run before posting, since run
 * reads the token.
 */
class PostStaleCheckRunnable implements Runnable {

    private Long token;

    final SearchGroupPostListPresenterImpl presenter;

    PostStaleCheckRunnable(SearchGroupPostListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // Only acts if no newer search has happened since this one was scheduled
        if (token.equals(presenter.lastSearchTime)) {
            presenter.view.showEmptySearch();
        }
    }

    /**
     * Returns this so the token can be set inline in the postDelayed call.
     */
    public Runnable withToken(Long token) {
        this.token = token;
        return this;
    }
}
