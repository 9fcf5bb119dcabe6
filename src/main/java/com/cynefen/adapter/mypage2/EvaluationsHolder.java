/*
 * Shows the friend-evaluations row: the title from the template, plus either a count badge or a
 * tutorial marker chosen by the runtime type of the row's data. Clicking the row opens the friend
 * evaluations screen through the navigator.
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
 * @描述 我的页面 - 朋友的评价 项
 */
public class EvaluationsHolder extends MyPageItemHolder {

    private TextView countView;
    private ImageView tutorialIndicator;

    public EvaluationsHolder(View itemView, CareerView navigator) {
        super(itemView, navigator);
        countView = (TextView) itemView.findViewById(R.id.tv_count_indicator);
        tutorialIndicator = (ImageView) itemView.findViewById(R.id.tv_tutorial_indicator);
    }

    @Override
    String getTitle() {
        return CynefenApplication.getInstance().getString(R.string.text_my_page_evaluations);
    }

    @Override
    public void onResult(MyPageData myPageData) {
        // Sets the title first; without this super call the row would lose its title.
        super.onResult(myPageData);
        // Both indicators are hidden before the checks so that a recycled view never keeps an
        // indicator from an earlier bind.
        countView.setVisibility(View.GONE);
        tutorialIndicator.setVisibility(View.GONE);
        // Long data drives the count badge. For example, 4 shows "4", and 0 or a negative number
        // keeps the badge hidden.
        if (myPageData.getData() instanceof Long) {
            Long data = (Long) myPageData.getData();
            if (data > 0) {
                countView.setText(String.valueOf(data));
                countView.setVisibility(View.VISIBLE);
            } else {
                countView.setVisibility(View.GONE);
            }
        }
        // Boolean data drives only the tutorial marker. One value cannot be both Long and Boolean,
        // so at most one indicator is visible. Data of any other type, or null, leaves both
        // hidden.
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
        navigator.openFriendEvaluations();
    }
}
