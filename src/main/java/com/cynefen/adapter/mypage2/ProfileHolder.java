/*
 * Text row titled from text_my_profile. Clicking it calls openMyCareer, which is also what
 * ArchiveHolder calls.
 */
package com.cynefen.adapter.mypage2;

import android.view.View;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.mv_.career2.CareerView;

/**
 * @描述 我的页面 - 我的简历 项
 */
public class ProfileHolder extends MyPageItemHolder {

    public ProfileHolder(View itemView, CareerView navigator) {
        super(itemView, navigator);
    }

    @Override
    String getTitle() {
        return CynefenApplication.getInstance().getString(R.string.text_my_profile);
    }

    @Override
    void onClickItem() {
        navigator.openMyCareer();
    }
}
