/*
 * Shows an "other" career segment as its content lines in one TextView, with no click handling.
 */
package com.cynefen.adapter.holder.career;

import android.view.View;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.mv_.model.dto.career.CareerData;
import com.cynefen.mv_.model.dto.career.Others;
import com.cynefen.utils.strings.StringUtils;

public class OtherHolder extends CareerViewHolder {

    private TextView textView;

    public OtherHolder(View itemView, boolean readOnly) {
        super(itemView, readOnly);
        textView = (TextView) itemView.findViewById(R.id.tv_text);
    }

    @Override
    public void bind(CareerData data) {
        final Others.Segment segment = (Others.Segment) data.getData();
        // Each content entry is given its own line by the newline separator passed to
        // StringUtils.join.
        textView.setText(StringUtils.join(segment.getContent(), "\n"));
    }
}
