/*
 * Connects a JobSearchSettingActivity to its inflated views. For each id it finds a required view
 * in source, stores two of them in intentionCIL and cityCIL, and attaches the debounced listeners
 * that call chooseIntention, chooseCity and submit.
 */
package com.cynefen.ui.activity.job.search;

import android.view.View;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class JobSearchSettingActivity$$ViewBinder<T extends JobSearchSettingActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // One View variable is reused for every id, so each listener must be attached before the next
    // lookup replaces it.
    view = finder.findRequiredView(source, 2131624250, "field 'intentionCIL' and method 'chooseIntention'");
    target.intentionCIL = finder.castView(view, 2131624250, "field 'intentionCIL'");
    view.setOnClickListener(new IntentionClickListener(this, target));
    view = finder.findRequiredView(source, 2131624251, "field 'cityCIL' and method 'chooseCity'");
    target.cityCIL = finder.castView(view, 2131624251, "field 'cityCIL'");
    view.setOnClickListener(new CityClickListener(this, target));
    view = finder.findRequiredView(source, 2131624157, "method 'submit'");
    view.setOnClickListener(new SubmitClickListener(this, target));
  }
}
