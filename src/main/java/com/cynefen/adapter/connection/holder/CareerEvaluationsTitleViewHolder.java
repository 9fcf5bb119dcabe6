/*
 * Header row that shows an evaluation count: bind formats the Long carried by CareerData into the
 * text_item_evaluations string.
 */
package com.cynefen.adapter.connection.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.adapter.holder.career.CareerViewHolder;
import com.cynefen.mv_.model.dto.career.CareerData;

public class CareerEvaluationsTitleViewHolder extends CareerViewHolder {

    @BindView(R.id.tv_title)
    TextView mTitleTV;

    public CareerEvaluationsTitleViewHolder(View itemView) {
        super(itemView, true);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(CareerData careerData) {
        // The payload must be a Long; any other type makes this cast throw. The format string
        // comes from the application instance, not from the item view's context.
        Long count = (Long) careerData.getData();
        mTitleTV.setText(String.format(CynefenApplication.getInstance().getString(R.string.text_item_evaluations), count ));
    }
}
