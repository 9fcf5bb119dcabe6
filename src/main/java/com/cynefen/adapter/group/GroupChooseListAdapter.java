/*
 * Backs a list of groups in which each row shows a logo, a shortened name and a checkbox for
 * choosing groups to join. Tapping the checkbox or the logo passes the group id to
 * joinController.toggleTag and stores the returned flag on the Group as its joined state. The logo
 * path also sets the checkbox, because only a direct checkbox tap toggles the box itself. Rows are
 * recycled through a view holder kept in the view's tag, and getView refreshes its position field
 * so the listeners act on the group currently shown.
 */
package com.cynefen.adapter.group;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.g.version.ImageLoader;
import com.cynefen.image.ImageUrls;
import com.cynefen.mv_.group.contract.GroupJoinView;
import com.cynefen.mv_.model.dto.group.Group;

import java.util.ArrayList;
import java.util.List;

public class GroupChooseListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Logo side length in pixels. The default 0 keeps the layout's size, and any positive value
     * overrides both width and height in each new holder.
     */
    private int logoSize = 0;
    private List<Group> groups = new ArrayList<>();
    private GroupJoinView joinController;

    public GroupChooseListAdapter(Context context, GroupJoinView joinController) {
        this.context = context;
        this.joinController = joinController;
    }

    public GroupChooseListAdapter(Context context, GroupJoinView joinController, int logoSize) {
        this(context, joinController);
        this.logoSize = logoSize;
    }

    /**
     * Swaps the list reference without notifying; the caller must call notifyDataSetChanged.
     * getCount calls size() on this list, so it must not be null.
     */
    public void setGroups(List<Group> groups) {
        this.groups = groups;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ChooseGroupViewHolder holder;
        // Only a newly inflated row builds a holder, so logo sizing and listener setup run once
        // per row view, and recycled rows reuse the holder from the tag.
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.item_choose_group, parent, false);
            holder = new ChooseGroupViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ChooseGroupViewHolder) view.getTag();
        }
        holder.bind(groups.get(position));
        // Listeners read this field at click time, so after recycling a tap acts on the newly
        // bound group rather than the row's first one.
        holder.position = position;
        return view;
    }

    class ChooseGroupViewHolder {

        public ImageView logoImageView;
        public CheckBox checkBox;
        public int position;
        public TextView nameTextView;

        public ChooseGroupViewHolder(View view) {
            logoImageView = (ImageView) view.findViewById(R.id.iv_logo);
            if (logoSize > 0) {
                ViewGroup.LayoutParams layoutParams = logoImageView.getLayoutParams();
                layoutParams.height = logoSize;
                layoutParams.width = logoSize;
                logoImageView.setLayoutParams(layoutParams);
            }
            checkBox = (CheckBox) view.findViewById(R.id.cb_choose);
            nameTextView = (TextView) view.findViewById(R.id.tv_name);
            // A CheckBox flips its own checked state before onClick runs, so this listener updates
            // only the model.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (joinController.toggleTag(groups.get(position).getId())) {
                        groups.get(position).setJoined(true);
                    } else {
                        groups.get(position).setJoined(false);
                    }
                }
            });
            logoImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (joinController.toggleTag(groups.get(position).getId())) {
                        groups.get(position).setJoined(true);
                        checkBox.setChecked(true);
                    } else {
                        groups.get(position).setJoined(false);
                        checkBox.setChecked(false);
                    }

                }
            });
        }

        public void bind(Group group) {
            // A null logo loads Uri.EMPTY so the placeholder replaces whatever image the recycled
            // row showed before.
            ImageLoader.loadUri(group.getLogo() == null ? Uri.EMPTY : Uri.parse(ImageUrls.resolveImageUrl(group.getLogo()))).placeholder(R.drawable.pic_group_avatar_circle_default).into(logoImageView);
            checkBox.setChecked(group.isJoined());
            // Names longer than five characters are cut to their first five plus "...", e.g.
            // "Photography" becomes "Photo...".
            if (group.getName().length() > 5) {
                nameTextView.setText(group.getName().substring(0, 5) + "...");
            } else {
                nameTextView.setText(group.getName());
            }
        }
    }
}
