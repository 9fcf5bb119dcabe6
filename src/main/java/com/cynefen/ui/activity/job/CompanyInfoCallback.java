/*
 * Handles a successful company request: it fills the header views with the company's name, kind,
 * scale and introduction, then starts the job list request.
 */
package com.cynefen.ui.activity.job;

import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.mv_.model.dto.job.CompanyApiVO;

import rx.functions.Action1;

class CompanyInfoCallback implements Action1<CompanyApiVO> {

    final CompanyDetailActivity activity;
    final String companyId;

    CompanyInfoCallback(CompanyDetailActivity activity, String companyId) {
        this.activity = activity;
        this.companyId = companyId;
    }

    @Override
    public void call(CompanyApiVO companyApiVO) {
        showCompany(companyApiVO);
    }

    public void showCompany(CompanyApiVO companyApiVO) {
        activity.hideLoading();
        activity.company = companyApiVO.getResult();
        // Replaces the result's id with the requested one, so the share link always uses the id
        // this page was opened with.
        activity.company.setId(companyId);
        // These ids belong to the list header, which is reached through the activity because the
        // header sits in its view tree.
        TextView name = (TextView) activity.findViewById(R.id.tv_name);
        name.setText(activity.company.getName());
        TextView kind = (TextView) activity.findViewById(R.id.kind);
        kind.setText(activity.company.getKind());
        TextView scale = (TextView) activity.findViewById(R.id.scale);
        scale.setText(activity.company.getScale());
        TextView introduction = (TextView) activity.findViewById(R.id.introduction);
        introduction.setText(activity.company.getIntroduction());
        activity.loadCompanyJobs(companyId);
    }

}
