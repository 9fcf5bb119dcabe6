/*
 * Turns a tap on the like button into like or unlike on the adapter's listener. The choice comes
 * from the action set at bind: 0 calls like and 1 calls unlike.
 */
package com.cynefen.adapter;

import android.view.View;

class SceneAdapter$OnLikeClick implements View.OnClickListener {


    String pid;
    int action;
    int count;
    final SceneAdapter adapter;

    SceneAdapter$OnLikeClick(SceneAdapter adapter) {
        this.adapter = adapter;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while this post id is in the adapter's pending list, so a second
        // request cannot start before the first is unmarked. count holds the list position, not a
        // like count.
        if (adapter.listener != null && !adapter.pendingPids.contains(pid)) {
            switch (action) {
                case 0: //喜欢
                    adapter.listener.like(pid, count);
                    break;
                case 1: //取消喜欢
                    adapter.listener.unlike(pid, count);
                    break;
            }
        }
    }
}
