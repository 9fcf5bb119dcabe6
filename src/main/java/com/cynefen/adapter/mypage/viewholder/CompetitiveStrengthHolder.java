/*
 * Competitive strength row: a tap opens the competitive strength screen, and bind adds a points
 * line under the title when the row's data holds a CompetitiveStrength.
 */
package com.cynefen.adapter.mypage.viewholder;

import android.view.View;
import android.widget.TextView;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.mv_.model.dto.career.CompetitiveStrength;
import com.cynefen.mv_.model.dto.mypage.MyPageData;
import com.cynefen.mv_.career2.CareerView;

public class CompetitiveStrengthHolder extends BaseMyPageHolder {

    private TextView descriptionText;

    public CompetitiveStrengthHolder(View itemView, CareerView presenter) {
        super(itemView, presenter);
        this.descriptionText = (TextView) itemView.findViewById(R.id.tv_description);
    }

    @Override
    void onItemClick() {
        presenter.openCompetitiveStrength();
    }

    @Override
    public void bind(MyPageData item) {
        super.bind(item);
        // Any other data, including null before updateCompetitiveStrength runs, hides the points
        // line, so a recycled holder does not keep an older score.
        if (item.getData() instanceof CompetitiveStrength) {
            CompetitiveStrength competitiveStrength = (CompetitiveStrength) item.getData();
            descriptionText.setVisibility(View.VISIBLE);
            // The three scores are combined with + and passed as the single format argument of
            // text_x_point.
            descriptionText.setText(CynefenApplication.getInstance().getString(R.string.text_x_point, competitiveStrength.getReliability()+competitiveStrength.getCompleteness()+competitiveStrength.getActiveness()));
        } else {
            descriptionText.setVisibility(View.GONE);
        }
    }

    @Override
    String getTitle() {
        return CynefenApplication.getInstance().getString(R.string.text_competitive_strength);
    }

}
