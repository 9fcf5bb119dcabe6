/*
 * Forwards a tap on a whole post card to the listener's onItemClick with the id, liked flag and
 * subject stored at bind. All three setters must run on each bind so a recycled card reports its
 * current post.
 */
package com.cynefen.adapter;

import android.view.View;

class SceneAdapter$OnItemClick implements View.OnClickListener {
    boolean liked;
    String pid;
    String subject;
    final SceneAdapter adapter;

    SceneAdapter$OnItemClick(SceneAdapter adapter) {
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
            adapter.listener.onItemClick(pid, liked, subject);
        }
    }
}
