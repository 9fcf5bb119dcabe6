/*
 * A row with the fixed title "点击查看更多" that calls finishEditing on the callback when clicked; it
 * always passes false for isMy.
 */
package com.cynefen.adapter.holder.career2;

import android.view.View;

import com.cynefen.mv_.career.tags.CareerEditView;
import com.cynefen.mv_.model.dto.career.CareerData;

public class ViewMoreViewHolder extends CareerItemHolder {

    public ViewMoreViewHolder(View itemView, CareerEditView callback) {
        super(itemView, false, callback);
    }

    @Override
    void onItemClick(CareerData data) {
        callback.finishEditing();
    }

    @Override
    String getTitle(CareerData data) {
        return "点击查看更多";
    }

}
