package com.cynefen.mv_.group.contract;

public interface GroupPostListFragmentView extends BaseLoadingView{

    void refreshPosts();

    /**
     * Opens a post by id; position is the index the post had in the list.
     */
    void openPostDetail(String id, int position);

    void showEmpty();

}
