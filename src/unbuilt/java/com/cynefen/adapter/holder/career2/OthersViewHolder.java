/*
 * Shows the free-text section of a career page in one text view, passing the segment's content to
 * StringUtils.join with a newline separator.
 */
package com.cynefen.adapter.holder.career2;

import android.view.View;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.mv_.model.dto.career.CareerData;
import com.cynefen.mv_.model.dto.career.Others;
import com.cynefen.utils.strings.StringUtils;

public class OthersViewHolder extends CareerViewHolder {

    private TextView textView;

    public OthersViewHolder(View itemView, boolean isMy) {
        super(itemView, isMy);

        textView = (TextView) itemView.findViewById(R.id.tv_text);
    }

    @Override
    public void showData(CareerData data) {
        Others.Segment segment = (Others.Segment) data.getData();

        textView.setText(StringUtils.join(segment.getContent(), "\n"));

    }

}
