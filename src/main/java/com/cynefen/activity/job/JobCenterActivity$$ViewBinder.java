package com.cynefen.activity.job;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class JobCenterActivity$$ViewBinder<T extends JobCenterActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.toolbar =  finder.castView((View) finder.findRequiredView(source, 2131820703, "field \'toolbar\'"), 2131820703, "field \'toolbar\'");
    target.viewPager =  finder.castView((View) finder.findRequiredView(source, 2131820705, "field \'mViewPager\'"), 2131820705, "field \'mViewPager\'");
    target.tabStrip =  finder.castView((View) finder.findRequiredView(source, 2131820704, "field \'tabs\'"), 2131820704, "field \'tabs\'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends JobCenterActivity> implements Unbinder {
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

    protected void unbind(T target) {
      target.toolbar = null;
      target.viewPager = null;
      target.tabStrip = null;
    }
  }
}
