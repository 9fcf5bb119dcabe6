/*
 * Base for two-line career rows. The constructor finds the title and subtitle views, and readOnly
 * decides whether the iv_into arrow shows and whether a click listener is installed. Each bind
 * stores the data and sets both texts from getTitleText and getSubtitleText. A click sends the
 * last bound data to onItemClick.
 */
package com.cynefen.adapter.holder.career;

import android.view.View;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.mv_.career.CareerView;
import com.cynefen.mv_.model.dto.career.CareerData;

public abstract class TwoLineCareerHolder extends CareerViewHolder {

    protected CareerView listener;
    private TextView titleView;
    private TextView subtitleView;
    private CareerData data;

    @Override
    public void bind(CareerData modelApi) {
        bindCareerData(modelApi);
    }

    public TwoLineCareerHolder(View itemView, boolean readOnly, CareerView listener) {
        super(itemView, readOnly);
        this.listener = listener;
        titleView = (TextView) itemView.findViewById(R.id.tv_text);
        subtitleView = (TextView) itemView.findViewById(R.id.tv_subtitle);
        // readOnly has already been set by the CareerViewHolder constructor before this line runs.
        // In read-only mode no click listener is set, so onItemClick is never called.
        if (this.readOnly) {
            itemView.findViewById(R.id.iv_into).setVisibility(View.GONE);
        } else {
            itemView.findViewById(R.id.iv_into).setVisibility(View.VISIBLE);
            itemView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // data is null until the first bind, so a click before then passes
                            // null.
                            onItemClick(data);
                        }
                    }
            );
        }
    }

    public void bindCareerData(CareerData data) {
        this.data = data;
        titleView.setText(getTitleText(data));
        subtitleView.setText(getSubtitleText(data));
    }

    abstract void onItemClick(CareerData data);

    abstract String getTitleText(CareerData data);

    abstract String getSubtitleText(CareerData data);
}
