/*
 * Fills ResumeApplyActivity's three choice labels, resumeTextView, onboardTextView and
 * cityTextView, with views found in the given source by id and cast to TextView; reset sets them
 * back to null. ResumeApplyActivity.onCreate depends on inject running through ButterKnife.bind
 * before it writes preselected values into these fields.
 */
package com.cynefen.activity.resume;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class ResumeApplyActivity$$ViewInjector<T extends ResumeApplyActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.a(source, 2131821236, "field 'chooseResumeTv'"), 2131821236, "field 'chooseResumeTv'");
    target.resumeTextView = (TextView) view;
    view = finder.castView((View) finder.a(source, 2131821238, "field 'chooseOnboardTv'"), 2131821238, "field 'chooseOnboardTv'");
    target.onboardTextView = (TextView) view;
    view = finder.castView((View) finder.a(source, 2131821240, "field 'chooseCurrentCityTv'"), 2131821240, "field 'chooseCurrentCityTv'");
    target.cityTextView = (TextView) view;
  }

  @Override public void reset(T target) {
    target.resumeTextView = null;
    target.onboardTextView = null;
    target.cityTextView = null;
  }
}
