/*
 * Holds one recommended-friend row. The constructor finds the name, reason, avatar and add-button
 * views and attaches row click, row long-click and add-button click listeners, each given this
 * holder and the delegate. bind stores the current IncomingFriendship in the package-visible
 * friendship field, where those listeners can read it. It then fills the two texts and loads the
 * avatar.
 */
package com.cynefen.adapter.connection.friends;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import carbon.widget.Button;

import com.cynefen.R;
import com.cynefen.common.dialog.PicassoLoader;
import com.cynefen.mv_.model.dto.common.Image;
import com.cynefen.mv_.model.dto.connection.IncomingFriendship;
import com.cynefen.net.request.ResourceUrls;

public class RecommendFriendViewHolder extends RecyclerView.ViewHolder {

    final RecommendAdapterDelegate adapter;

    private TextView nameView;
    private TextView reasonView;
    private ImageView avatarView;
    private Button addFriendButton;

    /**
     * Replaced on every bind, so after the row is recycled it refers to the item now shown, not
     * the one first bound.
     */
    IncomingFriendship friendship;

    public RecommendFriendViewHolder(RecommendAdapterDelegate adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        reasonView = (TextView) itemView.findViewById(R.id.tv_reason);
        avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar);
        addFriendButton = (Button) itemView.findViewById(R.id.btn_add_friend);

        itemView.setOnClickListener(new RecommendFriendClickListener(this, adapter));
        itemView.setOnLongClickListener(new RecommendFriendLongClickListener(this, adapter));
        addFriendButton.setOnClickListener(new AddRecommendFriendClickListener(this, adapter));
    }

    public void bind(IncomingFriendship friendship) {
        this.friendship = friendship;
        nameView.setText(friendship.getRecommend().getCareer().getProfiles().getFirstSegment().getName());
        reasonView.setText(friendship.getRecommend().getReason());

        int drawableId;
        // The gender text picks the fallback avatar: the two matched strings select the male or
        // female default picture, and any other value falls to the generic one.
        String gender = friendship.getRecommend().getCareer().getProfiles().getFirstSegment().getGenderOp().c("");
        switch (gender) {
            case "男":
                drawableId = R.drawable.pic_default_avatar_male;
                break;
            case "女":
                drawableId = R.drawable.pic_default_avatar_female;
                break;
            default:
                drawableId = R.drawable.pic_default_avatar;
        }
        // Uri.EMPTY remains when the profile has no photo or the photo has no small version, so
        // the load below still runs with the chosen drawable id.
        Uri uri = Uri.EMPTY;
        Image photo = friendship.getRecommend().getCareer().getProfiles().getFirstSegment().getPhoto();
        if (photo != null) {
            if (photo.getSmall() != null) {
                // The small photo path goes through ResourceUrls.resolveCvUrl before being parsed
                // into the Uri.
                uri = Uri.parse(ResourceUrls.resolveCvUrl(photo.getSmall()));
            }
        }
        PicassoLoader.load(uri).b(drawableId).a(drawableId).a(avatarView);
    }
}
