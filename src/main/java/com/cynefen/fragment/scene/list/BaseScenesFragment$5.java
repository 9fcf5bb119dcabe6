package com.cynefen.fragment.scene.list;

import java.util.TimerTask;

/**
 * Fires once, 500 ms after onCommentClick, on the main thread.
 */
class BaseScenesFragment$5 extends TimerTask {
    final BaseScenesFragment fragment;
    final String scenePid;
    final boolean like;
    final String subject;

    BaseScenesFragment$5(BaseScenesFragment fragment, String scenePid, boolean like, String subject) {
        this.fragment = fragment;
        this.scenePid = scenePid;
        this.like = like;
        this.subject = subject;
    }

    @Override
    public void run() {
        fragment.onItemClick(scenePid, like, subject);
    }
}
