/*
 * Shows the user's group posts as RecyclerView rows. Each row shows the post time, group name,
 * subject, comment and like counts, and an unread-comment badge when there are unread comments.
 * Each holder attaches its listeners once, in its constructor. At click time those listeners read
 * the post at the holder's stored position from the adapter's shared posts list. Row and
 * unread-count taps, and long presses, go to the list presenter. Taps on the group name go to the
 * item presenter. The adapter is also that item presenter's view: showLikeCount and bindPost both
 * open GroupDetailActivity for a post's group.
 */
package com.cynefen.adapter;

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

import com.cynefen.R;
import com.cynefen.activity.group.GroupDetailActivity;
import com.cynefen.dto.group.GroupPost;
import com.cynefen.helper.group.GroupCountHelper;
import com.cynefen.mvp.presenter.group.GroupPostListItemPresenter;
import com.cynefen.mvp.presenter.group.MyGroupPostListPresenter;
import com.cynefen.mvp.presenter.group.impl.GroupPostListItemPresenterImpl;
import com.cynefen.mvp.view.group.GroupPostLikeListView;
import com.cynefen.mvp.view.group.GroupPostListItemView;
import com.cynefen.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

public class MyGroupPostAdapter extends RecyclerView.Adapter<MyGroupPostAdapter.ViewHolder>
        implements GroupPostListItemView {


    MyGroupPostListPresenter listPresenter;
    GroupPostListItemPresenter itemPresenter;
    /**
     * Starts empty and is replaced as a whole by setPosts. Holders read it through adapter.posts
     * at click time, so they see whichever list is current then.
     */
    List<GroupPost> posts = new ArrayList<>();

    public static class ViewHolder extends RecyclerView.ViewHolder {

        // bound by MyGroupPostAdapter$ViewHolder$$ViewInjector
        TextView postTimeView;
        TextView unreadCountView;
        TextView postNameView;
        TextView groupNameView;
        TextView likeCountView;
        TextView commentCountView;
        LinearLayout unreadContainer;

        /**
         * Written on every bind, and each of the four listeners indexes posts with it.
         */
        int position;

        final MyGroupPostAdapter adapter;

        public ViewHolder(final MyGroupPostAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            // The listeners below are attached after inject because unreadCountView and
            // groupNameView are null until it runs.
            ButterKnife.inject(this, itemView);

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    adapter.listPresenter.onMyPostClick(adapter.posts.get(position));
                    // Returning true consumes the long press, so the row's click listener does not
                    // also fire.
                    return true;
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String pid = adapter.posts.get(position).getPid();
                    adapter.listPresenter.onMyPostIdChanged(pid, position);
                }
            });

            // Tapping the unread count does the same as tapping the row: it reports the post's pid
            // and position.
            unreadCountView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String pid = adapter.posts.get(position).getPid();
                    adapter.listPresenter.onMyPostIdChanged(pid, position);
                }
            });

            groupNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The group name goes to the item presenter rather than the list presenter.
                    adapter.itemPresenter.onItemClick(position);
                }
            });

        }


    }
    private Context context;
    private final List<String> idList;
    /**
     * A single DateUtils instance is shared by every adapter of this class.
     */
    private static DateUtils dateUtils = DateUtils.getInstance();

    public MyGroupPostAdapter(MyGroupPostListPresenter listPresenter, Context context, GroupPostLikeListView groupPostLikeListView) {
        this.listPresenter = listPresenter;
        this.context = context;
        idList = new ArrayList<>();
        // The item presenter receives this adapter as its view, plus the like-list view passed in.
        itemPresenter = new GroupPostListItemPresenterImpl(this, groupPostLikeListView);
    }

    @Override
    public MyGroupPostAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_group_post_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(this, view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyGroupPostAdapter.ViewHolder viewHolder, int position) {
        GroupPost post = posts.get(position);
        viewHolder.position = position;

        viewHolder.postTimeView.setText(dateUtils.format2(post.getCreatedAt()));
        viewHolder.groupNameView.setText(post.getGroup().getName());
        viewHolder.postNameView.setText(post.getSubject());
        // A count of zero or below hides the whole unread container. For example, a count of 3
        // shows it, with 3 formatted into label_group_post_unread_comment_count.
        if (post.getUnreadCommentCount() > 0) {
            viewHolder.unreadContainer.setVisibility(View.VISIBLE);
            viewHolder.unreadCountView.setText(context.getString(R.string.label_group_post_unread_comment_count, post.getUnreadCommentCount()));
                /* reset the compound drawables before setting the arrow */
            viewHolder.unreadCountView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            viewHolder.unreadCountView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right_postest, 0);
            // Index 2 of getCompoundDrawables is the right-hand drawable, the arrow just set, and
            // it is tinted white with SRC_ATOP.
            viewHolder.unreadCountView.getCompoundDrawables()[2].setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        } else {
            viewHolder.unreadContainer.setVisibility(View.GONE);
        }
        viewHolder.commentCountView.setText(GroupCountHelper.formatCountCompact(post.getCommentCount()));
        viewHolder.likeCountView.setText(GroupCountHelper.formatCountShort(post.getLikeCount()));
        // Both branches set the left icon explicitly, so a recycled holder never keeps the icon
        // from the previous post's like state.
        if (post.isLiked()) {
                /* reset the compound drawables before setting the like icon */
            viewHolder.likeCountView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            viewHolder.likeCountView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_liked_14dp, 0, 0, 0);
        } else {
            viewHolder.likeCountView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            viewHolder.likeCountView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_like_14dp, 0, 0, 0);
        }
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    @Override
    public void bindPostView(GroupPost post, int position, View v) {

    }

    @Override
    public void showLikeCount(int position) {
        Intent intent = new Intent(context, GroupDetailActivity.class);
        // Opens the detail screen for the post's group, not the post, by passing the group id
        // under EXTRA_GID.
        intent.putExtra("EXTRA_GID", posts.get(position).getGroup().getId());
        context.startActivity(intent);
    }

    @Override
    public void bindPost(GroupPost groupPost) {
        // Like showLikeCount, this opens the group's detail screen, but it takes the post itself
        // instead of a position.
        Intent intent = new Intent(context, GroupDetailActivity.class);
        intent.putExtra("EXTRA_GID", groupPost.getGroup().getId());
        context.startActivity(intent);
    }

    public void setPosts(List<GroupPost> posts) {
        // Only the reference is swapped here and no notify call is made. Rows already on screen
        // keep their old data until the adapter is told of a change.
        this.posts = posts;
    }
}
