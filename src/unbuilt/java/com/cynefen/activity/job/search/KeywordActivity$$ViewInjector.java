/*
 * Fills the three view fields of a KeywordActivity. inject looks up each required view by its
 * resource id through the Finder and casts it to the field's type, and reset sets all three back
 * to null. The string arguments name the field for any lookup failure message.
 */
package com.cynefen.activity.job.search;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class KeywordActivity$$ViewInjector<T extends KeywordActivity> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131821159, "field 'gridView'");
    target.gridView = finder.castView(view, 2131821159, "field 'gridView'");
    view = finder.findRequiredView(source, 2131821160, "field 'listView'");
    target.listView = finder.castView(view, 2131821160, "field 'listView'");
    view = finder.findRequiredView(source, 2131820715, "field 'keyword'");
    target.keyword = finder.castView(view, 2131820715, "field 'keyword'");
  }

  @Override public void reset(T target) {
    target.gridView = null;
    target.listView = null;
    target.keyword = null;
  }
}
