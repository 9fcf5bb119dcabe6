/*
 * Specializes TwoLineCareerHolder for works entries, where each bound CareerData carries a
 * Works.Segment. The segment's title fills the first line and its start date, formatted as
 * year-month, fills the second. A click forwards the same segment to the listener's showWork.
 */
package com.cynefen.adapter.holder.career;

import android.view.View;

import com.cynefen.mv_.model.dto.career.CareerData;
import com.cynefen.mv_.model.dto.career.Works;
import com.cynefen.mv_.career.CareerView;
import com.cynefen.utils.DateUtils;

/**
 * Holder of works career
 */
public class WorksHolder extends TwoLineCareerHolder {

    public WorksHolder(View itemView, boolean readOnly, CareerView listener) {
        super(itemView, readOnly, listener);
    }

    @Override
    void onItemClick(CareerData career) {
        listener.showWork((Works.Segment) career.getData());
    }

    @Override
    String getTitleText(CareerData career) {
        return ((Works.Segment) career.getData()).getTitle();
    }

    @Override
    String getSubtitleText(CareerData career) {
        return DateUtils.format(((Works.Segment) career.getData()).getStartDate(), "yyyy-MM");
    }
}
