/*
 * Row whose warning view is shown or hidden from a Boolean payload. bindData shows it only when
 * the payload is non-null and true, and hides it with GONE otherwise, so it takes up no space.
 */
package com.cynefen.adapter.holder.career.mycareer;

import android.view.View;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.mv_.model.dto.career.MyCareerData;

/**
 * Holder for text with warning
 */
public class TextWarningAltHolder extends BaseCareerHolder {
    @Override
    public void bindData(MyCareerData data) {
        // The payload is cast to Boolean, so any other non-null type throws ClassCastException; a
        // null payload hides the warning.
        if (data.getData() != null && (Boolean) data.getData()) {
            warningView.setVisibility(View.VISIBLE);
        } else {
            warningView.setVisibility(View.GONE);
        }
    }

    public TextWarningAltHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.tv_text);
        warningView = (TextView) itemView.findViewById(R.id.tv_warning);
    }
    private TextView titleView;
    private TextView warningView;
}
