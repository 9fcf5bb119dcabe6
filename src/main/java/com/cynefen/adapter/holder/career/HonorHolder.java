/*
 * Fills a two-line career row for an honor segment: the first content line is the title and the
 * start month is the subtitle. A click opens the segment through CareerView.showHonor.
 */
package com.cynefen.adapter.holder.career;

import android.view.View;

import com.annimon.stream.Optional;
import com.cynefen.mv_.career.CareerView;
import com.cynefen.mv_.model.dto.career.CareerData;
import com.cynefen.mv_.model.dto.career.Honors;
import com.cynefen.utils.DateUtils;

public class HonorHolder extends TwoLineCareerHolder {

    public HonorHolder(View itemView, boolean readOnly, CareerView listener) {
        super(itemView, readOnly, listener);
    }

    @Override
    void onItemClick(CareerData data) {
        listener.showHonor((Honors.Segment) data.getData());
    }

    @Override
    String getTitleText(CareerData data) {
        Honors.Segment segment = (Honors.Segment) data.getData();
        // Returns null for a missing or empty content list, and TextView.setText shows null as
        // empty text.
        return segment.getContent() != null && segment.getContent().size() > 0 ? segment.getContent().get(0) : null;
    }

    @Override
    String getSubtitleText(CareerData data) {
        Honors.Segment segment = (Honors.Segment) data.getData();
        final Optional startDateOptional = Optional.ofNullable(segment.getStartDate());
        // Only the start date is shown, formatted yyyy-MM; no end date is read, and a missing
        // start gives an empty subtitle.
        return startDateOptional.isPresent() ? DateUtils.formatOrEmpty((Long) startDateOptional.get(), "yyyy-MM") : "";
    }
}
