/*
 * Plain text row on the account page, built on the MyPageItemHolder template. Binding only sets
 * the title, so the row ignores whatever data the MyPageData carries.
 */
package com.cynefen.adapter.mypage2;

import android.view.View;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.mv_.career2.CareerView;

/**
 * @描述 账号首页 - 账号设置
 */
public class AccountSettingHolder extends MyPageItemHolder {

    /**
     * Plain text row titled from text_account_setting; clicking it calls
     * navigator.openAccountSetting().
     */
    public AccountSettingHolder(View itemView, CareerView navigator) {
        super(itemView, navigator);
    }

    @Override
    String getTitle() {
        // The string is read from resources on every bind, so the title follows the current
        // locale.
        return CynefenApplication.getInstance().getString(R.string.text_account_setting);
    }

    @Override
    void onClickItem() {
        navigator.openAccountSetting();
    }
}
