/*
 * Binds the skill-tags row. The template sets the title from text_skill_tags, and the data type
 * then decides which extra indicator appears. A click on the row calls navigator.openTags().
 */
package com.cynefen.adapter.mypage2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.mv_.model.dto.mypage.MyPageData;
import com.cynefen.mv_.career2.CareerView;

/**
 * @描述 我的页面 - 我的标签 项
 */
public class SkillTagsHolder extends MyPageItemHolder {

    private TextView countView;
    private ImageView tutorialIndicator;

    public SkillTagsHolder(View itemView, CareerView navigator) {
        super(itemView, navigator);
        countView = (TextView) itemView.findViewById(R.id.tv_count_indicator);
        tutorialIndicator = (ImageView) itemView.findViewById(R.id.tv_tutorial_indicator);
    }

    @Override
    String getTitle() {
        return CynefenApplication.getInstance().getString(R.string.text_skill_tags);
    }

    @Override
    public void onResult(MyPageData myPageData) {
        // The super call keeps the title; skipping it would leave tv_text empty.
        super.onResult(myPageData);
        // Resetting both indicators first matters because holders are reused: a badge shown for
        // one bind must not survive into the next.
        countView.setVisibility(View.GONE);
        tutorialIndicator.setVisibility(View.GONE);
        // A Long above zero appears as the badge text. For example, 12 shows "12", while 0 or less
        // stays hidden.
        if (myPageData.getData() instanceof Long) {
            Long data = (Long) myPageData.getData();
            if (data > 0) {
                countView.setText(String.valueOf(data));
                countView.setVisibility(View.VISIBLE);
            } else {
                countView.setVisibility(View.GONE);
            }
        }
        // A Boolean true reveals the tutorial marker. Because the data is either a Long or a
        // Boolean, the badge and marker never show together, and null data shows neither.
        if (myPageData.getData() instanceof Boolean) {
            boolean data = (Boolean) myPageData.getData();
            if (data) {
                tutorialIndicator.setVisibility(View.VISIBLE);
            } else {
                tutorialIndicator.setVisibility(View.GONE);
            }
        }
    }

    @Override
    void onClickItem() {
        navigator.openTags();
    }
}
