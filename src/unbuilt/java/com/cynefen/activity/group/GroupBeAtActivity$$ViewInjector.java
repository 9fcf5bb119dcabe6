/*
 * Binds GroupBeAtActivity.toolbar3 to the R.id.toolbar view as the app's Toolbar widget, and
 * clears the field again in reset.
 */
package com.cynefen.activity.group;

import android.view.View;

import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.widget.Toolbar;

public class GroupBeAtActivity$$ViewInjector<T extends GroupBeAtActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.toolbar3 = (Toolbar) finder.castView((View) finder.a(source, R.id.toolbar, "field 'toolbar'"),
            R.id.toolbar, "field 'toolbar'");
  }

  @Override
  public void reset(T target) {
    // Leaves the activity with no reference to the toolbar view.
    target.toolbar3 = null;
  }
}
