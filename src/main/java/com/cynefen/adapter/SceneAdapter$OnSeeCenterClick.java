/*
 * Forwards a tap on a poster's avatar to the listener's onAvatarClick. The id passed is the one
 * set at bind, which SceneAdapter fills with the poster's uid rather than a post id.
 */
package com.cynefen.adapter;

import android.view.View;

class SceneAdapter$OnSeeCenterClick implements View.OnClickListener {
    private String pid;
    final SceneAdapter adapter;

    SceneAdapter$OnSeeCenterClick(SceneAdapter adapter) {
        this.adapter = adapter;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onAvatarClick(pid);
        }
    }
}
