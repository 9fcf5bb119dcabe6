/*
 * Binds the list screen's single RecyclerView by id into the activity and nulls that field again
 * on unbind. A missing or wrongly typed view fails during bind with a message naming the field.
 * unbind may be called only once.
 */
package com.cynefen.ui.activity.career;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

public class CareerHonorsActivity$$ViewBinder<T extends CareerHonorsActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder2<T> unbinder = createUnbinder(target);
    target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_list, "field 'mRecyclerView'"), R.id.rv_list, "field 'mRecyclerView'");
    return unbinder;
  }

  protected Unbinder2<T> createUnbinder(T target) {
    return new Unbinder2<T>(target);
  }

  protected static class Unbinder2<T extends CareerHonorsActivity> implements Unbinder {
    private T target;

    protected Unbinder2(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second call throws because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.mRecyclerView = null;
    }
  }
}
