/*
 * RecyclerView adapter that lists comments, each one shown by a GroupBeAtAdapter$ViewHolder
 * inflated from list_item_group_at. The holders reach back into its package-private fields:
 * comments and presenter for clicks, context for the gallery, tagHandler and dateUtils for text,
 * and imageWidth and imageHeight for images.
 */
package com.cynefen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cynefen.R;
import com.cynefen.dto.group.GroupPostComment;
import com.cynefen.helper.group.GroupPostTagHandler;
import com.cynefen.mvp.presenter.group.GroupBeAtPresenter;
import com.cynefen.mvp.view.group.GroupPostCommentListItemView;
import com.cynefen.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupBeAtAdapter extends RecyclerView.Adapter<GroupBeAtAdapter$ViewHolder> implements GroupPostCommentListItemView {

    List<GroupPostComment> comments = new ArrayList<>();
    static DateUtils dateUtils = DateUtils.getInstance();
    GroupPostTagHandler tagHandler;
    Context context;
    GroupBeAtPresenter presenter;
    /**
     * Both are zero until the first holder is created, which fills them from dimension resources.
     */
    int imageWidth;
    int imageHeight;

    public GroupBeAtAdapter(GroupBeAtPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
        tagHandler = new GroupPostTagHandler();
    }

    @Override
    public GroupBeAtAdapter$ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_group_at, parent, false);
        return new GroupBeAtAdapter$ViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(GroupBeAtAdapter$ViewHolder holder, int position) {
        // bind runs before position is stored; the gallery listeners read position only on later
        // clicks.
        holder.bind(comments.get(position));
        holder.position = position;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public void showName(String name) {

    }

    @Override
    public void showReply(String quote, String reply) {

    }

    @Override
    public void clearContent() {

    }

    @Override
    public void loadImage(int position, ImageView view) {

    }

    /**
     * Replaces the list reference without notifying observers, so the caller has to trigger a
     * refresh; getItemCount and the click handlers use the new list at once.
     */
    public void setComments(List<GroupPostComment> comments) {
        this.comments = comments;
    }
}
