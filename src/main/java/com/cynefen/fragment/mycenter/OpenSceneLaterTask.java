/*
 * Holds one comment click's arguments until the fragment's Timer fires, then passes them to
 * onItemClick. That method starts AtSceneActivity with the post id and name, so the stored flag is
 * carried along but not used there.
 */
package com.cynefen.fragment.mycenter;

import java.util.TimerTask;

/**
 * Runs onItemClick on the Timer's background thread once the delay passes.
 */
class OpenSceneLaterTask extends TimerTask {
    private final AttenSenceListFragment fragment;
    private final String postId;
    private final boolean flag;
    private final String postName;

    OpenSceneLaterTask(AttenSenceListFragment fragment, String postId, boolean flag, String postName) {
        super();
        this.fragment = fragment;
        this.postId = postId;
        this.flag = flag;
        this.postName = postName;
    }

    @Override
    public void run() {
        fragment.onItemClick(postId, flag, postName);
    }
}
