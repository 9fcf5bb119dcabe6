/*
 * Common base for every my page holder; the bind(MyPageData) contract that MyPageAdapter calls
 * comes from CareerDetailView.Callback.
 */
package com.cynefen.adapter.mypage.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cynefen.mv_.model.dto.mypage.MyPageData;
import com.cynefen.mv_.view.career.CareerDetailView;

public abstract class MyPageViewHolder extends RecyclerView.ViewHolder implements CareerDetailView.Callback<MyPageData> {
    public MyPageViewHolder(View itemView) {
        super(itemView);
    }
}
