/*
 * Binds the profile presentation strategy row. It sets a fixed title and then shows or hides the
 * privacy area according to the string held in the row's data. The constructor looks up the views
 * and attaches two listeners that reach back into this holder's callback fields.
 */
package com.cynefen.adapter.mypage2;

import android.view.View;
import android.widget.TextView;

import carbon.widget.ImageView;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.mv_.model.dto.mypage.MyPageData;
import com.cynefen.mv_.career.tags.InputView;
import com.cynefen.mv_.career.view.CareerView;

public class PrivacyStrategyHolder extends BaseMyPageHolder {

    private TextView titleView;
    private View privacyLayout;
    private TextView privacyText;
    private ImageView profileButton;

    /**
     * Package-visible because PrivacyClickListener and ViewProfileClickListener read these two
     * fields directly.
     */
    InputView strategyCallback;
    CareerView navigator;

    public PrivacyStrategyHolder(View itemView, InputView strategyCallback, CareerView navigator) {
        super(itemView);
        this.strategyCallback = strategyCallback;
        this.navigator = navigator;
        titleView = (TextView) itemView.findViewById(R.id.tv_text);
        privacyLayout = itemView.findViewById(R.id.btn_privacy);
        privacyText = (TextView) itemView.findViewById(R.id.tv_privacy);
        profileButton = (ImageView) itemView.findViewById(R.id.btn_view_profile);

        privacyLayout.setOnClickListener(new PrivacyClickListener(this));
        profileButton.setOnClickListener(new ViewProfileClickListener(this));
    }

    @Override
    public void onResult(MyPageData myPageData) {
        titleView.setText(CynefenApplication.getInstance().getString(R.string.text_profile_present_strategy));
        // The data is cast to String, so any other non-null type throws ClassCastException.
        String data = (String) myPageData.getData();
        // Without a strategy value the privacy area is hidden completely.
        if (data == null) {
            privacyLayout.setVisibility(View.GONE);
        } else {
            privacyLayout.setVisibility(View.VISIBLE);
            // "1" selects the detail text and "2" the simple text. Any other value shows the area
            // but leaves privacyText as it was, which may be stale text on a recycled view.
            switch (data) {
                case "1":
                    privacyText.setText(CynefenApplication.getInstance().getString(R.string.text_profile_present_strategy_detail));
                    break;
                case "2":
                    privacyText.setText(CynefenApplication.getInstance().getString(R.string.text_profile_present_strategy_simple));
                    break;
                default:
                    break;
            }
        }
    }
}
