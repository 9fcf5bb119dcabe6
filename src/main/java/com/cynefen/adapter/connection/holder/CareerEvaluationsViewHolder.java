/*
 * Row for one friend's evaluation. bind takes a FriendsEvaluations from CareerData and fills name,
 * relation, smart-formatted time, content and avatar, reading the evaluator's first profile
 * segment and relation. Taps call CareerView.showDelete unless the holder was built read-only;
 * that flag is fixed at construction and bind does not change it.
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
import com.cynefen.mv_.model.dto.connection.FriendsEvaluations;
import com.cynefen.g.version.ImageLoader;
import com.cynefen.ui.widget.CircleImageView;
import com.cynefen.utils.DateUtils;

public class CareerEvaluationsViewHolder extends CareerViewHolder {

    @BindView(R.id.tv_time)
    TextView mTime;
    @BindView(R.id.tv_content)
    TextView mContext;
    @BindView(R.id.iv_avatar)
    CircleImageView mAvater;
    @BindView(R.id.tv_relation)
    TextView mRelation;
    @BindView(R.id.tv_primary)
    TextView mName;

    private FriendsEvaluations mEvaluation;

    public CareerEvaluationsViewHolder(View itemView, final CareerView careerView, final boolean readOnly) {
        super(itemView, true);
        ButterKnife.bind(this, itemView);

        // readOnly is captured once, so a holder reused for another item keeps the tap behaviour
        // it was created with.
        itemView.setOnClickListener(v -> {
            if (!readOnly) {
                careerView.showDelete();
            }
        });
    }

    @Override
    public void bind(CareerData careerData) {
        // The payload must be a FriendsEvaluations. getFrom, its career, profiles and first
        // segment are all dereferenced, so each must be present.
        mEvaluation = (FriendsEvaluations) careerData.getData();

        mName.setText(mEvaluation.getFrom().getCareer().getProfiles().getFirstSegment().getName());
        mRelation.setText(String.format(CynefenApplication.getInstance().getString(R.string.text_evaluations_relation), mEvaluation.getFrom().getRelation().getName()));
        mTime.setText(DateUtils.formatSmart(mEvaluation.getCreatedAt()));
        mContext.setText(mEvaluation.getContent());
        // The same avatar resource is passed to both placeholder() and error().
        ImageLoader.loadImage(mEvaluation.getFrom().getCareer().getProfiles().getFirstSegment().getAvatar()).placeholder(mEvaluation.getFrom().getCareer().getProfiles().getFirstSegment().getAvatarRes()).error(mEvaluation.getFrom().getCareer().getProfiles().getFirstSegment().getAvatarRes()).into(mAvater);
    }
}
