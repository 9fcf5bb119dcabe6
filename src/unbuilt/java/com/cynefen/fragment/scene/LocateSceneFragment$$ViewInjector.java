package com.cynefen.fragment.scene;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Field and method binding for {@link LocateSceneFragment}.
 */
public class LocateSceneFragment$$ViewInjector<T extends LocateSceneFragment> implements Injector<T> {
  /**
   * Binds four fields and two click handlers. findRequiredView throws when an id is absent, so the
   * layout must contain every bound view.
   */
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131820957, "field 'mIvLocatingStatus'");
    target.mIvLocatingStatus = finder.castView(view, 2131820957, "field 'mIvLocatingStatus'");
    view = finder.findRequiredView(source, 2131820956, "field 'mIvLocatingCircle'");
    target.mIvLocatingCircle = finder.castView(view, 2131820956, "field 'mIvLocatingCircle'");
    view = finder.findRequiredView(source, 2131820958, "field 'mTvLocatingHint'");
    target.mTvLocatingHint = finder.castView(view, 2131820958, "field 'mTvLocatingHint'");
    view = finder.findRequiredView(source, 2131820959, "field 'mBtnContainer'");
    target.mBtnContainer = view;
    view = finder.findRequiredView(source, 2131820960, "method 'onBack'");
    // The debouncing listener ignores rapid repeated clicks, so a double tap runs onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBack();
      }
    });
    view = finder.findRequiredView(source, 2131820961, "method 'onRetry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onRetry();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views.
   */
  @Override public void reset(T target) {
    target.mIvLocatingStatus = null;
    target.mIvLocatingCircle = null;
    target.mTvLocatingHint = null;
    target.mBtnContainer = null;
  }
}
