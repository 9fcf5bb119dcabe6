/*
 * Row for the "others" section. It shows the first content string in dark grey, or a light grey
 * prompt to add one when there is no content. Clicks are taken on the fl_container child and send
 * the bound Others.Segment to the listener's showOther.
 */
package com.cynefen.adapter.holder.career.mycareer;

import android.view.View;
import android.widget.TextView;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.mv_.model.dto.career.MyCareerData;
import com.cynefen.mv_.model.dto.career.Others;
import com.cynefen.mv_.career.CareerEditView;

/**
 * Holder for others
 */
public class OthersHolder extends BaseCareerHolder {
    @Override
    public void bindData(MyCareerData career) {
        this.career = career;
        Others.Segment others = (Others.Segment) career.getData();
        // A null segment, a null content list and an empty list all fall through to the prompt;
        // only the first entry is ever displayed.
        if (others != null && others.getContent() != null && others.getContent().size() != 0) {
            textView.setText(others.getContent().get(0));
            // Both branches set the colour so a recycled row does not keep the grey of its
            // previous item.
            textView.setTextColor(CynefenApplication.getInstance().getResources().getColor(R.color.text_dark_grey));
        } else {
            textView.setText(CynefenApplication.getInstance().getString(R.string.text_create_other));
            textView.setTextColor(CynefenApplication.getInstance().getResources().getColor(R.color.text_light_grey));
        }
    }

    public OthersHolder(View itemView, CareerEditView listener) {
        super(itemView);
        this.listener = listener;
        textView = (TextView) itemView.findViewById(R.id.tv_text);

        // 详情
        itemView.findViewById(R.id.fl_container).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the item stored by the most recent bindData at the moment of the
                        // click.
                        OthersHolder.this.listener.showOther((Others.Segment) career.getData());
                    }
                }
        );
    }

    protected CareerEditView listener;
    private TextView textView;
    private MyCareerData career;
}
