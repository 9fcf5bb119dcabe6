/*
 * Talent pool row: a tap opens the talent pool screen, and bind shows a tutorial indicator and a
 * description whose text depends on the row's Boolean data and, once that is false, on the
 * TalentPool stored in extraData by MyPageAdapter.
 */
package com.cynefen.adapter.mypage.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.mv_.model.dto.career.TalentPool;
import com.cynefen.mv_.model.dto.mypage.MyPageData;
import com.cynefen.mv_.career2.CareerView;

public class TalentPoolHolder extends BaseMyPageHolder {

    private ImageView indicatorImage;
    private TextView descriptionText;

    public TalentPoolHolder(View itemView, CareerView presenter) {
        super(itemView, presenter);
        this.indicatorImage = (ImageView) itemView.findViewById(R.id.tv_tutorial_indicator);
        this.descriptionText = (TextView) itemView.findViewById(R.id.tv_description);
    }

    @Override
    public void bind(MyPageData item) {
        super.bind(item);

        // The description is made visible on every bind even when no branch below sets its text,
        // so in that case it shows the layout text or the text from the holder's previous bind.
        descriptionText.setVisibility(View.VISIBLE);
        // Boolean true shows the indicator and the introduction text. Boolean false shows the
        // status from extraData, but only when extraData is a TalentPool. Non-Boolean data leaves
        // the indicator and the text unchanged.
        if (item.getData() instanceof Boolean) {
            if ((Boolean)item.getData()==true) {
                indicatorImage.setVisibility(View.VISIBLE);
                descriptionText.setText(R.string.text_talent_pool_introduction);
            } else {
                indicatorImage.setVisibility(View.GONE);
                if (item.getExtraData() instanceof TalentPool) {
                    // Only this branch reads extraData, so a pool stored while the tutorial flag
                    // is still true appears only after clearTalentPoolIndicator.
                    if (((TalentPool) item.getExtraData()).getInPool()==true) {
                        descriptionText.setText(R.string.text_in_talent_pool);
                    } else {
                        descriptionText.setText(R.string.text_not_in_talent_pool);
                    }
                }
            }
        }
    }

    @Override
    String getTitle() {
        return CynefenApplication.getInstance().getString(R.string.text_talent_pool);
    }

    @Override
    void onItemClick() {
        presenter.openTalentPool();
    }
}
