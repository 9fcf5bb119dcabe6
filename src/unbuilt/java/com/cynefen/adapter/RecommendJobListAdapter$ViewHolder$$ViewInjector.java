package com.cynefen.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.cynefen.R;

/**
 * Binds the four holder views from the row. findRequiredView fails when an id is missing from the
 * layout.
 */
public class RecommendJobListAdapter$ViewHolder$$ViewInjector<T extends RecommendJobListAdapter$ViewHolder> implements ButterKnife.Injector<T> {

  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;

    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.titleView = finder.castView(view, R.id.tv_title, "field 'title'");

    view = finder.findRequiredView(source, R.id.tv_city, "field 'city'");
    target.cityView = finder.castView(view, R.id.tv_city, "field 'city'");

    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'companyName'");
    target.companyView = finder.castView(view, R.id.tv_company_name, "field 'companyName'");

    view = finder.findRequiredView(source, R.id.tv_salary, "field 'salary'");
    target.salaryView = finder.castView(view, R.id.tv_salary, "field 'salary'");
  }

  @Override
  public void reset(T target) {
    target.titleView = null;
    target.cityView = null;
    target.companyView = null;
    target.salaryView = null;
  }
}
