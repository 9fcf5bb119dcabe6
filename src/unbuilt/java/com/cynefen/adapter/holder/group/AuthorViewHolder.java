/*
 * Shows an author row: avatar, name and relative action time, taken from a profile that arrives as
 * generic post data.
 */
package com.cynefen.adapter.holder.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.common.dialog.PicassoLoader;
import com.cynefen.mv_.model.dto.SocialProfile;
import com.cynefen.mv_.model.dto.group.GroupPostData;
import com.cynefen.utils.DateUtils;

public class AuthorViewHolder extends GroupPostDataViewHolder {

    public ImageView avatar;
    public TextView nameView;
    public TextView timeView;

    public AuthorViewHolder(View itemView) {
        super(itemView);
        avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        timeView = (TextView) itemView.findViewById(R.id.tv_time);
    }

    @Override
    public void recycle() {

    }

    @Override
    public void bindData(GroupPostData data) {
        // Because of this cast, only SocialProfile items may be bound here; any other
        // GroupPostData subtype throws ClassCastException.
        SocialProfile authorInfo = (SocialProfile)data;
        // The same local avatar resource serves as the placeholder while loading and as the
        // fallback on error.
        PicassoLoader.load(authorInfo.getAvatar())
                .loadResource(authorInfo.getAvatarRes())
                .loadError(authorInfo.getAvatarRes())
                .into(avatar);
        nameView.setText(authorInfo.getName());
        // The action time is rendered relative to now by DateUtils, not as an absolute date.
        timeView.setText(DateUtils.formatRelative(authorInfo.getActionTime()));
    }
}
