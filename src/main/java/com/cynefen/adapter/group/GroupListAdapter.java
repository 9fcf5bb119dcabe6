package com.cynefen.adapter.group;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.g.version.ImageLoader;
import com.cynefen.image.ImageUrls;
import com.cynefen.mv_.model.dto.group.Group;
import com.cynefen.mv_.group.contract.PageScrollView;
import com.cynefen.mv_.group.presenter.GroupIndexPresenter;
import com.cynefen.mv_.group.ui.GroupSelectionView;
import com.cynefen.ui.activity.group.GroupDetailActivity;
import com.cynefen.ui.widget.CircleImageView;

import java.util.Collections;
import java.util.List;

/**
 * Adapter for the group list. It is also the view its own presenter drives, so an item click goes
 * to the presenter and comes back here as selectPosition.
 */
public class GroupListAdapter extends RecyclerView.Adapter implements GroupSelectionView {

    private PageScrollView presenter;
    /**
     * Starts as an empty list so getItemCount returns 0 before setGroups is called. setGroups
     * stores the caller's list as it is and does not notify the RecyclerView.
     */
    private List<Group> groups = Collections.emptyList();

    private Context context;
    public GroupListAdapter(Context context) {
        super();
        this.context = context;
        presenter = new GroupIndexPresenter(this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder always returns a GroupItemViewHolder, so this cast holds for every
        // view type.
        bindItem((GroupItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public GroupItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.item_group_list, parent, false);

        return new GroupItemViewHolder(view);
    }

    public void bindItem(GroupItemViewHolder viewHolder, final int position) {
        final Group group = groups.get(position);
        // Stored so the holder's click listener can report which row was tapped. It is the
        // position at bind time and only changes when the row is bound again.
        viewHolder.position = position;

        // A null logo becomes Uri.EMPTY, so resolveImageUrl is never called with null.
        if(group.getLogo() == null) {
            viewHolder.logoView.setImageURI(Uri.EMPTY);
        } else {
            viewHolder.logoView.setImageURI(Uri.parse(ImageUrls.resolveImageUrl(group.getLogo())));
        }

        ImageLoader.loadUri(group.getLogo() == null ? Uri.EMPTY : Uri.parse(ImageUrls.resolveImageUrl(group.getLogo())))
                .placeholder(R.drawable.pic_group_avatar_circle_default)
                .into(viewHolder.logoView);
        viewHolder.memberCountView.setText(String.format(context.getString(R.string.text_group_singlepage_member_count), group.getMemberCount()));
        viewHolder.topicCountView.setText(String.format(context.getString(R.string.text_group_singlepage_topic_count), group.getTopicCount()));
        viewHolder.nameView.setText(group.getName());

        // Both branches clear the compound drawables first, and only rows not joined get the grey
        // arrow. This keeps a recycled holder from showing an old icon.
        if(group.isJoined()) {
            viewHolder.joinStatusView.setText(R.string.text_group_joined);
            viewHolder.joinStatusView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            viewHolder.joinStatusView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        } else {
            viewHolder.joinStatusView.setText("");
            viewHolder.joinStatusView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            viewHolder.joinStatusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_into_grey_24dp, 0, 0, 0);
        }
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public void selectPosition(int position) {
        Intent intent = new Intent(context, GroupDetailActivity.class);
        // The position comes from the holder's last bind, so it must still be a valid index into
        // the list that setGroups may have replaced.
        intent.putExtra("EXTRA_GID", groups.get(position).getId());
        context.startActivity(intent);
    }

    public void setGroups(List<Group> groups) {
        this.groups = groups;
    }

    class GroupItemViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView logoView;
        int position;
        public TextView nameView;
        public TextView joinStatusView;
        public TextView topicCountView;
        public TextView memberCountView;

        public GroupItemViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_group_name);
            memberCountView = (TextView) itemView.findViewById(R.id.tv_member_count);
            topicCountView = (TextView) itemView.findViewById(R.id.tv_topic_count);
            logoView = (CircleImageView) itemView.findViewById(R.id.civ_portrait);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.setTab(position);
                }
            });

            joinStatusView = (TextView) itemView.findViewById(R.id.tv_join_status);

        }
    }

}
