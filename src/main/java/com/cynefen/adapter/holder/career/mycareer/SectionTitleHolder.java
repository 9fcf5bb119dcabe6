/*
 * Header row for each section of the career editing list. bindData chooses a title string by the
 * item's type constant, does not read the payload, and the row has no click handling.
 */
package com.cynefen.adapter.holder.career.mycareer;

import android.view.View;
import android.widget.TextView;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.mv_.model.dto.career.MyCareerData;
import com.cynefen.mv_.model.dto.career.MyCareerData.Types;

/**
 * Holder for section title
 */
public class SectionTitleHolder extends BaseCareerHolder {

    @Override
    public void bindData(MyCareerData data) {
        // 按数据类型显示分组标题
        switch (data.getType()) {
            case Types.TYPE_SECTION_TITLE_EDUCATIONS:
                titleView.setText(CynefenApplication.getInstance().getString(R.string.text_educations));
                break;
            case Types.TYPE_SECTION_TITLE_EXPERIENCES:
                titleView.setText(CynefenApplication.getInstance().getString(R.string.text_my_experiences));
                break;
            case Types.TYPE_SECTION_TITLE_SKILLS:
                titleView.setText(CynefenApplication.getInstance().getString(R.string.text_skills));
                break;
            case Types.TYPE_SECTION_TITLE_HONORS:
                titleView.setText(CynefenApplication.getInstance().getString(R.string.text_honors));
                break;
            case Types.TYPE_SECTION_TITLE_WORKS:
                titleView.setText(CynefenApplication.getInstance().getString(R.string.text_works));
                break;
            case Types.TYPE_SECTION_TITLE_ISSUES:
                titleView.setText(CynefenApplication.getInstance().getString(R.string.text_issues));
                break;
            case Types.TYPE_SECTION_TITLE_HOBBIES:
                titleView.setText(CynefenApplication.getInstance().getString(R.string.text_hobbies));
                break;
            case Types.TYPE_SECTION_TITLE_OTHERS:
                titleView.setText(CynefenApplication.getInstance().getString(R.string.text_others));
                break;
            default:
                break;
        }

    }

    public SectionTitleHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.tv_text);
    }

    private TextView titleView;
}
