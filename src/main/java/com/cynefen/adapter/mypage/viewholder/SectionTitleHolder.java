/*
 * Section header row: bind picks the header text from the row type, and only type 5200 has a text,
 * the account center title. Any other type leaves the title as inflated or as set by the holder's
 * previous bind.
 */
package com.cynefen.adapter.mypage.viewholder;

import android.view.View;
import android.widget.TextView;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.mv_.model.dto.mypage.MyPageData;

public class SectionTitleHolder extends MyPageViewHolder {

    private TextView titleText;

    public SectionTitleHolder(View itemView) {
        super(itemView);
        titleText = (TextView) itemView.findViewById(R.id.tv_text);
    }

    @Override
    public void bind(MyPageData item) {
        switch (item.getType()) {
            case 5200: // section title
                titleText.setText(CynefenApplication.getInstance().getString(R.string.text_account_center_title));
                break;
        }
    }
}
