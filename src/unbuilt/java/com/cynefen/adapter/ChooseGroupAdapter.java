/*
 * Lists groups as cards with a logo, a shortened name and a checkbox, and lets the user toggle
 * membership by tapping either the checkbox or the logo. Each toggle passes the group id to
 * ChooseGroupPresenter.toggleSelection and stores the boolean it returns as the group's joined
 * flag. bind() later uses that flag to set the checkbox. Click handlers find their group through
 * the position field that getView writes into the holder each time it binds a row.
 */
package com.cynefen.adapter;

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
import com.cynefen.dto.group.Group;
import com.cynefen.helper.ImagePathHelper;
import com.cynefen.helper.PicassoImageHelper;
import com.cynefen.mvp.presenter.group.ChooseGroupPresenter;

import java.util.ArrayList;
import java.util.List;

public class ChooseGroupAdapter extends BaseAdapter {

    private Context context;

    /**
     * Logo size in pixels; 0 keeps the size set in the layout file.
     */
    int imageSize = 0;

    /**
     * Starts empty so getCount is 0 until setGroups replaces this list with the caller's own.
     */
    List<Group> groups = new ArrayList<>();

    ChooseGroupPresenter presenter;

    public ChooseGroupAdapter(Context context, ChooseGroupPresenter presenter) {
        this.context = context;
        this.presenter=presenter;
    }

    public ChooseGroupAdapter(Context context, ChooseGroupPresenter presenter, int size) {
        this(context,presenter);
        this.imageSize = size;
    }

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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.group_list_card_item, parent, false);
            holder = new ViewHolder(this, convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.bind(groups.get(position));
        // Written on every getView call so the click handlers, which were attached once when the
        // holder was created, act on the group this row now shows.
        holder.position = position;

        return convertView;
    }

    static class ViewHolder {

        final ChooseGroupAdapter adapter;

        public ImageView logoView;

        public CheckBox checkBox;

        public TextView nameView;

        public int position;

        public ViewHolder(final ChooseGroupAdapter adapter, View itemView) {
            this.adapter = adapter;
            logoView = (ImageView) itemView.findViewById(R.id.logo);
            // Only a positive size overrides the layout's width and height, which makes the logo a
            // square of that size.
            if (adapter.imageSize > 0) {
                ViewGroup.LayoutParams layoutParams = logoView.getLayoutParams();
                layoutParams.height = adapter.imageSize;
                layoutParams.width = adapter.imageSize;
                logoView.setLayoutParams(layoutParams);
            }
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            nameView = (TextView) itemView.findViewById(R.id.group_name);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checkbox changes its own checked state when tapped, so only the group's
                    // joined flag is updated here.
                    if (adapter.presenter.toggleSelection(adapter.groups.get(position).getId())) {
                        adapter.groups.get(position).setJoined(true);
                    } else {
                        adapter.groups.get(position).setJoined(false);
                    }
                }
            });
            logoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the logo does not change the checkbox, so its checked state is set
                    // to match the presenter's answer.
                    if (adapter.presenter.toggleSelection(adapter.groups.get(position).getId())) {
                        adapter.groups.get(position).setJoined(true);
                        checkBox.setChecked(true);
                    } else {
                        adapter.groups.get(position).setJoined(false);
                        checkBox.setChecked(false);
                    }

                }
            });
        }

        public void bind(Group group) {
            // A group with no logo is passed as Uri.EMPTY rather than a parsed, resolved path.
            PicassoImageHelper.loadUri(group.getLogo() == null ? Uri.EMPTY : Uri.parse(ImagePathHelper.resolveImagePath(group.getLogo()))).a(R.drawable.no_avatar).a(logoView);
            checkBox.setChecked(group.isJoined());


            // Names longer than five characters are cut to five characters plus "...", so a
            // seven-character name shows its first five characters followed by "...".
            if (group.getName().length() > 5) {
                nameView.setText(group.getName().substring(0, 5) + "...");
            } else {
                nameView.setText(group.getName());
            }
        }

    }

}
