/*
 * Shows a work-history entry as a two-line list row: the main text is the segment's title, the
 * subtitle is its start date as year and month, and a tap passes the segment to the edit listener.
 * Each method casts the entry's data to Works.Segment, so the entry must hold one.
 */
package com.cynefen.adapter.holder.career.mycareer;

import android.view.View;

import com.cynefen.mv_.model.dto.career.MyCareerData;
import com.cynefen.mv_.model.dto.career.Works;
import com.cynefen.mv_.career.CareerEditView;
import com.cynefen.utils.DateUtils;

public class WorksHolder extends AbstractTwoLineHolder {

    public WorksHolder(View itemView, CareerEditView listener) {
        super(itemView, listener);
    }

    @Override
    void onItemClick(MyCareerData dataEntity) {
        Works.Segment segment = (Works.Segment) dataEntity.getData();
        listener.showWork(segment);
    }

    @Override
    String createText(MyCareerData dataEntity) {
        Works.Segment segment = (Works.Segment) dataEntity.getData();
        return segment.getTitle();
    }

    @Override
    String createSubtitle(MyCareerData dataEntity) {
        Works.Segment segment = (Works.Segment) dataEntity.getData();
        return DateUtils.formatOrEmpty(segment.getStartDate(), "yyyy-MM");
    }
}
