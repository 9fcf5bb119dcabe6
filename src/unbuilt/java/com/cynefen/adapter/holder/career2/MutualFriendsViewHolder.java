/*
 * Shows a row of mutual-friend avatars for a connection, capped at as many as fit in the container
 * width. The constructor derives that cap from the avatar size plus its right margin and wires the
 * header click. showData stores the connection, rebuilds the avatar row from scratch and gives
 * each avatar a listener keyed by its index. The listeners resolve that index against the stored
 * connection when clicked.
 */
package com.cynefen.adapter.holder.career2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import com.cynefen.R;
import com.cynefen.common.dialog.PicassoLoader;
import com.cynefen.mv_.career.tags.CareerEditView;
import com.cynefen.mv_.model.dto.career.CareerData;
import com.cynefen.mv_.model.dto.common.Image;
import com.cynefen.mv_.model.dto.connection.Connection;
import com.cynefen.ui.widget.CircleImageView;

public class MutualFriendsViewHolder extends CareerViewHolder {

    private Activity activity;
    protected CareerEditView presenter;
    Connection connection;
    private GridLayout imageGrid;
    private LinearLayout mutualContainer;
    /**
     * Divided directly by pixel sizes from dimension resources, so it must be given in pixels too.
     */
    private int containerWidth;
    private int maxAvatars;
    private int avatarSize;
    private int avatarMargin;

    public MutualFriendsViewHolder(View itemView, CareerEditView presenter, Activity activity, int containerWidth) {
        super(itemView, true);
        imageGrid = (GridLayout) itemView.findViewById(R.id.gl_images);
        this.presenter = presenter;
        this.activity = activity;
        mutualContainer = (LinearLayout) itemView.findViewById(R.id.ll_mutual_container);
        this.containerWidth = containerWidth;
        // The margin is counted for every avatar: width 300, size 40 and margin 10 give 300 / 50 =
        // 6 avatars, and any width below 50 gives none.
        this.avatarSize = activity.getResources().getDimensionPixelSize(R.dimen.my_page_visitors_avatar_size);
        this.avatarMargin = activity.getResources().getDimensionPixelSize(R.dimen.my_page_visitors_item_right_margin);
        // number of avatars that fit into one row of the container
        this.maxAvatars = this.containerWidth / (avatarSize + avatarMargin);
        // The header listener reads connection when clicked, and connection stays null until the
        // first showData.
        itemView.findViewById(R.id.fl_mutual).setOnClickListener(new MutualFriendsHeaderClickListener(this));
    }

    @Override
    public void showData(CareerData data) {
        this.connection = (Connection) data.getData();
        LayoutInflater mInflater = activity.getLayoutInflater();

        // Cleared first because the holder is rebound; without it, avatars from earlier bindings
        // would pile up.
        mutualContainer.removeAllViews();
        // The loop runs for the smaller of the friend count and maxAvatars, so 9 friends with a
        // cap of 6 draw only the first 6.
        for (int i = 0; i < (connection.getMutualFriends().size() > maxAvatars ? maxAvatars : connection.getMutualFriends().size()); i++) {
            // Inflated without a parent, so layout params are set explicitly below to size and
            // space each avatar.
            CircleImageView imageView = (CircleImageView) mInflater.inflate(R.layout.include_mutual_friends_image, null, false);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(avatarSize, avatarSize);
            lp.rightMargin = avatarMargin;
            imageView.setLayoutParams(lp);
            mutualContainer.addView(imageView);

            // Each friend must have a career with a first profile segment; its fallback resource
            // serves as both the placeholder and the error image.
            Image avatar = connection.getMutualFriends().get(i).getCareer().getProfiles().getFirstSegment().getAvatar();
            int avtarRes = connection.getMutualFriends().get(i).getCareer().getProfiles().getFirstSegment().getAvatarRes();
            PicassoLoader.loadImage(avatar)
                    .error(avtarRes)
                    .placeholder(avtarRes)
                    .into(imageView);

            // Captures i, the avatar's index in the mutual friend list, which matches the drawing
            // order.
            imageView.setOnClickListener(new MutualFriendClickListener(this, i));
        }
    }

}
