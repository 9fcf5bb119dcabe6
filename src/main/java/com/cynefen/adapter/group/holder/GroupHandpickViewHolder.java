/*
 * Shows one handpicked post: subject, description, group name, a compact read count and a cropped
 * image. ButterKnife.bind fills the annotated view fields before the constructor attaches
 * listeners to them. A tap on the row opens the post in GroupPostActivity, and a tap on the
 * group-name area opens the group in GroupDetailActivity. Both taps read the handpick stored by
 * bindHandpick, so bindHandpick has to run before a tap can be handled.
 */
package com.cynefen.adapter.group.holder;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.group.CountFormatter;
import com.cynefen.g.version.ImageLoader;
import com.cynefen.image.ImageUrls;
import com.cynefen.mv_.model.dto.group.GroupHandpick;
import com.cynefen.ui.activity.group.GroupDetailActivity;
import com.cynefen.ui.activity.group.GroupPostActivity;

public class GroupHandpickViewHolder extends RecyclerView.ViewHolder {

    /**
     * Used both to read string resources and to start the post and group screens.
     */
    private Activity activity;
    private int position;

    @BindView(R.id.tv_description) TextView mDescroptionTextView;
    @BindView(R.id.iv_image) ImageView mImageView;
    @BindView(R.id.tv_group_name) TextView mGroupNameTextView;
    @BindView(R.id.ll_group_name) View mGroupNmaeContainer;
    @BindView(R.id.tv_read_count) TextView mReadCountTextView;
    @BindView(R.id.tv_subject) TextView mSubjectTextView;

    private int screenWidth;
    private GroupHandpick handpick;
    /**
     * Width the image is resized to in bindHandpick; the height is derived from it.
     */
    private int imageWidth;

    public GroupHandpickViewHolder(View itemView, Activity activity, int screenWidth, int imageWidth) {
        super(itemView);
        this.activity = activity;
        this.screenWidth = screenWidth;
        this.imageWidth = imageWidth;
        // Must run before the listener and size calls below, which use mGroupNmaeContainer and
        // mImageView.
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPost(position);
            }
        });

        mGroupNmaeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGroup(position);
            }
        });
        // Caps the image at 16:9 of the screen width; for example, 1080 gives a max height of 1080
        // * 9 / 16 = 607 with integer division.
        mImageView.setMaxHeight(this.screenWidth * 9 / 16);
        mImageView.setMaxWidth(this.screenWidth);
    }

    public void bindHandpick(GroupHandpick handpick) {
        this.handpick = handpick;
        mSubjectTextView.setText(handpick.getSubject());
        mDescroptionTextView.setText(handpick.getDescription());
        mGroupNameTextView.setText(handpick.getGroup().getName());
        // The raw read count goes through CountFormatter.formatCountCompact before being filled
        // into the text_hand_pick_num format.
        mReadCountTextView.setText(String.format(activity.getString(R.string.text_hand_pick_num), CountFormatter.formatCountCompact(handpick.getPost().getReadCount())));
        // Resized to imageWidth by imageWidth * 9 / 16 and centre-cropped, e.g. 720 gives 720x405.
        // Tagged with the application instance, the tag GroupHandpickFragment pauses while the list flings.
        ImageLoader.loadPath(ImageUrls.resolveImageUrl(handpick.getImage().getLarge()))
                .resize(imageWidth, imageWidth * 9/16)
                .centerCrop()
                .placeholder(R.drawable.pic_large_loading)
                .error(R.drawable.pic_large_loading_fail)
                .tag(CynefenApplication.getInstance())
                .into(mImageView);

    }

    /**
     * The group id comes from the last bound handpick, under "EXTRA_GID".
     */
    public void openGroup(int position) {
        Intent intent = new Intent(activity, GroupDetailActivity.class);
        intent.putExtra("EXTRA_GID", handpick.getGroup().getId());
        activity.startActivity(intent);
    }

    /**
     * The post id comes from the last bound handpick, under "extra_post_id", the same key
     * GroupPostAdapter.onDelete uses.
     */
    public void openPost(int position) {
        Intent intent = new Intent(activity, GroupPostActivity.class);
        intent.putExtra("extra_post_id", handpick.getPost().getPid());
        activity.startActivity(intent);
    }
}
