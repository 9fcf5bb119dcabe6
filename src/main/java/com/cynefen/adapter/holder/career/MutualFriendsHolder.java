/*
 * Shows one row of mutual-friend avatars for a Connection. The constructor works out how many
 * avatars fit from the given container width and two dimension resources, and wires a click on the
 * whole block to showConnection. Each bind replaces the connection, clears the row and adds up to
 * that many avatars. Each avatar's image loads through ImageLoader, and a click on it passes that
 * friend's uid to showDescription. The holder is always read-only.
 */
package com.cynefen.adapter.holder.career;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import com.cynefen.R;
import com.cynefen.data.common.Image;
import com.cynefen.g.version.ImageLoader;
import com.cynefen.mv_.career.CareerView;
import com.cynefen.mv_.model.dto.career.CareerData;
import com.cynefen.mv_.model.dto.connection.Connection;
import com.cynefen.ui.widget.CircleImageView;

public class MutualFriendsHolder extends CareerViewHolder {

    /**
     * Computed once in the constructor, so a change in container width needs a new holder.
     */
    private int maxAvatarCount;
    protected CareerView listener;
    private GridLayout mutualGrid;
    private Activity activity;
    private Connection connection;
    private LinearLayout mutualContainer;
    private int containerWidth;
    private int avatarSize;
    private int avatarMargin;

    public MutualFriendsHolder(View itemView, CareerView listener, Activity activity, int containerWidth) {

        super(itemView, true);
        mutualGrid = (GridLayout) itemView.findViewById(R.id.gl_images);
        this.listener = listener;
        this.activity = activity;
        mutualContainer = (LinearLayout) itemView.findViewById(R.id.ll_mutual_container);
        this.containerWidth = containerWidth;
        // For example, a containerWidth of 300 px with a 40 px avatar and a 10 px margin gives 300
        // / 50 = 6 avatars. Integer division drops the remainder, and the last avatar's right
        // margin is counted as well.
        avatarSize = this.activity.getResources().getDimensionPixelSize(R.dimen.my_page_visitors_avatar_size);
        avatarMargin = this.activity.getResources().getDimensionPixelSize(R.dimen.my_page_visitors_item_right_margin);
        // How many avatars fit in one row of the container
        maxAvatarCount = this.containerWidth / (avatarSize + avatarMargin);
        itemView.findViewById(R.id.fl_mutual).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // connection is null until the first bind. A click passes whatever was
                        // bound last.
                        MutualFriendsHolder.this.listener.showConnection(connection);
                    }
                }
        );

    }

    @Override
    public void bind(CareerData data) {

        connection = (Connection) data.getData();

        LayoutInflater inflater = activity.getLayoutInflater();

        // Clearing first keeps a recycled holder from adding the new avatars after those of the
        // previous connection.
        mutualContainer.removeAllViews();

        // count is the smaller of the friend total and maxAvatarCount; for example, 9 friends with
        // a maximum of 6 show 6 avatars, and 2 friends show 2.
        int count = connection.getMutualFriends().size() > maxAvatarCount ? maxAvatarCount : connection.getMutualFriends().size();
        for (int i = 0; i < count; i++) {
            // Inflating with a null parent drops the layout_ attributes of the XML root, so the
            // LayoutParams below set the avatar's size and margin instead.
            final CircleImageView imageView = (CircleImageView) inflater.inflate(R.layout.include_mutual_friends_image, null, false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(avatarSize, avatarSize);
            params.rightMargin = avatarMargin;
            imageView.setLayoutParams(params);
            mutualContainer.addView(imageView);
            // Both the image and the fallback resource come from the first profile segment of each
            // friend's career.
            Image image = connection.getMutualFriends().get(i).getCareer().getProfiles().getFirstSegment().getAvatar();
            final int resId = connection.getMutualFriends().get(i).getCareer().getProfiles().getFirstSegment().getAvatarRes();
            // The same resource id is passed both as placeholder and as error image.
            ImageLoader.loadImage(image)
                    .placeholder(resId)
                    .error(resId)
                    .into(imageView);
            // i is copied to a final local so the listener can capture it. The listener reads
            // connection at click time, which is the one bound last.
            final int position = i;
            imageView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.showDescription(connection.getMutualFriends().get(position).getUid());
                        }
                    }
            );
        }
    }
}
