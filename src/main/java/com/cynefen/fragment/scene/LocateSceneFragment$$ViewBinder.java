package com.cynefen.fragment.scene;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Field and method binding for {@link LocateSceneFragment}.
 */
public class LocateSceneFragment$$ViewBinder<T extends LocateSceneFragment> implements ViewBinder<T> {
  /**
   * Binds four fields and two click handlers. findRequiredView throws when an id is absent, so the
   * layout must contain every bound view.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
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
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends LocateSceneFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the fields are cleared; the click listeners stay on the views.
     */
    protected void unbind(T target) {
      target.mIvLocatingStatus = null;
      target.mIvLocatingCircle = null;
      target.mTvLocatingHint = null;
      target.mBtnContainer = null;
    }
  }
}
