/*
 * Looks up the three views UniversityPickerActivity uses, casting the list and side selector to
 * their field types; reset nulls all three.
 */
package com.cynefen.activity.setting;

import android.view.View;

import butterknife.ButterKnife;

public class UniversityPickerActivity$$ViewInjector<T extends com.cynefen.activity.setting.UniversityPickerActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.a(source, 2131821288, "field 'universitiesRecyclerView'");
    target.universitiesRecyclerView = finder.castView(view, 2131821288, "field 'universitiesRecyclerView'");
    view = finder.a(source, 2131820878, "field 'sideSelector'");
    target.sideSelector = finder.castView(view, 2131820878, "field 'sideSelector'");
    view = finder.a(source, 2131820879, "field 'alphabetMarkerContainer'");
    // The marker container is kept as a plain View and later handed to the side selector.
    target.alphabetMarkerContainer = view;
  }

  @Override public void reset(T target) {
    target.universitiesRecyclerView = null;
    target.sideSelector = null;
    target.alphabetMarkerContainer = null;
  }
}
