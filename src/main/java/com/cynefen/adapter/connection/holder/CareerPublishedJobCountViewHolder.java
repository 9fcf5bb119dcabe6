/*
 * Count row that formats its payload into text_item_other_published_job_count and calls
 * CareerView.clearFields when tapped.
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

public class CareerPublishedJobCountViewHolder extends CareerViewHolder {

    @BindView(R.id.tv_text)
    TextView mTitleTV;

    public CareerPublishedJobCountViewHolder(View itemView, CareerView careerView) {
        super(itemView, true);
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(v -> careerView.clearFields());
    }

    @Override
    public void bind(CareerData careerData) {
        // Unlike the Long-based count rows, this payload must be an Integer. It is unboxed to int,
        // so a null payload throws NullPointerException and a Long throws ClassCastException.
        int count = (Integer) careerData.getData();
        mTitleTV.setText(String.format(CynefenApplication.getInstance().getString(R.string.text_item_other_published_job_count), count ));
    }

}
