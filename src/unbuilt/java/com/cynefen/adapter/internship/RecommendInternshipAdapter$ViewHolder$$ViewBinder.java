/*
 * ButterKnife binder for RecommendInternshipAdapter.ViewHolder: it assigns the four @Bind
 * TextViews from the item view.
 */
package com.cynefen.adapter.internship;

import android.view.View;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

public class RecommendInternshipAdapter$ViewHolder$$ViewBinder<T extends RecommendInternshipAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    // Each id is required; a layout without it fails, naming the quoted field. castView converts
    // to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_city, "field 'cityTv'");
    target.cityTv = finder.castView(view, R.id.tv_city, "field 'cityTv'");
    view = finder.findRequiredView(source, R.id.tv_job_title, "field 'jobTitleTv'");
    target.jobTitleTv = finder.castView(view, R.id.tv_job_title, "field 'jobTitleTv'");
    view = finder.findRequiredView(source, R.id.tv_salary, "field 'salaryTv'");
    target.salaryTv = finder.castView(view, R.id.tv_salary, "field 'salaryTv'");
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'companyNameTv'");
    target.companyNameTv = finder.castView(view, R.id.tv_company_name, "field 'companyNameTv'");
  }
}
