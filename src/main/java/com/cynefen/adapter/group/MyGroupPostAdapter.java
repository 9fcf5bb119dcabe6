/*
 * Shows the user's own group posts as RecyclerView rows. onCreateViewHolder inflates the row, and
 * the ViewHolder binds its views and sets its click listeners. onBindViewHolder fills the row from
 * the post at that position: update time, group name, subject, an unread-comment badge shown only
 * for positive counts, comment and like counts, and a like icon picked by the liked flag. A row
 * tap goes to the fragment view's show with the post's pid and position. A tap on the group name
 * goes to the item presenter. setPosts swaps the backing list and triggers no redraw itself.
 */
package com.cynefen.adapter.group;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

public class MyGroupPostAdapter extends RecyclerView.Adapter implements GroupPostActionView {
    /**
     * Starts empty, so getItemCount is 0 before setPosts. setPosts replaces it by reference, so
     * later changes to the caller's list are seen here.
     */
    private List<GroupPost> posts;
    /**
     * Receives group-name taps from every row through onLikeClick.
     */
    private GroupPostActionListener presenter;
    /**
     * Receives row taps as show(pid, position).
     */
    private GroupPostListFragmentView listener;
    private Context context;
    private final List<String> labels;


    public MyGroupPostAdapter(GroupPostListFragmentView listener, Context context, GroupEmptyView emptyView, FragmentLifecycleProvider lifecycleProvider) {
        posts = new ArrayList<>();
        this.listener = listener;
        this.context = context;
        this.labels = new ArrayList<>();
        // The presenter is given this adapter as its GroupPostActionView, so it can call back into
        // showMenu, onLike, onComment and onDelete below.
        presenter = new GroupPostItemPresenter(this, emptyView, lifecycleProvider);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single row type: inflateViewHolder uses the same layout whatever viewType is.
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
        bindPost((ViewHolder) holder, position);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The parent is passed so the layout's params resolve against it. attachToRoot is false
        // because RecyclerView attaches rows itself.
        View view = inflater.inflate(R.layout.item_my_group_post_list, parent, false);
        return new ViewHolder(view);
    }

    public void bindPost(ViewHolder viewHolder, int position) {
        GroupPost post = posts.get(position);
        // Holders are recycled across positions, so the click listeners' position is refreshed on
        // every bind.
        viewHolder.position = position;
        // The boxed update time is unboxed here, so a post without one throws at this point.
        viewHolder.mPostTimeTextView.setText(DateUtils.formatSmart(post.getUpdatedAt().longValue()));
        viewHolder.mGroupNameTextView.setText(post.getGroup().getName());
        viewHolder.mPostNameTextView.setText(post.getSubject());

        // Holders are reused, so both branches set the badge's visibility. For example, a count of
        // 3 shows the badge with the formatted text, while 0 or a negative count hides the whole
        // layout. Without the else branch, a badge left over from an earlier post would stay
        // visible.
        if (post.getUnreadCommentCount() > 0) {
            viewHolder.mUnreadCountLinerlayout.setVisibility(View.VISIBLE);
            viewHolder.mUnreadcommentCounTextView.setText(context.getString(R.string.text_my_group_post_unreadCommentCount, post.getUnreadCommentCount()));
            viewHolder.mUnreadcommentCounTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // The arrow goes in the right-hand slot, which is index 2 of getCompoundDrawables, the
            // entry the tint step reads.
            viewHolder.mUnreadcommentCounTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_into_white_24dp, 0);
            // tint the trailing arrow white
            viewHolder.mUnreadcommentCounTextView.getCompoundDrawables()[2].setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        } else {
            viewHolder.mUnreadCountLinerlayout.setVisibility(View.GONE);
        }

        // Comment and like counts go through two different CountFormatter methods, so the same
        // number may render differently in the two views.
        viewHolder.mCommentCountTextView.setText(CountFormatter.formatCountCompact(post.getCommentCount()));
        viewHolder.mLikeCountTextView.setText(CountFormatter.formatCountShort(post.getLikeCount()));
        // Both branches set the left icon, because a recycled holder would otherwise keep the
        // previous post's liked or unliked icon.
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
        // Opens GroupDetailActivity for the post's group under the "EXTRA_GID" key. The intent has
        // no new-task flag, so the constructor's context is expected to be an Activity.
        Intent intent = new Intent(context,GroupDetailActivity.class);
        intent.putExtra("EXTRA_GID",post.getGroup().getId());
        context.startActivity(intent);

    }

    @Override
    public void onComment(GroupPost post) {

    }

    @Override
    public void onDelete(GroupPost post) {
        // Performs the same navigation as onLike: it opens the post's group detail screen.
        Intent intent = new Intent(context,GroupDetailActivity.class);
        intent.putExtra("EXTRA_GID",post.getGroup().getId());
        context.startActivity(intent);

    }

    /**
     * An inner, non-static class, so its listeners can read the adapter's posts, listener and
     * presenter at click time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_group_name)
        TextView mGroupNameTextView;
        @BindView(R.id.tv_comment_count)
        TextView mCommentCountTextView;
        @BindView(R.id.ll_unread_count)
        LinearLayout mUnreadCountLinerlayout;
        @BindView(R.id.tv_unreadcomment_count)
        TextView mUnreadcommentCounTextView;
        @BindView(R.id.tv_post_name)
        TextView mPostNameTextView;
        @BindView(R.id.tv_post_time)
        TextView mPostTimeTextView;
        @BindView(R.id.tv_like_count)
        TextView mLikeCountTextView;

        /**
         * Written by bindPost and read only inside the click listeners. It is 0 until the first
         * bind.
         */
        int position;

        public ViewHolder(View itemView) {
            super(itemView);
            // Must come before the listener setup, because mGroupNameTextView is null until the
            // views are bound.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The post is looked up in the current list when the tap happens. The list
                    // must still have an entry at the last bound position.
                    listener.show(posts.get(position).getPid(),position);
                }
            });

            mGroupNameTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Group-name taps hand the row's post to the presenter's onLikeClick rather
                    // than to the fragment view.
                    presenter.onLikeClick(posts.get(position));
                }
            });
        }

    }

    /**
     * Only swaps the reference. The caller must notify the adapter for the rows to change.
     */
    public void setPosts(List<GroupPost> posts) {
        this.posts = posts;
    }
}
