/*
 * A post list row with no image area. bind adds nothing to the base GroupPostListViewHolder
 * binding, so all of its binding comes from the superclass.
 */
package com.cynefen.adapter.holder;

import android.view.View;

import com.cynefen.adapter.GroupPostListAdapter;
import com.cynefen.dto.group.GroupPost;
import com.cynefen.mvp.presenter.group.FavoriteGroupPostPresenter;
import com.cynefen.mvp.presenter.group.GroupPostListItemPresenter;

public class GroupPostListNoImageHolder extends GroupPostListViewHolder {

    public GroupPostListNoImageHolder(View itemView, GroupPostListAdapter adapter, GroupPostListItemPresenter itemPresenter, FavoriteGroupPostPresenter favoritePresenter,
                                      String imageTag) {
        super(itemView, adapter, itemPresenter, favoritePresenter, imageTag);
    }

    @Override
    public void bind(GroupPost post) {
        super.bind(post);
    }
}
