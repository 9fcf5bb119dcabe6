/*
 * RecyclerView adapter for a list of groups that also acts as the view for its own
 * GroupListItemPresenterImpl. Rows are inflated from list_item_group and filled from Group
 * objects. Row clicks go to the presenter, and showMemberCount opens the detail screen for the
 * group at a position.
 */
package com.cynefen.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.R;
import com.cynefen.activity.group.GroupDetailActivity;
import com.cynefen.dto.group.Group;
import com.cynefen.helper.ImagePathHelper;
import com.cynefen.helper.PicassoImageHelper;
import com.cynefen.mvp.presenter.group.GroupListItemPresenter;
import com.cynefen.mvp.presenter.group.impl.GroupListItemPresenterImpl;
import com.cynefen.mvp.view.group.GroupListItemView;

import java.util.Collections;
import java.util.List;

public class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter$ViewHolder> implements GroupListItemView {
	
	/**
	 * Empty immutable list until setGroups is called, so the adapter reports zero rows.
	 */
	private List<Group> groups = Collections.emptyList();
	private Context mContext;
	GroupListItemPresenter presenter;

	public GroupListAdapter(final Context context) {
		mContext = context;
		// The presenter receives this adapter as its view, so presenter callbacks land on methods
		// such as showMemberCount.
		presenter = new GroupListItemPresenterImpl(this);
	}

	@Override
	public GroupListAdapter$ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater layoutInflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = layoutInflater.inflate(R.layout.list_item_group, parent, false);
        return new GroupListAdapter$ViewHolder(this, itemView);
	}

	@Override
	public void onBindViewHolder(GroupListAdapter$ViewHolder holder, final int position) {
        Group group = groups.get(position);
        holder.position = position;
		if (group.getLogo() == null) {
			holder.logoView.setImageURI(Uri.EMPTY);
		} else {
			holder.logoView.setImageURI(Uri.parse(ImagePathHelper.resolveImagePath(group.getLogo())));
		}
		// A null logo is passed to Picasso as Uri.EMPTY rather than null; a logo that is set has
		// its path resolved first.
		PicassoImageHelper.loadUri(group.getLogo() == null?Uri.EMPTY:Uri.parse(ImagePathHelper.resolveImagePath(group.getLogo()))).placeholder(R.drawable.group_list_default_logo).into(holder.logoView);
        // Each format string gets the count as its only argument.
        holder.memberCountTextView.setText(String.format(mContext.getString(R.string.group_member_count), group.getMemberCount()));
        holder.topicCountTextView.setText(String.format(mContext.getString(R.string.group_topic_count), group.getTopicCount()));
        holder.nameTextView.setText(group.getName());
        // Joined groups get a fixed text label and no icon; the others get empty text and the add
        // icon on the left. Both branches reset the drawables, so a recycled row keeps nothing
        // from its earlier state.
        if (group.isJoined()) {
			holder.joinButton.setText("已加入");
			holder.joinButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			holder.joinButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
			holder.joinButton.setText("");
			holder.joinButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			holder.joinButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add, 0, 0, 0);
		}
	}

	@Override
	public int getItemCount() {
		return groups.size();
	}

	/**
	 * Opens GroupDetailActivity for the group at position and passes its id under EXTRA_GID;
	 * position must lie within the current list.
	 */
	@Override
	public void showMemberCount(int position) {
		Intent intent = new Intent(mContext, GroupDetailActivity.class);
        intent.putExtra("EXTRA_GID", groups.get(position).getId());
        mContext.startActivity(intent);
	}

	/**
	 * Replaces the list reference without notifying observers; a null list would fail in
	 * getItemCount.
	 */
	public void setGroups(List<Group> groups) {
		this.groups = groups;
	}

}
