/*
 * Evaluations row: a tap opens friend evaluations, and bind shows a fixed description plus either
 * a count badge or a tutorial indicator, chosen by the runtime class of the row's data.
 */
package com.cynefen.adapter.mypage.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.mv_.model.dto.mypage.MyPageData;
import com.cynefen.mv_.career2.CareerView;

public class EvaluationsHolder extends BaseMyPageHolder {

    private ImageView indicatorImage;
    private TextView countText;
    private TextView descriptionText;

    public EvaluationsHolder(View itemView, CareerView presenter) {
        super(itemView, presenter);
        this.countText = (TextView) itemView.findViewById(R.id.tv_count_indicator);
        this.indicatorImage = (ImageView) itemView.findViewById(R.id.tv_tutorial_indicator);
        this.descriptionText = (TextView) itemView.findViewById(R.id.tv_description);
    }

    @Override
    void onItemClick() {
        presenter.openFriendEvaluations();
    }

    @Override
    String getTitle() {
        return CynefenApplication.getInstance().getString(R.string.text_my_page_evaluations);
    }

    @Override
    public void bind(MyPageData item) {
        super.bind(item);
        // Both badges are hidden first because holders are recycled; only a matching data class
        // below turns one back on, so null or any other class leaves both hidden.
        countText.setVisibility(View.GONE);
        indicatorImage.setVisibility(View.GONE);
        descriptionText.setText(R.string.text_invite_friends_to_evaluate_to_increase_competitiveness);
        descriptionText.setVisibility(View.VISIBLE);
        if (item.getData() instanceof Long) {
            Long count = (Long) item.getData();
            // A count of 0 or below hides the badge; for example, data 3L shows "3".
            if (count > 0) {
                countText.setText(String.valueOf(count));
                countText.setVisibility(View.VISIBLE);
            } else {
                countText.setVisibility(View.GONE);
            }
        }

        // Boolean true shows the tutorial indicator; the data is a single object, so count and
        // indicator never show together.
        if (item.getData() instanceof Boolean) {
            if ((Boolean)item.getData()==true) {
                indicatorImage.setVisibility(View.VISIBLE);
            } else {
                indicatorImage.setVisibility(View.GONE);
            }
        }
    }
}
