/*
 * Row whose bind ignores its data, so it shows only what its layout inflated with.
 */
package com.cynefen.adapter.mypage2;

import android.view.View;

import com.cynefen.mv_.model.dto.mypage.MyPageData;

/**
 * @描述 不绑定数据的Holder
 */
public class EmptyHolder extends BaseMyPageHolder {

    public EmptyHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onResult(MyPageData data) {
    }

}
