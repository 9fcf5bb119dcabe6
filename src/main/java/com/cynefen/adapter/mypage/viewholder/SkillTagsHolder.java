/*
 * Skill tags row: a tap opens the tags screen, and bind shows either a count badge or a tutorial
 * indicator next to the title, chosen by the runtime class of the row's data.
 */
package com.cynefen.adapter.mypage.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.mv_.model.dto.mypage.MyPageData;
import com.cynefen.mv_.career2.CareerView;

public class SkillTagsHolder extends BaseMyPageHolder {

    private ImageView indicatorImage;
    private TextView countText;

    public SkillTagsHolder(View itemView, CareerView presenter) {
        super(itemView, presenter);
        this.countText = (TextView) itemView.findViewById(R.id.tv_count_indicator);
        this.indicatorImage = (ImageView) itemView.findViewById(R.id.tv_tutorial_indicator);
    }

    @Override
    void onItemClick() {
        presenter.openTags();
    }

    @Override
    String getTitle() {
        return CynefenApplication.getInstance().getString(R.string.text_skill_tags);
    }

    @Override
    public void bind(MyPageData item) {
        super.bind(item);
        // Both start hidden on every bind so a recycled holder drops the previous row's badge;
        // null or other data leaves them hidden.
        countText.setVisibility(View.GONE);
        indicatorImage.setVisibility(View.GONE);
        if (item.getData() instanceof Long) {
            Long count = (Long) item.getData();
            // Zero or a negative count keeps the badge hidden; 12L shows "12".
            if (count > 0) {
                countText.setText(String.valueOf(count));
                countText.setVisibility(View.VISIBLE);
            } else {
                countText.setVisibility(View.GONE);
            }
        }
        // True means MyPageAdapter still has the tutorial pending, which also blocks count updates
        // until cleared.
        if (item.getData() instanceof Boolean) {
            if ((Boolean)item.getData()==true) {
                indicatorImage.setVisibility(View.VISIBLE);
            } else {
                indicatorImage.setVisibility(View.GONE);
            }
        }
    }
}
