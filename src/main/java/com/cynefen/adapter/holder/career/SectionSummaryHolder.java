/*
 * Builds a one-line summary of section counts from PrivateSectionInfo. Each positive count among
 * skills, honors, works, issues and hobbies becomes a phrase of the count, 个 and the section label
 * from string resources. A positive other count adds the fixed phrase 及其他信息 with no number. The
 * phrases are joined with "、" in that fixed order.
 */
package com.cynefen.adapter.holder.career;

import android.view.View;
import android.widget.TextView;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.mv_.model.dto.career.CareerData;
import com.cynefen.mv_.model.dto.career.PrivateSectionInfo;
import com.cynefen.utils.strings.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SectionSummaryHolder extends CareerViewHolder {

    private TextView textView;

    public SectionSummaryHolder(View itemView, boolean readOnly) {
        super(itemView, readOnly);
        textView = (TextView) itemView.findViewById(R.id.tv_text);
    }

    @Override
    public void bind(CareerData data) {
        final PrivateSectionInfo privateSectionInfo = (PrivateSectionInfo) data.getData();
        final List<String> countStringArray = new ArrayList<>();
        final StringBuilder builder = new StringBuilder();
        // Counts of zero or below are skipped, so info with no positive count leaves nothing to
        // join. Example: skills 3, hobbies 1 and other 2 give "3个" plus the skills label, "、",
        // "1个" plus the hobbies label, "、", then 及其他信息.
        if (privateSectionInfo.getSkillCount() > 0) {
            countStringArray.add(formatCount(CynefenApplication.getInstance().getString(R.string.text_skills), privateSectionInfo.getSkillCount()));
        }
        if (privateSectionInfo.getHonorCount() > 0) {
            countStringArray.add(formatCount(CynefenApplication.getInstance().getString(R.string.text_honors), privateSectionInfo.getHonorCount()));
        }
        if (privateSectionInfo.getWorkCount() > 0) {
            countStringArray.add(formatCount(CynefenApplication.getInstance().getString(R.string.text_works), privateSectionInfo.getWorkCount()));
        }
        if (privateSectionInfo.getIssueCount() > 0) {
            countStringArray.add(formatCount(CynefenApplication.getInstance().getString(R.string.text_issues), privateSectionInfo.getIssueCount()));
        }
        if (privateSectionInfo.getHobbyCount() > 0) {
            countStringArray.add(formatCount(CynefenApplication.getInstance().getString(R.string.text_hobbies), privateSectionInfo.getHobbyCount()));
        }
        if (privateSectionInfo.getOtherCount() > 0) {
            // The other count itself is never shown; only whether it is positive matters.
            countStringArray.add("及其他信息");
        }
        textView.setText(StringUtils.join(countStringArray, "、"));
    }

    /**
     * For example, text_skills with a count of 3 gives "3个" followed by that label.
     */
    private String formatCount(String text, int count) {
        final StringBuilder builder = new StringBuilder();
        builder.append(count).append("个").append(text);
        return builder.toString();
    }
}
