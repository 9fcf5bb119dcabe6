/*
 * Binds the experience list activity's RecyclerView field to the rv_list view and returns an
 * unbinder that later clears it. bind has to run before the activity uses the field, and the
 * unbinder works only once.
 */
package com.cynefen.ui.activity.career;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

public class CareerExperienceActivity$$ViewBinder<T extends CareerExperienceActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ExperienceUnbinder<T> unbinder = createUnbinder(target);
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.rv_list, "field 'mRecyclerView'"), R.id.rv_list, "field 'mRecyclerView'");
    return unbinder;
  }

  protected ExperienceUnbinder<T> createUnbinder(T target) {
    return new ExperienceUnbinder<T>(target);
  }

  protected static class ExperienceUnbinder<T extends CareerExperienceActivity> implements Unbinder {
    private T target;

    protected ExperienceUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after clearing, so calling unbind again throws rather than clearing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearView(target);
      target = null;
    }

    protected void clearView(T target) {
      target.mRecyclerView = null;
    }
  }
}
