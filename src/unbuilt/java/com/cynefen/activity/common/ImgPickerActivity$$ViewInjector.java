/*
 * Binds two views of an ImgPickerActivity to its emptyView and gridView fields through
 * ButterKnife's finder, casting the grid to GridView; reset sets both fields back to null.
 */
package com.cynefen.activity.common;

import butterknife.ButterKnife;

/** Injects the fields into {@link ImgPickerActivity}. */
public class ImgPickerActivity$$ViewInjector<T extends ImgPickerActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
      
      target.emptyView  = (android.view.View) finder.findRequiredView(source, 2131820781, "field 'mEmptyView'" );
      target.gridView   = (android.widget.GridView) finder.castView(
                (android.view.View) finder.findRequiredView(source, 2131820780, "field 'mGridView'" ),
                2131820780,
                "field 'mGridView'");
  }

  @Override public void reset(T target) {
      // Only these two fields are reset, because bucketSpinner and actionButton are not injected
      // here.
      target.emptyView  = null;
      target.gridView   = null;
  }
}
