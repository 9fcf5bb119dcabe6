/*
 * Butter Knife binder for UpgradeImagePickerActivity. bind looks up four views in the source by
 * resource id and writes them straight into the activity's package-visible fields. It then returns
 * an unbinder that later clears those same fields. findRequiredView fails when an id is missing
 * and castView fails on a wrong view type, so a broken layout shows up at bind time and not at
 * first use.
 */
package com.cynefen.ui.activity.common;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

public class UpgradeImagePickerActivity$$ViewBinder<T extends UpgradeImagePickerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first and keeps a reference to the target until unbind runs.
    UpgradeImagePickerUnbinder<T> unbinder = createUnbinder(target);
    target.mEmptyView = (View) finder.findRequiredView(source, R.id.tv_empty_view, "field 'mEmptyView'");
    target.mAbSpinner = (Spinner) finder.castView((View) finder.findRequiredView(source, R.id.ab_spinner, "field 'mAbSpinner'"), R.id.ab_spinner, "field 'mAbSpinner'");
    target.mGridView = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.gv_gallery, "field 'mGridView'"), R.id.gv_gallery, "field 'mGridView'");
    target.mAbCntAction = (Button) finder.castView((View) finder.findRequiredView(source, R.id.ab_btn_action, "field 'mAbCntAction'"), R.id.ab_btn_action, "field 'mAbCntAction'");
    return unbinder;
  }

  protected UpgradeImagePickerUnbinder<T> createUnbinder(T target) {
    return new UpgradeImagePickerUnbinder<T>(target);
  }

  protected static class UpgradeImagePickerUnbinder<T extends UpgradeImagePickerActivity> implements Unbinder {
    private T target;

    protected UpgradeImagePickerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The first unbind nulls target, so a second call throws instead of quietly clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Nulls exactly the four fields that bind assigns, so the activity holds no views after
     * unbinding; a subclass can override it to clear more.
     */
    protected void unbindViews(T target) {
      target.mEmptyView = null;
      target.mAbSpinner = null;
      target.mGridView = null;
      target.mAbCntAction = null;
    }
  }
}
