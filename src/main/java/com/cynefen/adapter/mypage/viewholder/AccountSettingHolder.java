/*
 * Account setting row: shows a localized title, and a tap anywhere on the row asks the presenter
 * to open account settings through the click wiring inherited from BaseMyPageHolder.
 */
package com.cynefen.adapter.mypage.viewholder;

import android.view.View;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.mv_.career2.CareerView;

public class AccountSettingHolder extends BaseMyPageHolder {

    public AccountSettingHolder(View itemView, CareerView presenter) {
        super(itemView, presenter);
    }

    @Override
    void onItemClick() {
        presenter.openAccountSetting();
    }

    @Override
    String getTitle() {
        return CynefenApplication.getInstance().getString(R.string.text_account_setting);
    }
}
