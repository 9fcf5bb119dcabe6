/*
 * Binds a MyGroupActivity layout's toolbar view to its toolbar field by id; reset sets that field
 * back to null.
 */
package com.cynefen.activity.group;

import android.view.View;

import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.widget.Toolbar;

public class MyGroupActivity$$ViewInjector<T extends MyGroupActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.toolbar = (Toolbar) finder.castView((View) finder.a(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
  }

  @Override public void reset(T target) {
    target.toolbar = null;
  }
}
