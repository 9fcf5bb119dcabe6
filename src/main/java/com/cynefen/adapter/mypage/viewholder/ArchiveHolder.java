/*
 * Archive row: a tap asks the presenter to open the career screen, and the title is a fixed
 * literal string rather than a string resource.
 */
package com.cynefen.adapter.mypage.viewholder;

import android.view.View;

import com.cynefen.mv_.career2.CareerView;

public class ArchiveHolder extends BaseMyPageHolder {


    public ArchiveHolder(View itemView, CareerView presenter) {
        super(itemView, presenter);
    }

    @Override
    void onItemClick() {
        presenter.openCareer();
    }

    @Override
    String getTitle() {
        return "档案（浏览）";
    }
}
