/*
 * Shows a career item's evaluation label and sends taps to a CareerView action chosen from the
 * same data. bind caches the CareerApiVO in mCareer and the click listener reads it, so bind must
 * run before the row can be tapped.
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
import com.cynefen.mv_.model.dto.career.CareerApiVO;
import com.cynefen.mv_.model.dto.career.CareerData;

public class CareerEvaluationsClickedViewHolder extends CareerViewHolder {

    @BindView(R.id.tv_text)
    TextView mClickedTitle;

    /**
     * Holds the last bound item for the click listener.
     */
    private CareerApiVO mCareer;


    public CareerEvaluationsClickedViewHolder(View itemView, final CareerView careerView, final boolean readOnly) {
        super(itemView, true);
        ButterKnife.bind(this, itemView);
        // The branches are checked in order. An existing latest evaluation wins over friendship,
        // and the message appears only for a non-friend when readOnly is false. A tap on a
        // read-only non-friend row does nothing.
        itemView.setOnClickListener(v -> {
            if (mCareer.getLatestEvaluation() != null) {
                careerView.showDelete();
            } else if (mCareer.getConnection().isFriend()) {
                careerView.showSave();
            } else if (!readOnly){
                careerView.showTitle("抱歉，你俩暂时还不是朋友\n我们相信，建立在一定了解程度上的技能认可，才更客观和准确哦~");
            }
        });

    }

    @Override
    public void bind(CareerData careerData) {
        mCareer = (CareerApiVO) careerData.getData();
        if (mCareer.getLatestEvaluation() != null) {
            mClickedTitle.setText(CynefenApplication.getInstance().getString(R.string.text_more_friend_evaluations));
        } else {
            mClickedTitle.setText(CynefenApplication.getInstance().getString(R.string.text_to_evaluate));
        }
    }

}
