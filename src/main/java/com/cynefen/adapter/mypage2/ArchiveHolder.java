/*
 * Text row with a hard-coded title. Clicking it calls openMyCareer, the same destination as
 * ProfileHolder.
 */
package com.cynefen.adapter.mypage2;

import android.view.View;

import com.cynefen.mv_.career2.CareerView;

/**
 * @描述 我的页面 - 档案 项
 */
public class ArchiveHolder extends MyPageItemHolder {

    public ArchiveHolder(View itemView, CareerView navigator) {
        super(itemView, navigator);
    }

    @Override
    String getTitle() {
        return "档案（浏览）";
    }

    @Override
    void onClickItem() {
        navigator.openMyCareer();
    }
}
