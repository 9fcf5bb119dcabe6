/*
 * Binds FavoriteGroupPostActivity.toolbar2 to the R.id.toolbar view, cast to the app's Toolbar
 * widget, and sets it back to null in reset.
 */
package com.cynefen.activity.group;

import android.view.View;

import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.widget.Toolbar;

public class FavoriteGroupPostActivity$$ViewInjector<T extends FavoriteGroupPostActivity>
        implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.toolbar2 = (Toolbar) finder.castView((View) finder.a(source, R.id.toolbar, "field 'mToolbar'"),
            R.id.toolbar, "field 'mToolbar'");
  }

  @Override
  public void reset(T target) {
    // Afterwards the activity no longer refers to the toolbar view.
    target.toolbar2 = null;
  }
}
