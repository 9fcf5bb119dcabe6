/*
 * Forwards a tap on a post's comment button to the adapter's listener with the post id, liked flag
 * and subject stored at bind. The listener is read at tap time, so a null listener makes the tap
 * do nothing.
 */
package com.cynefen.adapter;

import android.view.View;

class SceneAdapter$OnCommentClick implements View.OnClickListener {

    String pid;
    boolean liked;
    String subject;
    final SceneAdapter adapter;

    SceneAdapter$OnCommentClick(SceneAdapter adapter) {
        this.adapter = adapter;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onCommentClick(pid, liked, subject);
        }
    }
}
