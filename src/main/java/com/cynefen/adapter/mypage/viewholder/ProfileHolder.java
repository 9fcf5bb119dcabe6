/*
 * Profile row: shows the localized my profile title, and a tap anywhere on the row asks the
 * presenter to open the user's own career screen.
 */
package com.cynefen.adapter.mypage.viewholder;

import android.view.View;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.mv_.career2.CareerView;

public class ProfileHolder extends BaseMyPageHolder {

    public ProfileHolder(View itemView, CareerView presenter) {
        super(itemView, presenter);
    }

    @Override
    void onItemClick() {
        presenter.openMyCareer();
    }

    @Override
    String getTitle() {
        return CynefenApplication.getInstance().getString(R.string.text_my_profile);
    }
}
