/*
 * Builds a row of visitor avatars for a career page item. The constructor works out how many
 * fixed-size avatars fit in the given container width. bind() then rebuilds the row from the bound
 * CareerApiVO's visitor list, up to that count. A click on the surrounding frame hands the
 * last-bound career to the listener's openVisitors, and a click on an avatar passes that visitor's
 * uid to openCareerOf.
 */
package com.cynefen.adapter.holder.career;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cynefen.R;
import com.cynefen.adapter.mypage.viewholder.MyPageViewHolder;
import com.cynefen.data.common.Image;
import com.cynefen.g.version.ImageLoader;
import com.cynefen.mv_.model.dto.career.CareerApiVO;
import com.cynefen.mv_.model.dto.mypage.MyPageData;
import com.cynefen.mv_.career2.CareerView;
import com.cynefen.ui.widget.CircleImageView;

/**
 * 访客头像模块Holder
 */
public class VisitorsHolder extends MyPageViewHolder {

    /**
     * Set by each bind and read by both click handlers only when a click happens, so they act on
     * the most recent data, not the data present when the listener was made.
     */
    private CareerApiVO career;

    public VisitorsHolder(View itemView, Activity activity, CareerView listener, int containerWidth) {
        super(itemView);
        visitorsContainer = (LinearLayout) itemView.findViewById(R.id.ll_visitors_container);
        this.listener = listener;
        this.activity = activity;
        this.containerWidth = containerWidth;

        // 头像大小
        avatarSize = this.activity.getResources().getDimensionPixelSize(R.dimen.my_page_visitors_avatar_size);
        avatarMargin = this.activity.getResources().getDimensionPixelSize(R.dimen.my_page_visitors_item_right_margin);
        // Integer division drops any remainder: with a 320 px container, a 40 px avatar and an 8
        // px margin, 320 / 48 = 6 avatars, and the leftover 32 px stays empty. A container
        // narrower than one slot gives 0, so no avatars are drawn.
        maxVisitors = this.containerWidth / (avatarSize + avatarMargin);

        // check the detail module
        itemView.findViewById(R.id.fl_visitors).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // career is read at click time, so this opens whatever the last bind
                        // stored. Before the first bind it passes null.
                        VisitorsHolder.this.listener.openVisitors(career);
                    }
                }
        );
    }

    @Override
    public void bind(MyPageData data) {
        this.career = (CareerApiVO) data.getData();
        LayoutInflater inflater = activity.getLayoutInflater();
        // Clearing first keeps avatars from an earlier bind of a reused holder from piling up next
        // to the new ones.
        visitorsContainer.removeAllViews();
        // The loop bound is the smaller of the visitor count and maxVisitors: 9 visitors with room
        // for 6 shows the first 6, and 3 visitors shows all 3.
        for (int i = 0; i < (this.career.getVisitors().size() > maxVisitors ? maxVisitors : this.career.getVisitors().size()); i++) {
            // Inflated without a parent, so the layout params it needs are built and set
            // explicitly just below.
            CircleImageView imageView = (CircleImageView) inflater.inflate(R.layout.include_mutual_friends_image, null, false);
            LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(avatarSize, avatarSize);
            ivParams.rightMargin = avatarMargin;
            imageView.setLayoutParams(ivParams);
            visitorsContainer.addView(imageView);

            // Avatar and fallback resource both come from the visitor's first profile segment; the
            // same resource serves as placeholder while loading and as the image on error.
            Image image = this.career.getVisitors().get(i).getCareer().getProfiles().getFirstSegment().getAvatar();
            int defaultAvatarRes = this.career.getVisitors().get(i).getCareer().getProfiles().getFirstSegment().getAvatarRes();
            ImageLoader.loadImage(image)
                    .placeholder(defaultAvatarRes)
                    .error(defaultAvatarRes)
                    .into(imageView);

            // 点击头像查看访客
            final int index = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.openCareerOf(career.getVisitors().get(index).getUid());
                }
            });
        }
    }

    protected CareerView listener;
    private LinearLayout visitorsContainer;
    private Activity activity;
    private int containerWidth;
    private int avatarSize;
    private int avatarMargin;
    private int maxVisitors;
}
