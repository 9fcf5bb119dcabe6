/*
 * Lists the user's groups as rows showing a logo and a name, and turns row taps into navigation. A
 * tap reaches the holder's onItemClick, which passes the position stored by onBindViewHolder to a
 * GroupIndexPresenter that the adapter creates with itself as the view. selectPosition, from
 * GroupSelectionView, starts GroupDetailActivity with the chosen group's id under EXTRA_GID.
 */
package com.cynefen.adapter.group;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynefen.R;
import com.cynefen.g.version.ImageLoader;
import com.cynefen.image.ImageUrls;
import com.cynefen.mv_.model.dto.group.Group;
import com.cynefen.mv_.group.contract.PageScrollView;
import com.cynefen.mv_.group.presenter.GroupIndexPresenter;
import com.cynefen.mv_.group.ui.GroupSelectionView;
import com.cynefen.ui.activity.group.GroupDetailActivity;

import java.util.List;

public class MyGroupAdapter extends RecyclerView.Adapter<MyGroupAdapter.ViewHolder> implements GroupSelectionView {

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Set on each bind and read when the row is tapped.
         */
        int position;

        @BindView(R.id.drawee_portrait)
        ImageView mPortraitDraweeView;

        @BindView(R.id.tv_name)
        TextView mTitleTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.ll_item_my_group)
        void onItemClick() {
            presenter.setTab(position);
        }

    }

    private List<Group> groups;

    private PageScrollView presenter;

    private Context context;

    public MyGroupAdapter(List<Group> groups, Context context) {
        this.groups = groups;
        // Stable ids come from getItemId, and the list is held by reference, not copied.
        setHasStableIds(true);
        // The presenter receives this adapter as its view, so the adapter owns it.
        presenter = new GroupIndexPresenter(this);
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View groupView = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_mygroup_list_item, parent, false);
        return new ViewHolder(groupView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Group group = groups.get(position);
        holder.mTitleTextView.setText(group.getName());
        ImageLoader
                .loadUri(group.getLogo() == null ? Uri.EMPTY : Uri.parse(ImageUrls.resolveImageUrl(group.getLogo())))
                .placeholder(R.drawable.pic_group_avatar_circle_default)
                .into(holder.mPortraitDraweeView);
        holder.position = position;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public long getItemId(int position) {
        // The long id is the hashCode of the group's id, so stable ids stay distinct only while
        // those hashes differ within the list.
        return groups.get(position).getId().hashCode();
    }

    @Override
    public void selectPosition(int position) {
        Intent intent = new Intent(context, GroupDetailActivity.class);
        // position indexes the current list directly, so it must be within 0 to getItemCount() -
        // 1.
        intent.putExtra("EXTRA_GID", groups.get(position).getId());
        context.startActivity(intent);
    }
}
