/*
 * Shows a person row: avatar with the profile's own resource as placeholder and error image, name,
 * and the profile's action time formatted by DateUtils.formatSmart. It sets no listeners, and
 * release does nothing. bind assumes every entry it receives is a SocialProfile.
 */
package com.cynefen.adapter.holder.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.g.version.ImageLoader;
import com.cynefen.mv_.model.dto.SocialProfile;
import com.cynefen.mv_.model.dto.group.GroupPostData;
import com.cynefen.utils.DateUtils;

public class ProfileHolder extends GroupPostViewHolder {

    public ImageView avatar;
    public TextView name;
    public TextView time;

    public ProfileHolder(View itemView) {
        super(itemView);

        avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
        name = (TextView) itemView.findViewById(R.id.tv_name);
        time = (TextView) itemView.findViewById(R.id.tv_time);
    }

    @Override
    public void release() {

    }

    @Override
    public void bind(GroupPostData dataEntity) {
        SocialProfile profile = (SocialProfile) dataEntity;

        ImageLoader.loadImage(profile.getAvatar())
                .placeholder(profile.getAvatarRes())
                .error(profile.getAvatarRes())
                .into(avatar);

        name.setText(profile.getName());
        time.setText(DateUtils.formatSmart(profile.getActionTime()));
    }

}
