package com.cynefen.mvp.presenter.group.impl;

/**
 * Delayed check tied to one search by its timestamp token. withToken must be called before
 * posting, because run reads the token.
 */
class CommentStaleCheckRunnable implements Runnable {

    private Long token;

    final SearchGroupPostCommentListPresenterImpl presenter;

    CommentStaleCheckRunnable(SearchGroupPostCommentListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // Only acts if no newer search has happened since this one was scheduled
        if (token.equals(presenter.lastSearchTime)) {
            presenter.view.showEmptyState();
        }
    }

    /**
     * Returns this so the token can be set inline where the runnable is handed to postDelayed.
     */
    public Runnable withToken(Long token) {
        this.token = token;
        return this;
    }
}
