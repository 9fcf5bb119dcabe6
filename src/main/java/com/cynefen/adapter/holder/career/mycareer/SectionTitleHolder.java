package com.cynefen.adapter.holder.career.mycareer;

import android.view.View;
import android.widget.TextView;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.mv_.model.dto.career.MyCareerData;

/**
 * Holder for section title
 */
public class SectionTitleHolder extends BaseCareerHolder {

    @Override
    public void bindData(MyCareerData data) {
        // 按数据类型显示分组标题
        switch (data.getType()) {
            case 5100:
                titleView.setText(CynefenApplication.getInstance().getString(R.string.text_educations));
                break;
            case 5200:
                titleView.setText(CynefenApplication.getInstance().getString(R.string.text_my_experiences));
                break;
            case 5400:
                titleView.setText(CynefenApplication.getInstance().getString(R.string.text_skills));
                break;
            case 5500:
                titleView.setText(CynefenApplication.getInstance().getString(R.string.text_honors));
                break;
            case 5600:
                titleView.setText(CynefenApplication.getInstance().getString(R.string.text_works));
                break;
            case 5700:
                titleView.setText(CynefenApplication.getInstance().getString(R.string.text_issues));
                break;
            case 5800:
                titleView.setText(CynefenApplication.getInstance().getString(R.string.text_hobbies));
                break;
            case 5900:
                titleView.setText(CynefenApplication.getInstance().getString(R.string.text_others));
                break;
            // An unknown type leaves the text untouched, so a reused holder keeps its previous
            // title.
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
