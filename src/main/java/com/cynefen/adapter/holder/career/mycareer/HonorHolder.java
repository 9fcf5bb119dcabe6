/*
 * Two-line row for an honor entry: the title is the first content string of the Honors.Segment,
 * the subtitle is its start date as year-month, and a click forwards the segment to showHonor.
 */
package com.cynefen.adapter.holder.career.mycareer;

import android.view.View;

import com.cynefen.mv_.model.dto.career.Honors;
import com.cynefen.mv_.model.dto.career.MyCareerData;
import com.cynefen.mv_.career.CareerEditView;
import com.cynefen.utils.DateUtils;

/**
 * Holder for Honor with two line text
 */
public class HonorHolder extends AbstractTwoLineHolder {

    public HonorHolder(View itemView, CareerEditView listener) {
        super(itemView, listener);
    }

    @Override
    void onItemClick(MyCareerData career) {
        listener.showHonor((Honors.Segment) career.getData());
    }

    @Override
    String createText(MyCareerData career) {
        Honors.Segment segment = (Honors.Segment) career.getData();
        // A null or empty content list gives a null title, which TextView.setText displays as
        // empty text.
        return segment.getContent() != null && segment.getContent().size() > 0 ? segment.getContent().get(0) : null;
    }

    @Override
    String createSubtitle(MyCareerData career) {
        return DateUtils.format(((Honors.Segment) career.getData()).getStartDate(), "yyyy-MM");
    }
}
