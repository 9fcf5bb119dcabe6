/*
 * Fills a single-line career row for a skill segment; a click opens it through
 * CareerView.showSkill.
 */
package com.cynefen.adapter.holder.career;

import android.text.TextUtils;
import android.view.View;

import com.cynefen.mv_.career.CareerView;
import com.cynefen.mv_.model.dto.career.CareerData;
import com.cynefen.mv_.model.dto.career.Skills;

public class SkillHolder extends SingleLineCareerHolder {

    public SkillHolder(View itemView, boolean readOnly, CareerView listener) {
        super(itemView, readOnly, listener);
    }

    @Override
    void onItemClick(CareerData data) {
        listener.showSkill((Skills.Segment) data.getData());
    }

    @Override
    String getTitleText(CareerData data) {
        Skills.Segment segment = (Skills.Segment) data.getData();
        StringBuilder builder = new StringBuilder();
        // Certificate text is used when the category carries a certificate; otherwise the
        // complement text is used. A non-empty level then follows after a space, so complement X
        // with level Y gives "X Y", and an empty level adds nothing.
        if (segment.getCategory() != null && segment.getCategory().getCertificate() != null) {
            builder.append(segment.getCategory().getCertificate().getText());
        } else {
            builder.append(segment.getComplement());
        }
        if (!TextUtils.isEmpty(segment.getLevel())) {
            builder.append(" ").append(segment.getLevel());
        }
        return builder.toString();
    }
}
