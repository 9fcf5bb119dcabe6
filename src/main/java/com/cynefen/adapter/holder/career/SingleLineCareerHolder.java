/*
 * Base for one-line career rows. The constructor finds tv_text and makes the whole item clickable.
 * bind stores the data and sets the title from getTitleText, and a click calls onItemClick with
 * the data from the latest bind. Unlike TwoLineCareerHolder, the click is wired whatever readOnly
 * is.
 */
package com.cynefen.adapter.holder.career;

import android.view.View;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.mv_.career.CareerView;
import com.cynefen.mv_.model.dto.career.CareerData;

public abstract class SingleLineCareerHolder extends CareerViewHolder {

    protected CareerView listener;
    private TextView titleView;
    private CareerData data;

    public SingleLineCareerHolder(View itemView, boolean readOnly, CareerView listener) {
        super(itemView, readOnly);
        this.listener = listener;
        titleView = (TextView) itemView.findViewById(R.id.tv_text);
        itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Before the first bind, data is null, so a click then passes null to
                        // onItemClick.
                        onItemClick(data);
                    }
                }
        );
    }

    @Override
    public void bind(CareerData modelApi) {
        bindCareerData(modelApi);
    }

    public void bindCareerData(CareerData data) {
        this.data = data;
        titleView.setText(getTitleText(data));
    }

    abstract void onItemClick(CareerData data);

    abstract String getTitleText(CareerData data);
}
