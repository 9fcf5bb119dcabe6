/*
 * Butter Knife binding for UniversityPickerActivity: bind finds three required views in the
 * source, stores them in the target's fields and returns an unbinder that later nulls those
 * fields, allowing this only once.
 */
package com.cynefen.activity.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds the three view fields by resource id. The quoted names only label lookup failures. reset
 * must clear the same three fields.
 */
public class UniversityPickerActivity$$ViewBinder<T extends com.cynefen.activity.setting.UniversityPickerActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Made before any lookup, so it holds the target from the start; the returned unbinder is what
    // clears these fields later.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, 2131821288, "field 'universitiesRecyclerView'");
    target.universitiesRecyclerView = finder.castView(view, 2131821288, "field 'universitiesRecyclerView'");
    view = finder.findRequiredView(source, 2131820878, "field 'sideSelector'");
    target.sideSelector = finder.castView(view, 2131820878, "field 'sideSelector'");
    view = finder.findRequiredView(source, 2131820879, "field 'alphabetMarkerContainer'");
    // Kept as the found View with no castView step.
    target.alphabetMarkerContainer = view;
    return unbinder;
  }

  /**
   * Subclasses can override this to return an InnerUnbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.cynefen.activity.setting.UniversityPickerActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is nulled below, a second unbind throws here instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Kept apart from the final unbind so subclasses can extend the clearing while the once-only
     * check stays in place.
     */
    protected void unbind(T target) {
      target.universitiesRecyclerView = null;
      target.sideSelector = null;
      target.alphabetMarkerContainer = null;
    }
  }
}
