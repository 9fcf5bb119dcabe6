/*
 * Butter Knife binder that looks up the gallery grid and the empty view by id in the source and
 * assigns them to ImgPickerActivity fields. It fails if either id is missing or of the wrong type.
 * The unbinder comes from the overridable createUnbinder and is built before the fields are set.
 */
package com.cynefen.ui.activity.common;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

public class ImgPickerActivity$$ViewBinder<T extends ImgPickerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ImgPickerUnbinder<T> unbinder = createUnbinder(target);
    target.mGridView = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.gv_gallery, "field 'mGridView'"), R.id.gv_gallery, "field 'mGridView'");
    target.mEmptyView = (View) finder.findRequiredView(source, R.id.tv_empty_view, "field 'mEmptyView'");
    return unbinder;
  }

  protected ImgPickerUnbinder<T> createUnbinder(T target) {
    return new ImgPickerUnbinder<T>(target);
  }
}
