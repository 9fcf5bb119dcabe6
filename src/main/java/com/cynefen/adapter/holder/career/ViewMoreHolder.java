/*
 * Fills a single-line "view more" row with a fixed title. It passes readOnly as false and ignores
 * the bound data for both the title and the click, which calls CareerView.showDialog.
 */
package com.cynefen.adapter.holder.career;

import android.view.View;

import com.cynefen.mv_.career.CareerView;
import com.cynefen.mv_.model.dto.career.CareerData;

public class ViewMoreHolder extends SingleLineCareerHolder {
    public ViewMoreHolder(View itemView, CareerView listener) {
        super(itemView, false, listener);
    }

    @Override
    void onItemClick(CareerData data) {
        listener.showDialog();
    }

    @Override
    String getTitleText(CareerData data) {
        return "点击查看更多";
    }
}
