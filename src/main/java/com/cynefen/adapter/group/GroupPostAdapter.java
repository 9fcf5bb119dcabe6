/*
 * Shows a list of group posts and picks one of three row layouts by how many images a post
 * carries. getItemViewType maps the image count to a type code, and createPostViewHolder inflates
 * the matching layout and holder. Each holder receives this adapter, the GroupPostItemPresenter
 * built in the constructor, the optional list listener and the source page. The
 * GroupPostActionView callbacks each start a screen from the stored context: onDelete opens the
 * post, showMenu opens the image gallery, onLike opens the post's group and onComment opens the
 * poster's career page.
 */
package com.cynefen.adapter.group;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.R;
import com.cynefen.adapter.holder.group.GroupPostDefaultViewHolder;
import com.cynefen.adapter.holder.group.GroupPostImageGridViewHolder;
import com.cynefen.adapter.holder.group.GroupPostListViewHolder;
import com.cynefen.adapter.holder.group.GroupPostSingleImageViewHolder;
import com.cynefen.data.common.Image;
import com.cynefen.mv_.model.dto.group.GroupPost;
import com.cynefen.mv_.group.contract.GroupPostActionListener;
import com.cynefen.mv_.group.contract.GroupPostListView;
import com.cynefen.mv_.group.presenter.GroupPostItemPresenter;
import com.cynefen.mv_.group.ui.GroupEmptyView;
import com.cynefen.mv_.group.ui.GroupPostActionView;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.activity.career.CareerActivity;
import com.cynefen.ui.activity.group.GroupDetailActivity;
import com.cynefen.ui.activity.group.GroupImageGalleryActivity;
import com.cynefen.ui.activity.group.GroupPostActivity;

import java.util.ArrayList;
import java.util.List;

public class GroupPostAdapter extends RecyclerView.Adapter implements GroupPostActionView {

    private Context context;
    private GroupPostActionListener presenter;
    private List<GroupPost> posts;
    private final List<String> tags;
    private GroupPostListView listener;
    private boolean enabled = false;
    private String sourcePage;


    /**
     * Without a list listener the listener field stays null, and that null is passed to every
     * holder created until setListener is called.
     */
    public GroupPostAdapter(Context context, GroupEmptyView emptyView, String sourcePage, com.trello.rxlifecycle.FragmentLifecycleProvider lifecycleProvider2) {
        this.context = context;
        presenter = new GroupPostItemPresenter(this, emptyView, lifecycleProvider2);
        posts = new ArrayList<>();
        tags = new ArrayList<>();
        this.sourcePage = sourcePage;
    }

    public GroupPostAdapter(Context context, GroupEmptyView emptyView, GroupPostListView listener, String sourcePage, com.trello.rxlifecycle.FragmentLifecycleProvider lifecycleProvider2) {
        this(context, emptyView, sourcePage, lifecycleProvider2);
        posts = new ArrayList<>();
        this.listener = listener;
    }

    // View type depends on how many images the post has
    @Override
    public int getItemViewType(int position) {
        List<com.cynefen.data.common.Image> group = posts.get(position).getImages();

        // Image count selects the type code: null or empty gives 23849, exactly one gives 2943,
        // and two or more gives 4893934; for example, three images give 4893934.
        if (group == null || group.size() == 0) {
            return 23849;
        } else {

            if (group.size() == 1) {
                return 2943;
            } else {
                return 4893934;
            }
        }
    }

    public GroupPostListViewHolder createPostViewHolder(ViewGroup parent, int viewType) {
        GroupPostListViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // The cases must use the same codes getItemViewType returns. Any other code matches no
        // case and returns a null holder.
        switch (viewType) {
            case 2943:
                View singleImageView = inflater.inflate(R.layout.item_group_post_list_one_image, parent, false);
                viewHolder = new GroupPostSingleImageViewHolder(singleImageView, this, presenter, listener, sourcePage);
                break;

            case 4893934:
                View imageGridView = inflater.inflate(R.layout.item_group_post_list_multi_image, parent, false);
                viewHolder = new GroupPostImageGridViewHolder(imageGridView, this, presenter, listener, sourcePage);
                break;

            case 23849:
                View noImageView = inflater.inflate(R.layout.item_group_post_list_no_image, parent, false);
                viewHolder = new GroupPostDefaultViewHolder(noImageView, this, presenter, listener, sourcePage);

        }
        return viewHolder;
    }

    public void bindPostViewHolder(GroupPostListViewHolder viewHolder, int position) {
        // All field filling is left to the holder's own bind.
        viewHolder.bind(posts.get(position));
    }

    @Override
    public int getItemCount() {
        // Guards against null because setPosts stores whatever it is given.
        return posts == null ? 0 : posts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every branch of createPostViewHolder builds a
        // GroupPostListViewHolder subclass.
        bindPostViewHolder((GroupPostListViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPostViewHolder(parent, viewType);
    }

    /**
     * Replaces the reference without notifying the RecyclerView; the caller must trigger a
     * refresh.
     */
    public void setPosts(List<GroupPost> posts) {
        this.posts = posts;
    }

    public void setListener(GroupPostListView listener) {
        this.listener = listener;
    }

    @Override
    public void onDelete(GroupPost post) {
        // Opens the post screen with the post id under "extra_post_id".
        Intent intent = new Intent(context, GroupPostActivity.class);
        intent.putExtra("extra_post_id", post.getPid());
        context.startActivity(intent);
    }

    @Override
    public void showMenu(GroupPost post, int anchorCnetX, View parent) {
        // Requires the context to be a BaseActivity and the post's image list to be an ArrayList;
        // either cast throws ClassCastException otherwise.
        GroupImageGalleryActivity.launch((BaseActivity) context, post.getPid(), (ArrayList<Image>) post.getImages(), anchorCnetX, parent);
    }

    @Override
    public void onLike(GroupPost post) {
        // A null post does nothing; otherwise the post's group id goes to GroupDetailActivity
        // under "EXTRA_GID".
        if (post != null) {
            Intent intent = new Intent(context, GroupDetailActivity.class);
            intent.putExtra("EXTRA_GID", post.getGroup().getId());
            context.startActivity(intent);
        }
    }

    @Override
    public void onComment(GroupPost post) {
        Intent intent = new Intent(context, CareerActivity.class);
        // Opens CareerActivity for the poster, passing the poster's uid under "EXTRA_USER_ID".
        intent.putExtra("EXTRA_USER_ID", post.getPosterInfo().getUid());
        context.startActivity(intent);
    }

    public boolean isEnabled() {
        return enabled;
    }

}
