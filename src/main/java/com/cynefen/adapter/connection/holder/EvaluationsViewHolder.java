/*
 * Base holder for a friend-evaluation row. The constructor binds the five views, and
 * bindEvaluation fills name, relation, smart-formatted creation time, content and avatar from one
 * FriendsEvaluations. Those values come from the evaluator's first profile segment and relation.
 * It sets no click listener.
 */
package com.cynefen.adapter.connection.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.mv_.model.dto.connection.FriendsEvaluations;
import com.cynefen.g.version.ImageLoader;
import com.cynefen.ui.widget.CircleImageView;
import com.cynefen.utils.DateUtils;

public abstract class EvaluationsViewHolder extends RecyclerView.ViewHolder {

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

    /**
     * Keeps the last evaluation passed to bindEvaluation.
     */
    private FriendsEvaluations mEvaluation;

    public EvaluationsViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    /**
     * The evaluation, its getFrom, career, profiles, first segment and relation are all
     * dereferenced, so each must be non-null.
     */
    public void bindEvaluation(FriendsEvaluations evaluation) {
        mEvaluation = evaluation;

        mName.setText(mEvaluation.getFrom().getCareer().getProfiles().getFirstSegment().getName());
        mRelation.setText(String.format(CynefenApplication.getInstance().getString(R.string.text_evaluations_relation), mEvaluation.getFrom().getRelation().getName()));
        mTime.setText(DateUtils.formatSmart(mEvaluation.getCreatedAt()));
        mContext.setText(mEvaluation.getContent());
        // The avatar resource serves as both the placeholder and the error image.
        ImageLoader.loadImage(evaluation.getFrom().getCareer().getProfiles().getFirstSegment().getAvatar()).placeholder(evaluation.getFrom().getCareer().getProfiles().getFirstSegment().getAvatarRes()).error(evaluation.getFrom().getCareer().getProfiles().getFirstSegment().getAvatarRes()).into(mAvater);
    }
}
