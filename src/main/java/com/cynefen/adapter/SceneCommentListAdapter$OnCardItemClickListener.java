/*
 * Callback the comment adapter calls with the tapped comment.
 */
package com.cynefen.adapter;

import com.cynefen.dto.scene.AtSceneComment;

public interface SceneCommentListAdapter$OnCardItemClickListener
{

    void onCardClick(AtSceneComment atSceneComment);

}
