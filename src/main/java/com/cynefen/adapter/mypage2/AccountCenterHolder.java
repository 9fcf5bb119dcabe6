/*
 * Binds the account page's heading row by setting the shared text view's title only for one data
 * type. The view is looked up once in the constructor and reused on every bind.
 */
package com.cynefen.adapter.mypage2;

import android.view.View;
import android.widget.TextView;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.mv_.model.dto.mypage.MyPageData;

/**
 * @描述 账号首页 - 公共信息文本头
 */
public class AccountCenterHolder extends BaseMyPageHolder {

    private TextView titleView;

    public AccountCenterHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.tv_text);
    }

    @Override
    public void onResult(MyPageData myPageData) {
        // Only type 5200 writes a title. Any other type leaves tv_text unchanged, so a recycled
        // row keeps the text from its previous bind.
        switch (myPageData.getType()) {
            case 5200:
                titleView.setText(CynefenApplication.getInstance().getString(R.string.text_account_center_title));
                break;
            default:
                break;
        }
    }
}
