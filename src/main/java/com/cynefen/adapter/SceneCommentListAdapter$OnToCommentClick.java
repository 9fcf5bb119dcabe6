/*
 * Click handler that hands the comment at its stored position to the adapter's card-click
 * callback.
 */
package com.cynefen.adapter;

import android.view.View;

import com.cynefen.dto.scene.AtSceneComment;

class SceneCommentListAdapter$OnToCommentClick implements View.OnClickListener {

    int position;
    final SceneCommentListAdapter adapter;

    SceneCommentListAdapter$OnToCommentClick(SceneCommentListAdapter adapter) {
        this.adapter=adapter;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // The comment is looked up when clicked, so a list swapped without rebinding gives
        // whatever now sits at this index.
        AtSceneComment comment = adapter.comments.get(position);

        adapter.clickListener.onCardClick(comment);
    }
}
