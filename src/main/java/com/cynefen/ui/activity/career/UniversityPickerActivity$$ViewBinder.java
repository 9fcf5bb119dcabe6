/*
 * Fills the view fields of a university picker activity from a layout source and returns an object
 * that later nulls them again. bind looks up each required view by id, casts it where the field
 * type is narrower than View, and stores it on the target; unbind then clears the same three
 * fields, once.
 */
package com.cynefen.ui.activity.career;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;
import com.cynefen.ui.widget.UniversitiesSideSelector;

public class UniversityPickerActivity$$ViewBinder<T extends UniversityPickerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    UniversityPickerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.side_selector, "field 'sideSelector'");
    target.sideSelector = (UniversitiesSideSelector) finder.castView(view, R.id.side_selector, "field 'sideSelector'");
    view = finder.findRequiredView(source, R.id.alphabet_marker_container, "field 'alphabetMarkerContainer'");
    // No cast here because the field is declared as a plain View.
    target.alphabetMarkerContainer = view;
    view = finder.findRequiredView(source, R.id.rv_universities, "field 'universitiesRecyclerView'");
    target.universitiesRecyclerView = (RecyclerView) finder.castView(view, R.id.rv_universities, "field 'universitiesRecyclerView'");
    return unbinder;
  }

  /**
   * Kept protected so a subclass binder can return an unbinder that also clears its own fields.
   */
  protected UniversityPickerUnbinder<T> createUnbinder(T target) {
    return new UniversityPickerUnbinder<>(target);
  }

  protected static class UniversityPickerUnbinder<T extends UniversityPickerActivity> implements Unbinder {
    private T target;

    protected UniversityPickerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind on the same instance throws, because target is nulled after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }

    protected void clearBindings(T target) {
      target.sideSelector = null;
      target.alphabetMarkerContainer = null;
      target.universitiesRecyclerView = null;
    }
  }
}
