/*
 * ButterKnife binder for AppliedInternshipAdapter.ViewHolder: it looks up each of the holder's
 * five @Bind views in the item view and assigns them.
 */
package com.cynefen.adapter.internship;

import android.view.View;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

public class AppliedInternshipAdapter$ViewHolder$$ViewBinder<T extends AppliedInternshipAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted field name
    // appears in that error. castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'companyNameTv'");
    target.companyNameTv = finder.castView(view, R.id.tv_company_name, "field 'companyNameTv'");
    view = finder.findRequiredView(source, R.id.tv_job_title, "field 'jobTitleTv'");
    target.jobTitleTv = finder.castView(view, R.id.tv_job_title, "field 'jobTitleTv'");
    view = finder.findRequiredView(source, R.id.tv_applied_time, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.tv_applied_time, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.ll_item_root, "field 'rootLl'");
    target.rootLl = finder.castView(view, R.id.ll_item_root, "field 'rootLl'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'statusTv'");
    target.statusTv = finder.castView(view, R.id.tv_status, "field 'statusTv'");
  }
}
