/*
 * Summarises the counts of a private career section in one line of text. showData checks each
 * count in a fixed order: skills, honors, works, issues, hobbies. It adds a phrase for each
 * positive count and a closing phrase when other items exist. The list then goes to
 * StringUtils.join with "、" as the separator.
 */
package com.cynefen.adapter.holder.career2;

import android.view.View;
import android.widget.TextView;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.mv_.model.dto.career.CareerData;
import com.cynefen.mv_.model.dto.career.PrivateSectionInfo;
import com.cynefen.utils.strings.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SectionSummaryViewHolder extends CareerViewHolder {
    private TextView textView;

    public SectionSummaryViewHolder(View itemView, boolean isMy) {
        super(itemView, isMy);
        textView = (TextView) itemView.findViewById(R.id.tv_text);
    }

    @Override
    public void showData(CareerData data) {
        PrivateSectionInfo segment = (PrivateSectionInfo) data.getData();
        List<String> detail = new ArrayList<>();
        StringBuilder editHonorHintBuilder = new StringBuilder();

        // Only positive counts add a phrase; zero or negative counts leave no trace in the text.
        if (segment.getSkillCount() > 0) {
            detail.add(formatCount(CynefenApplication.getInstance().getString(R.string.text_skills), segment.getSkillCount()));
        }

        if (segment.getHonorCount() > 0) {
            detail.add(formatCount(CynefenApplication.getInstance().getString(R.string.text_honors), segment.getHonorCount()));
        }

        if (segment.getWorkCount() > 0) {
            detail.add(formatCount(CynefenApplication.getInstance().getString(R.string.text_works), segment.getWorkCount()));
        }

        if (segment.getIssueCount() > 0) {
            detail.add(formatCount(CynefenApplication.getInstance().getString(R.string.text_issues), segment.getIssueCount()));
        }

        if (segment.getHobbyCount() > 0) {
            detail.add(formatCount(CynefenApplication.getInstance().getString(R.string.text_hobbies), segment.getHobbyCount()));
        }

        if (segment.getOtherCount() > 0) {
            // Other items get the fixed phrase "及其他信息" with no number, always last in the list.
            detail.add("及其他信息");
        }


        textView.setText(StringUtils.join(detail, "、"));
    }

    /**
     * Puts the count before the name with "个" between them, e.g. count 3 and name N give "3个N".
     */
    private String formatCount(String name, int count) {
        StringBuilder builder = new StringBuilder();
        builder.append(count)
                .append("个")
                .append(name);
        return builder.toString();
    }
}
