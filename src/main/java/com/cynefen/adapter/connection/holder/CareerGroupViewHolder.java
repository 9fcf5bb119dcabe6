/*
 * Count row that formats a Long payload into text_item_other_group and calls CareerView.showEdit
 * when tapped.
 */
package com.cynefen.adapter.connection.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.adapter.holder.career.CareerViewHolder;
import com.cynefen.mv_.career.CareerView;
import com.cynefen.mv_.model.dto.career.CareerData;

public class CareerGroupViewHolder extends CareerViewHolder {

    @BindView(R.id.tv_text)
    TextView mTitleTV;

    public CareerGroupViewHolder(View itemView, CareerView careerView) {
        super(itemView, true);
        ButterKnife.bind(this,itemView);
        // Set once per holder, independent of the data later passed to bind.
        itemView.setOnClickListener(v -> careerView.showEdit());
    }

    @Override
    public void bind(CareerData careerData) {
        // Same Long payload contract as the other group count row. The published-job row uses an
        // Integer instead, so the payloads are not interchangeable.
        Long count = (Long) careerData.getData();
        mTitleTV.setText(String.format(CynefenApplication.getInstance().getString(R.string.text_item_other_group), count));
    }

}
