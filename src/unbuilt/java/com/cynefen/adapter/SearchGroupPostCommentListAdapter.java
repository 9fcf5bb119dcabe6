/*
 * Adapts a list of group-post comments into search result rows. It also serves as the view for two
 * presenters, which it creates in its constructor and passes itself to. Rows read shared settings
 * from it: the image size taken from dimension resources, the HTML tag handler, the context and
 * the search presenter. Presenter callbacks arrive as openPost, openGroup and refreshLike, which
 * find comments by position or id in the current list.
 */
package com.cynefen.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cynefen.R;
import com.cynefen.activity.group.GroupDetailActivity;
import com.cynefen.activity.group.GroupPostActivity;
import com.cynefen.dto.group.GroupPostComment;
import com.cynefen.helper.group.GroupPostItemHelper;
import com.cynefen.helper.group.GroupPostTagHandler;
import com.cynefen.mvp.presenter.group.GroupPostCommentListItemPresenter;
import com.cynefen.mvp.presenter.group.SearchGroupPostCommentListItemPresenter;
import com.cynefen.mvp.presenter.group.impl.GroupPostCommentListItemPresenterImpl;
import com.cynefen.mvp.presenter.group.impl.SearchGroupPostCommentListItemPresenterImpl;
import com.cynefen.mvp.view.group.GroupPostCommentListItemView;
import com.cynefen.mvp.view.group.GroupPostCommentListView;
import com.cynefen.mvp.view.group.SearchGroupPostCommentListItemView;

import java.util.Collections;
import java.util.List;

/**
 * 群组动态评论列表适配器
 */
public class SearchGroupPostCommentListAdapter extends RecyclerView.Adapter<SearchGroupPostCommentListAdapter$ViewHolder>
        implements GroupPostCommentListItemView, SearchGroupPostCommentListItemView {


    private GroupPostCommentListView listView;
    /**
     * Starts as an immutable empty list, so the item count is zero until setComments. setComments
     * swaps the list without notifying the RecyclerView.
     */
    private List<GroupPostComment> comments = Collections.emptyList();
    private GroupPostCommentListItemPresenter itemPresenter;
    SearchGroupPostCommentListItemPresenter searchPresenter;
    /**
     * imageHeight is the height the single-image crop trims to. Both values are truncated to whole
     * pixels from the dimension resources.
     */
    int imageWidth;
    int imageHeight;
    Context context;
    GroupPostTagHandler tagHandler;

    public SearchGroupPostCommentListAdapter(Context context, GroupPostCommentListView listView) {
        super();
        this.context = context;
        searchPresenter = new SearchGroupPostCommentListItemPresenterImpl(this);
        itemPresenter = new GroupPostCommentListItemPresenterImpl(this);
        imageWidth = (int) context.getResources().getDimension(R.dimen.group_post_list_image_width);
        imageHeight = (int) context.getResources().getDimension(R.dimen.group_post_list_image_height);
        tagHandler = new GroupPostTagHandler();
        this.listView = listView;
    }

    @Override
    public SearchGroupPostCommentListAdapter$ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(2130903261, parent, false);
        return new SearchGroupPostCommentListAdapter$ViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(SearchGroupPostCommentListAdapter$ViewHolder holder, int position) {
        // The holder stores the position so that its click listeners can pass it to the search
        // presenter.
        holder.bind(comments.get(position), position);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    public void setComments(List<GroupPostComment> posts) {
        this.comments = posts;
    }

    /**
     * All three extras come from the comment at this position, so the position must index the
     * current list.
     */
    @Override
    public void openPost(int position) {
        Intent intent = new Intent(context, GroupPostActivity.class);
        intent.putExtra("extra_post_id", comments.get(position).getPost().getPid());
        intent.putExtra("extra_start_comment_id", comments.get(position).getId());
        intent.putExtra("extra_start_comment_created_at", comments.get(position).getCreatedAt());
        context.startActivity(intent);
    }

    @Override
    public void loadImage(int position, ImageView imageView) {

    }

    @Override
    public void refreshLike(String commentId) {
        // Linear scan by id. Only the first matching comment is toggled, with one list refresh,
        // and an id with no match changes nothing. commentId must not be null, since equals is
        // called on it.
        for (GroupPostComment comment : comments) {
            if (commentId.equals(comment.getId())) {
                GroupPostItemHelper.toggleLike(comment);
                listView.refresh();
                break;
            }
        }
    }

    @Override
    public void refreshLike(String message, String commentId) {
        // Acts like the single-argument form for the matching comment.
        for (GroupPostComment comment : comments) {
            if (commentId.equals(comment.getId())) {
                GroupPostItemHelper.toggleLike(comment);
                listView.refresh();
                break;
            }
        }
    }

    @Override
    public void clearContent() {

    }

    @Override
    public void openGroup(int position) {
        // The group id comes from the comment's post, not from the comment itself.
        Intent intent = new Intent(context, GroupDetailActivity.class);
        intent.putExtra("EXTRA_GID", comments.get(position).getPost().getGroup().getId());
        context.startActivity(intent);
    }
}
