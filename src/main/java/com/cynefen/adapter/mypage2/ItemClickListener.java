/*
 * Forwards each click on a row to its holder's onClickItem, so subclasses decide where to
 * navigate.
 */
package com.cynefen.adapter.mypage2;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    final MyPageItemHolder holder;

    ItemClickListener(MyPageItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.onClickItem();
    }

}
