/*
 * Base for every row holder in this list: a RecyclerView holder that also receives its MyPageData
 * through ResultCallback.onResult to bind itself.
 */
package com.cynefen.adapter.mypage2;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cynefen.mv_.model.dto.mypage.MyPageData;
import com.cynefen.mvp.career.ResultCallback;

public abstract class BaseMyPageHolder extends RecyclerView.ViewHolder implements ResultCallback<MyPageData> {

    public BaseMyPageHolder(View itemView) {
        super(itemView);
    }

}
