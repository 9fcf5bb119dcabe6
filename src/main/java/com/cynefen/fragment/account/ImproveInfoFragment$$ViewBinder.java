package com.cynefen.fragment.account;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.ui.widget.CircleImageView;

/**
 * Wires views and click handlers into ImproveInfoFragment. The quoted labels are only for error
 * messages and do not match the target field names. Clicks go through DebouncingOnClickListener,
 * so a rapid double tap fires once.
 */
public class ImproveInfoFragment$$ViewBinder<T extends ImproveInfoFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.castView((View) finder.findRequiredView(source, 2131820923, "field 'mViewSwitcher'"), 2131820923, "field 'mViewSwitcher'");
    target.stepSwitcher = (ViewSwitcher) view;
    view = finder.findRequiredView(source, 2131820927, "field 'mBtnContainer'");
    target.btnContainer = view;
    view = finder.castView((View) finder.findRequiredView(source, 2131820922, "field 'mTvStepName'"), 2131820922, "field 'mTvStepName'");
    target.stepNameText = (TextView) view;
    // Both the avatar view and the add-avatar view open the same avatar dialog.
    view = finder.findRequiredView(source, 2131820926, "field 'mCivAvatar' and method 'selectAvatar'");
    target.avatarView = finder.castView(view, 2131820926, "field 'mCivAvatar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.showAvatarDialog();
        }
      });
    view = finder.findRequiredView(source, 2131820783, "field 'mCivAdd' and method 'selectAvatar'");
    target.addAvatarView = finder.castView(view, 2131820783, "field 'mCivAdd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.showAvatarDialog();
        }
      });
    view = finder.findRequiredView(source, 2131820929, "field 'mBtnComplete' and method 'complete'");
    target.completeButton = finder.castView(view, 2131820929, "field 'mBtnComplete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.complete();
        }
      });
    // Both gender buttons call onSelectGender, which tells them apart by view id.
    view = finder.findRequiredView(source, 2131820924, "method 'onSelectGender'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onSelectGender(
            finder.<Button>castParam(p0, "doClick", 0, "onSelectGender", 0)
          );
        }
      });
    view = finder.findRequiredView(source, 2131820925, "method 'onSelectGender'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onSelectGender(
            finder.<Button>castParam(p0, "doClick", 0, "onSelectGender", 0)
          );
        }
      });
    view = finder.findRequiredView(source, 2131820928, "method 'skip'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.skip();
        }
      });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ImproveInfoFragment> implements Unbinder {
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
     * Called via ButterKnife.reset in onDestroyView. It nulls only view fields; the listeners stay
     * on the views.
     */
    protected void unbind(T target) {
      target.stepSwitcher = null;
      target.btnContainer = null;
      target.stepNameText = null;
      target.avatarView = null;
      target.addAvatarView = null;
      target.completeButton = null;
    }
  }
}
