/*
 * Looks up the company_jobs list view in the given source and stores it in the activity's listView
 * field; it attaches no listeners, so it returns the empty Unbinder.
 */
package com.cynefen.ui.activity.job;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

public class CompanyDetailActivity$$ViewBinder<T extends CompanyDetailActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.company_jobs, "field 'listView'");
    target.listView = finder.castView(view, R.id.company_jobs, "field 'listView'");
    return Unbinder.EMPTY;
  }
}
