/*
 * RecyclerView adapter for group posts that picks one of three row layouts by how many images a
 * post has. getItemViewType classifies each post and onCreateViewHolder builds the matching
 * holder. Each holder binds a post and receives the adapter, the item presenter, the favorite
 * presenter, which may be null, and the source string. The adapter also serves as the view for
 * GroupPostListItemPresenterImpl, and its bindPost, bindPostView and showLikeCount start other
 * activities.
 */
package com.cynefen.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.R;
import com.cynefen.activity.BaseActivity;
import com.cynefen.activity.group.GroupDetailActivity;
import com.cynefen.activity.group.GroupImageGalleryActivity;
import com.cynefen.activity.group.GroupPostActivity;
import com.cynefen.adapter.holder.GroupPostListMultiImageHolder;
import com.cynefen.adapter.holder.GroupPostListNoImageHolder;
import com.cynefen.adapter.holder.GroupPostListOneImageHolder;
import com.cynefen.adapter.holder.GroupPostListViewHolder;
import com.cynefen.dto.common.Image;
import com.cynefen.dto.group.GroupPost;
import com.cynefen.mvp.presenter.group.FavoriteGroupPostPresenter;
import com.cynefen.mvp.presenter.group.GroupPostListItemPresenter;
import com.cynefen.mvp.presenter.group.impl.GroupPostListItemPresenterImpl;
import com.cynefen.mvp.view.group.GroupPostLikeListView;
import com.cynefen.mvp.view.group.GroupPostListItemView;

import java.util.ArrayList;
import java.util.List;

public class GroupPostListAdapter extends RecyclerView.Adapter<GroupPostListViewHolder> implements GroupPostListItemView {
    /**
     * These three view type ids only need to differ from one another; getItemViewType and
     * onCreateViewHolder compare them.
     */
    private static final int VIEW_TYPE_ONE_IMAGE = 2943;
    private static final int VIEW_TYPE_NO_IMAGE = 23849;
    private static final int VIEW_TYPE_MULTI_IMAGE = 4893934;

    private List<GroupPost> posts;
    private final List<String> tags;
    private Context context;
    private GroupPostListItemPresenter presenter;
    private FavoriteGroupPostPresenter favoritePresenter;
    private String source;

    public GroupPostListAdapter(Context context, GroupPostLikeListView likeListView, String source) {
        this.context = context;
        // The presenter gets this adapter as its item view, together with the like list view.
        this.presenter = new GroupPostListItemPresenterImpl(this, likeListView);
        posts = new ArrayList<>();
        tags = new ArrayList<>();
        this.source = source;
    }

    /**
     * Same as the three-argument constructor plus a favorite presenter; with the other constructor
     * favoritePresenter stays null and holders receive null.
     */
    public GroupPostListAdapter(Context context, GroupPostLikeListView likeListView, FavoriteGroupPostPresenter favoritePresenter, String source) {
        this(context, likeListView, source);
        posts = new ArrayList<>();
        this.favoritePresenter = favoritePresenter;
    }

    @Override
    public GroupPostListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        GroupPostListViewHolder viewHolder = null;
        View itemView = null;
        // Only the three types that getItemViewType returns are handled. Each holder receives
        // presenter and favoritePresenter as they are at the moment it is created.
        switch (viewType) {
            case VIEW_TYPE_NO_IMAGE:
                itemView = inflater.inflate(R.layout.list_item_group_post_no_image, parent, false);
                viewHolder = new GroupPostListNoImageHolder(itemView, this, presenter, favoritePresenter, source);
                break;
            case VIEW_TYPE_ONE_IMAGE:
                itemView = inflater.inflate(R.layout.list_item_group_post_one_image, parent, false);
                viewHolder = new GroupPostListOneImageHolder(itemView, this, presenter, favoritePresenter, source);
                break;
            case VIEW_TYPE_MULTI_IMAGE:
                itemView = inflater.inflate(R.layout.list_item_group_post_multi_image, parent, false);
                viewHolder = new GroupPostListMultiImageHolder(itemView, this, presenter, favoritePresenter, source);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(GroupPostListViewHolder holder, int position) {
        holder.bind(posts.get(position));
    }

    /**
     * Example: a null or empty image list gives the no-image layout, one image gives the one-image
     * layout, and two or more give the multi-image layout.
     */
    @Override
    public int getItemViewType(int position) {
        List<Image> images = posts.get(position).getImages();
        if (images == null || images.size() == 0) {
            return VIEW_TYPE_NO_IMAGE;
        } else if (images.size() == 1) {
            return VIEW_TYPE_ONE_IMAGE;
        } else {
            return VIEW_TYPE_MULTI_IMAGE;
        }
    }

    @Override
    public int getItemCount() {
        // posts can become null through setPosts(null), which counts as zero rows.
        return posts == null ? 0 : posts.size();
    }


    /**
     * Replaces the list reference without notifying observers.
     */
    public void setPosts(List<GroupPost> posts) {
        this.posts = posts;
    }

    /**
     * Holders already created keep the favorite presenter they were built with; only holders
     * created later get the new one.
     */
    public void setFavoritePresenter(FavoriteGroupPostPresenter favoritePresenter) {
        this.favoritePresenter = favoritePresenter;
    }

    private boolean flagged = false;

    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    /**
     * Opens GroupPostActivity for the post and passes its pid under extra_post_id.
     */
    @Override
    public void bindPost(GroupPost post) {
        Intent intent = new Intent(context, GroupPostActivity.class);
        intent.putExtra("extra_post_id", post.getPid());
        context.startActivity(intent);
    }

    @Override
    public void bindPostView(GroupPost post, int position, View view) {
        GroupImageGalleryActivity.launch((BaseActivity) context, post.getPid(), (ArrayList<Image>) post.getImages(), position, view);
    }

    /**
     * Opens GroupDetailActivity for the group that the post at position belongs to and passes the
     * group id under EXTRA_GID.
     */
    @Override
    public void showLikeCount(int position) {
        Intent intent = new Intent(context, GroupDetailActivity.class);
        intent.putExtra("EXTRA_GID", posts.get(position).getGroup().getId());
        context.startActivity(intent);
    }
}
