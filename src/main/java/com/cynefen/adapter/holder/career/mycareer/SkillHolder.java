/*
 * Single-line row for a skill entry held in a Skills.Segment. The label is a certificate name or
 * the free complement text, followed by the level when one is set. A click forwards the segment to
 * showSkill.
 */
package com.cynefen.adapter.holder.career.mycareer;

import android.text.TextUtils;
import android.view.View;

import com.cynefen.mv_.model.dto.career.MyCareerData;
import com.cynefen.mv_.model.dto.career.Skills;
import com.cynefen.mv_.career.CareerEditView;

/**
 * Holder for Skill line item
 */
public class SkillHolder extends AbstractSingleLineHolder {

    public SkillHolder(View itemView, CareerEditView listener) {
        super(itemView, listener);
    }

    @Override
    void onItemClick(MyCareerData career) {
        listener.showSkill((Skills.Segment) career.getData());
    }

    @Override
    String createText(MyCareerData career) {
        Skills.Segment skill = (Skills.Segment) career.getData();
        StringBuilder builder = new StringBuilder();
        // The certificate text is used only when both the category and its certificate exist;
        // otherwise the complement is used. A level is appended after a space only when it is
        // non-empty, so "X" with level "Y" gives "X Y" and without a level gives "X".
        if (skill.getCategory() != null && skill.getCategory().getCertificate() != null) {
            builder.append(skill.getCategory().getCertificate().getText());
        } else {
            builder.append(skill.getComplement());
        }

        if (!TextUtils.isEmpty(skill.getLevel())) {
            builder.append(" ").append(skill.getLevel());
        }
        return builder.toString();
    }
}
