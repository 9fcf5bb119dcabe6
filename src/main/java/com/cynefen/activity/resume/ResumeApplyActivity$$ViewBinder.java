package com.cynefen.activity.resume;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

/**
 * Binds the three TextViews of ResumeApplyActivity by view id. The string passed with each id
 * names the field in messages.
 */
public class ResumeApplyActivity$$ViewBinder<T extends ResumeApplyActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_choose_resume, "field 'chooseResumeTv'"), R.id.tv_choose_resume, "field 'chooseResumeTv'");
    target.resumeTextView = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_choose_onboard, "field 'chooseOnboardTv'"), R.id.tv_choose_onboard, "field 'chooseOnboardTv'");
    target.onboardTextView = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_choose_current_city, "field 'chooseCurrentCityTv'"), R.id.tv_choose_current_city, "field 'chooseCurrentCityTv'");
    target.cityTextView = (TextView) view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ResumeApplyActivity> implements Unbinder {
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
     * Clears the references so the activity no longer holds the views after reset.
     */
    protected void unbind(T target) {
      target.resumeTextView = null;
      target.onboardTextView = null;
      target.cityTextView = null;
    }
  }
}
