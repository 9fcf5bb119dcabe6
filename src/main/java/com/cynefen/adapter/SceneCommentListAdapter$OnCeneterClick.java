/*
 * Click handler for a comment's portrait. It starts CenterActivity with the comment poster's uid
 * under the extra key "extra_owner_uid".
 */
package com.cynefen.adapter;

import android.content.Intent;
import android.view.View;

import com.cynefen.activity.mycenter.CenterActivity;

class SceneCommentListAdapter$OnCeneterClick implements View.OnClickListener {

    /**
     * Set during binding. It indexes the adapter's list at tap time, so it must still be valid
     * then.
     */
    int position;
    final SceneCommentListAdapter adapter;

    SceneCommentListAdapter$OnCeneterClick(SceneCommentListAdapter adapter) {
        this.adapter=adapter;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        String uid = adapter.comments.get(position).getPoster().getUid();

        Intent intent = new Intent(adapter.context, CenterActivity.class);
        intent.putExtra("extra_owner_uid", uid);

        adapter.context.startActivity(intent);
    }
}
