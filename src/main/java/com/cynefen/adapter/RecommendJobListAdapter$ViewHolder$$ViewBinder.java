package com.cynefen.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

/**
 * Binds the four holder views from the row. findRequiredView fails when an id is missing from the
 * layout.
 */
public class RecommendJobListAdapter$ViewHolder$$ViewBinder<T extends RecommendJobListAdapter$ViewHolder> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    View view;

    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.titleView = finder.castView(view, R.id.tv_title, "field 'title'");

    view = finder.findRequiredView(source, R.id.tv_city, "field 'city'");
    target.cityView = finder.castView(view, R.id.tv_city, "field 'city'");

    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'companyName'");
    target.companyView = finder.castView(view, R.id.tv_company_name, "field 'companyName'");

    view = finder.findRequiredView(source, R.id.tv_salary, "field 'salary'");
    target.salaryView = finder.castView(view, R.id.tv_salary, "field 'salary'");
    return new Unbinder() {
      @Override
      public void unbind() {
        target.titleView = null;
        target.cityView = null;
        target.companyView = null;
        target.salaryView = null;
      }
    };
  }
}
