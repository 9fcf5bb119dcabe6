package com.cynefen.mv_.group.contract;

/**
 * A member's post list presenter as its fragment and adapter see it (GroupPostQueryListPresenter, GroupPostListPresenter2): show opens a post.
 */
public interface GroupPostListFragmentView {

    void show(String kw, int position);

    void refresh(boolean show);

    void reload();

    void loadMore();

    void register();

    void unregister();
}
