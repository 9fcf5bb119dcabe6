/*
 * Privacy row: shows a fixed title, a privacy button whose label reflects a strategy code in the
 * row's data, and a view profile button. Unlike the title rows, it has two separate click targets
 * instead of a whole-row click, and it keeps both the ProgressView listener and the presenter that
 * MyPageAdapter passed at creation.
 */
package com.cynefen.adapter.mypage.viewholder;

import android.view.View;
import android.widget.TextView;

import carbon.widget.ImageView;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.mv_.model.dto.mypage.MyPageData;
import com.cynefen.mv_.career.ProgressView;
import com.cynefen.mv_.career2.CareerView;

public class PrivacyHolder extends MyPageViewHolder {

    private TextView titleText;
    private View privacyButton;
    private TextView privacyText;
    private ImageView viewProfileButton;
    private ProgressView listener;
    private CareerView presenter;

    public PrivacyHolder(View itemView, ProgressView listener, CareerView presenter) {
        super(itemView);
        this.listener = listener;
        this.presenter = presenter;
        titleText = (TextView) itemView.findViewById(R.id.tv_text);
        privacyButton = itemView.findViewById(R.id.btn_privacy);
        privacyText = (TextView) itemView.findViewById(R.id.tv_privacy);
        viewProfileButton = (ImageView) itemView.findViewById(R.id.btn_view_profile);
        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls hideProgress on the listener held since construction.
                PrivacyHolder.this.listener.hideProgress();
            }
        });
        viewProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrivacyHolder.this.presenter.openCareer();
            }
        });
    }

    @Override
    public void bind(MyPageData item) {
        titleText.setText(CynefenApplication.getInstance().getString(R.string.text_profile_present_strategy));
        // The data must be a String or null, as stored by MyPageAdapter.setName; any other class
        // would make this cast throw.
        String strategy = (String) item.getData();
        if (strategy == null) {
            privacyButton.setVisibility(View.GONE);
        } else {
            privacyButton.setVisibility(View.VISIBLE);
            // Only "1" and "2" set the label; any other code leaves whatever text the view already
            // had, which on a recycled holder is the previous row's label.
            switch (strategy) {
                case "1":
                    privacyText.setText(CynefenApplication.getInstance().getString(R.string.text_profile_present_strategy_detail));
                    break;
                case "2":
                    privacyText.setText(CynefenApplication.getInstance().getString(R.string.text_profile_present_strategy_simple));
                    break;
            }
        }
    }
}
