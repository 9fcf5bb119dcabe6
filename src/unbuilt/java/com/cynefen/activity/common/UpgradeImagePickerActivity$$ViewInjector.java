/*
 * Binds four views of an UpgradeImagePickerActivity to its fields through ButterKnife's finder:
 * the empty view, the grid, the bucket spinner and the confirm button. Every view except the empty
 * view is cast to its widget type. Because the spinner and button are injected here, the activity
 * uses them directly in setUpToolbar; reset sets all four fields to null.
 */
package com.cynefen.activity.common;

import butterknife.ButterKnife;

/** Injects the fields into {@link UpgradeImagePickerActivity}. */
public class UpgradeImagePickerActivity$$ViewInjector<T extends UpgradeImagePickerActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
      
      target.emptyView      = (android.view.View) finder.findRequiredView(source, 2131820781, "field 'mEmptyView'" );
      target.gridView       = (android.widget.GridView) finder.castView(
                (android.view.View) finder.findRequiredView(source, 2131820780, "field 'mGridView'" ),
                2131820780,
                "field 'mGridView'");
      target.bucketSpinner  = (android.widget.Spinner) finder.castView(
                (android.view.View) finder.findRequiredView(source, 2131820656, "field 'mAbSpinner'" ),
                2131820656,
                "field 'mAbSpinner'");
      target.actionButton   = (android.widget.Button) finder.castView(
                (android.view.View) finder.findRequiredView(source, 2131820657, "field 'mAbCntAction'" ),
                2131820657,
                "field 'mAbCntAction'");
  }

  @Override public void reset(T target) {
      // Clearing every injected field drops the activity's references to these views.
      target.emptyView      = null;
      target.gridView       = null;
      target.bucketSpinner  = null;
      target.actionButton   = null;
  }
}
