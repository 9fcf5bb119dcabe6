/*
 * Template for list rows with a title line and a subtitle line. The constructor looks up both text
 * views and wires one whole-row click listener. bindData stores the item, then fills the title
 * from createText and the subtitle from createSubtitle. Subclasses supply both strings and the
 * click action, and onItemClick always gets the item from the most recent bindData.
 */
package com.cynefen.adapter.holder.career.mycareer;

import android.view.View;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.mv_.model.dto.career.MyCareerData;
import com.cynefen.mv_.career.CareerEditView;

/**
 * Holder for two line item, abstract
 */
public abstract class AbstractTwoLineHolder extends BaseCareerHolder {

    public AbstractTwoLineHolder(View itemView, CareerEditView listener) {
        super(itemView);
        this.listener = listener;
        titleView = (TextView) itemView.findViewById(R.id.tv_text);
        subtitleView = (TextView) itemView.findViewById(R.id.tv_subtitle);

        // 详情
        itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AbstractTwoLineHolder.this.onItemClick(career);
                    }
                }
        );
    }

    @Override
    public void bindData(MyCareerData career) {
        this.career = career;
        titleView.setText(createText(this.career));
        subtitleView.setText(createSubtitle(this.career));
    }

    abstract void onItemClick(MyCareerData career);
    abstract String createText(MyCareerData career);
    abstract String createSubtitle(MyCareerData career);
    protected CareerEditView listener;
    private TextView titleView;
    private TextView subtitleView;
    /**
     * Replaced on every bindData and read by the click listener at click time, which keeps a
     * recycled row's clicks tied to its current item.
     */
    private MyCareerData career;
}
