/*
 * Holds the views of one group-choose row and binds a Group to them. The constructor finds the
 * views, applies the adapter's logoSize when it is positive and attaches the check and logo
 * listeners once per inflated row, while bind runs on every getView.
 */
package com.cynefen.adapter.group;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.common.dialog.PicassoLoader;
import com.cynefen.mv_.model.dto.group.Group;
import com.cynefen.net.request.ResourceUrls;

class GroupChooseViewHolder {
    public ImageView logo;
    public CheckBox checkBox;
    public TextView nameView;
    /**
     * Set by the adapter after each bind; the listeners use it to index the adapter's groups.
     */
    public int position;

    final GroupChooseAdapter adapter;

    public GroupChooseViewHolder(GroupChooseAdapter adapter, View convertView) {
        this.adapter = adapter;
        logo = (ImageView) convertView.findViewById(R.id.iv_logo);
        if (adapter.logoSize > 0) {
            ViewGroup.LayoutParams lp = logo.getLayoutParams();
            lp.height = adapter.logoSize;
            lp.width = adapter.logoSize;
            logo.setLayoutParams(lp);
        }
        checkBox = (CheckBox) convertView.findViewById(R.id.cb_choose);
        nameView = (TextView) convertView.findViewById(R.id.tv_name);
        checkBox.setOnClickListener(new GroupChooseCheckListener(GroupChooseViewHolder.this,adapter));
        logo.setOnClickListener(new GroupChooseLogoListener(GroupChooseViewHolder.this, adapter));
    }

    public void bind(Group group) {
        // A null logo loads Uri.EMPTY instead of parsing a resolved URL.
        PicassoLoader.load(group.getLogo() == null ? Uri.EMPTY:Uri.parse(ResourceUrls.resolveCvUrl(group.getLogo())))
                .a(R.drawable.pic_group_avatar_circle_default)
                .a(logo);
        checkBox.setChecked(group.isJoined());
        // Names longer than five characters are cut to five plus an ellipsis, so "Photography"
        // becomes "Photo...".
        if(group.getName().length()>5){
            nameView.setText(group.getName().substring(0,5)+"...");
        }else{
            nameView.setText(group.getName());
        }
    }


}
