/*
 * Callbacks that the scene adapter's click handlers forward to. Each call carries the post id,
 * user id, filter value or position that handler was last bound with.
 */
package com.cynefen.adapter;

public interface SceneAdapter$OnCardItemClickListener {
    void like(String pid, int position);

    void unlike(String pid, int position);

    void onCommentClick(String pid, boolean liked, String subject);

    void onAvatarClick(String uid);

    void onFilterClick(String filter);

    void onCardClick(int position);

    void onItemClick(String pid, boolean liked, String subject);
}
