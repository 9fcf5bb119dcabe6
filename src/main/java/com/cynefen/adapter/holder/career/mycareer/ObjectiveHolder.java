/*
 * Objective row: bindData stores the item and always shows the fixed text_objective string,
 * whatever the payload holds. Only the fl_container child view is clickable, and a click sends the
 * stored Objective.Segment to showObjective.
 */
package com.cynefen.adapter.holder.career.mycareer;

import android.view.View;
import android.widget.TextView;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.mv_.model.dto.career.MyCareerData;
import com.cynefen.mv_.model.dto.career.Objective;
import com.cynefen.mv_.career.CareerEditView;

/**
 * Holder for objective
 */
public class ObjectiveHolder extends BaseCareerHolder {

    @Override
    public void bindData(MyCareerData career) {
        this.career = career;
        textView.setText(CynefenApplication.getInstance().getString(R.string.text_objective));
    }
    public ObjectiveHolder(View itemView, CareerEditView listener) {
        super(itemView);
        this.listener = listener;
        textView = (TextView) itemView.findViewById(R.id.tv_text);

        // 详情
        itemView.findViewById(R.id.fl_container).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // career is the item from the latest bindData, looked up at click time.
                        ObjectiveHolder.this.listener.showObjective((Objective.Segment) career.getData());
                    }
                }
        );
    }

    protected CareerEditView listener;
    private TextView textView;
    private MyCareerData career;
}
