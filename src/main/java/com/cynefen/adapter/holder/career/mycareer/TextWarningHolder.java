/*
 * Row whose warning view depends on a Boolean payload: bindData makes it VISIBLE only for a
 * non-null true value and GONE otherwise.
 */
package com.cynefen.adapter.holder.career.mycareer;

import android.view.View;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.mv_.model.dto.career.MyCareerData;

/**
 * Holder for text with warning
 */
public class TextWarningHolder extends BaseCareerHolder {

    @Override
    public void bindData(MyCareerData data) {
        // A null payload hides the warning; a non-null payload of any type other than Boolean
        // fails the cast with ClassCastException.
        if (data.getData() != null && (Boolean) data.getData()) {
            warningView.setVisibility(View.VISIBLE);
        } else {
            warningView.setVisibility(View.GONE);
        }
    }

    public TextWarningHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.tv_text);
        warningView = (TextView) itemView.findViewById(R.id.tv_warning);
    }

    private TextView titleView;
    private TextView warningView;
}
