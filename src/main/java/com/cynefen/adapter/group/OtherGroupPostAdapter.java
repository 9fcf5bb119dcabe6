/*
 * Shows other users' group posts as RecyclerView rows, using one row layout. Each row shows the
 * update time, group name, subject, comment and like counts, and a liked or unliked icon. Unlike
 * the own-posts list, there is no unread-comment badge. A row tap goes to the fragment view's show
 * with pid and position, and a group-name tap goes to the item presenter, which has this adapter
 * as its action view. setPosts replaces the list by reference and does not refresh the rows.
 */
package com.cynefen.adapter.group;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.trello.rxlifecycle.FragmentLifecycleProvider;
import com.cynefen.R;
import com.cynefen.group.CountFormatter;
import com.cynefen.mv_.group.contract.GroupPostActionListener;
import com.cynefen.mv_.group.contract.GroupPostListFragmentView;
import com.cynefen.mv_.group.presenter.GroupPostItemPresenter;
import com.cynefen.mv_.group.ui.GroupEmptyView;
import com.cynefen.mv_.group.ui.GroupPostActionView;
import com.cynefen.mv_.model.dto.group.GroupPost;
import com.cynefen.ui.activity.group.GroupDetailActivity;
import com.cynefen.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class OtherGroupPostAdapter extends RecyclerView.Adapter implements GroupPostActionView {

    /**
     * Empty until setPosts, so the list first reports zero items.
     */
    private List<GroupPost> posts;
    /**
     * Built in the constructor around this adapter. It handles group-name taps.
     */
    private GroupPostActionListener presenter;
    /**
     * Receives each row tap with the post's pid and position.
     */
    private GroupPostListFragmentView listener;
    private Context context;
    private final List<String> labels;

    public OtherGroupPostAdapter(GroupPostListFragmentView listener, Context context, GroupEmptyView emptyView, FragmentLifecycleProvider lifecycleProvider ) {
        posts = new ArrayList<>();
        this.listener = listener;
        this.context = context;
        this.labels = new ArrayList<>();
        presenter = new GroupPostItemPresenter(this, emptyView, lifecycleProvider);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is passed along but the same layout is inflated for every row.
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Safe to cast because every holder comes from inflateViewHolder.
        bindPost((ViewHolder) holder, position);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = inflater.inflate(R.layout.item_other_group_post_list, parent, false);
        return new ViewHolder(view);
    }

    public void bindPost(ViewHolder viewHolder, int position) {

        GroupPost post = posts.get(position);

        // Saved for the click listeners, and overwritten each time a recycled holder is rebound.
        viewHolder.position = position;
        // Unboxes the post's update time, so a missing value throws here.
        viewHolder.mPostTimeTextView.setText(DateUtils.formatSmart(post.getUpdatedAt().longValue()));
        viewHolder.mGroupNameTextView.setText(post.getGroup().getName());
        viewHolder.mPostNameTextView.setText(post.getSubject());

        // Comment and like counts use different CountFormatter methods.
        viewHolder.mCommentCountTextView.setText(CountFormatter.formatCountCompact(post.getCommentCount()));
        viewHolder.mLikeCountTextView.setText(CountFormatter.formatCountShort(post.getLikeCount()));
        // Each branch resets the left icon so a recycled row never keeps the previous post's
        // state.
        if (post.isLiked()) {
            viewHolder.mLikeCountTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            viewHolder.mLikeCountTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_post_list_like, 0, 0, 0);
        } else {
            viewHolder.mLikeCountTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            viewHolder.mLikeCountTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_post_list_unlike, 0, 0, 0);
        }
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    @Override
    public void showMenu(GroupPost post, int position, View anchor) {

    }

    @Override
    public void onLike(GroupPost post) {
        // Starts GroupDetailActivity with the post's group id in "EXTRA_GID". Without a new-task
        // flag this needs an Activity context.
        Intent intent = new Intent(context,GroupDetailActivity.class);
        intent.putExtra("EXTRA_GID",post.getGroup().getId());
        context.startActivity(intent);

    }

    @Override
    public void onComment(GroupPost post) {

    }

    @Override
    public void onDelete(GroupPost post) {

        // The same navigation as onLike, to the post's group detail.
        Intent intent = new Intent(context,GroupDetailActivity.class);
        intent.putExtra("EXTRA_GID",post.getGroup().getId());
        context.startActivity(intent);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_group_name)
        TextView mGroupNameTextView;
        @BindView(R.id.tv_comment_count)
        TextView mCommentCountTextView;
        @BindView(R.id.tv_post_name)
        TextView mPostNameTextView;
        @BindView(R.id.tv_post_time)
        TextView mPostTimeTextView;
        @BindView(R.id.tv_like_count)
        TextView mLikeCountTextView;

        /**
         * 0 until bindPost first runs, then the last bound position.
         */
        int position;

        public ViewHolder(View itemView) {
            super(itemView);
            // Runs before the listeners are set, since the group-name view is only assigned here.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the post from the current list at tap time, so the list must still
                    // reach the last bound position.
                    listener.show(posts.get(position).getPid(),position);
                }
            });

            mGroupNameTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the row's post to the presenter's onLikeClick.
                    presenter.onLikeClick(posts.get(position));
                }
            });
        }

    }

    /**
     * Replaces the list reference only. The caller must notify the RecyclerView.
     */
    public void setPosts(List<GroupPost> posts) {
        this.posts = posts;
    }
}
