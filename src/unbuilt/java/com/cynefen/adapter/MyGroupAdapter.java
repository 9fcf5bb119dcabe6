/*
 * Shows a list of groups as RecyclerView rows, each with the group name and logo. Each holder
 * binds its views through ButterKnife and keeps the position of its latest bind. A click on a row
 * passes that position to the presenter. The adapter is also the presenter's GroupListItemView,
 * and its showMemberCount opens GroupDetailActivity for the group at a given position. Item ids
 * are stable and come from a hash of each group's id.
 */
package com.cynefen.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.activity.group.GroupDetailActivity;
import com.cynefen.dto.group.Group;
import com.cynefen.helper.ImagePathHelper;
import com.cynefen.helper.PicassoImageHelper;
import com.cynefen.mvp.presenter.group.GroupListItemPresenter;
import com.cynefen.mvp.presenter.group.impl.GroupListItemPresenterImpl;
import com.cynefen.mvp.view.group.GroupListItemView;

import java.util.List;

import butterknife.ButterKnife;

public class MyGroupAdapter extends RecyclerView.Adapter<MyGroupAdapter.ViewHolder> implements GroupListItemView {


    /**
     * Created in the constructor with this adapter as its view. Holders reach it through their
     * adapter field when clicked.
     */
    GroupListItemPresenter presenter;

    private List<Group> groups;

    private Context context;


    public static class ViewHolder extends RecyclerView.ViewHolder {
        // bound by MyGroupAdapter$ViewHolder$$ViewInjector
        TextView titleView;
        ImageView portraitView;
        LinearLayout itemContainer;

        /**
         * Set in onBindViewHolder and read by handleItemClick, so a click reports the position
         * from this holder's latest bind.
         */
        int position;

        final MyGroupAdapter adapter;

        public ViewHolder(MyGroupAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            // inject fills titleView, portraitView and itemContainer and attaches the container's
            // click listener, so those fields can be used only after this call.
            ButterKnife.inject(this, view);
        }

        // called by the view injector when the item container is clicked
        void handleItemClick() {
            adapter.presenter.onItemClick(position);
        }


    }


    public MyGroupAdapter(List<Group> groups, Context context) {
        this.groups = groups;
        // Stable ids are taken from getItemId, which hashes each group's id.
        setHasStableIds(true);
        presenter = new GroupListItemPresenterImpl(this);
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_groups_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(this, view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Group group = groups.get(position);
        holder.titleView.setText(group.getName());
        // A null logo becomes Uri.EMPTY instead of a resolved path, so Uri.parse is never given a
        // missing logo. The default_group drawable is then passed into the same loading chain.
        final Uri imageUrl = group.getLogo() == null ? Uri.EMPTY : Uri.parse(ImagePathHelper.resolveImagePath(group.getLogo()));
        PicassoImageHelper.loadUri(imageUrl).a(R.drawable.default_group).a(holder.portraitView);
        holder.position = position;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public long getItemId(int position) {
        String id = groups.get(position).getId();
        // Each group id must be non-null, since hashCode is called on it directly.
        return id.hashCode();
    }

    @Override
    public void showMemberCount(int position) {
        Intent intent = new Intent(context, GroupDetailActivity.class);
        // position indexes groups directly, so it must lie between 0 and size minus one. The
        // group's id travels under the EXTRA_GID key.
        intent.putExtra("EXTRA_GID", groups.get(position).getId());
        context.startActivity(intent);
    }

}
