/*
 * Binds six views of a ChooseGroupFragment from a layout source into its fields and returns an
 * unbinder that later nulls those same fields. bind looks up each view by id through the Finder.
 * Where the field type needs it, bind casts the view to Button, TextView or GridView.
 * createUnbinder is the hook that decides which unbinder object bind hands back. The unbinder
 * keeps the target only until its first unbind call.
 */
package com.cynefen.ui.fragment.group;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

public class ChooseGroupFragment$$ViewBinder<T extends com.cynefen.ui.fragment.group.ChooseGroupFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder exists before any lookup, but it only holds the target and does no work until
    // unbind is called.
    ChooseGroupUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails the whole bind when the id is absent from the source, so none of
    // these fields is left silently null. The quoted text names the field in that failure.
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyView = view;
    view = finder.findRequiredView(source, R.id.btn_finish_choose_grey, "field 'mFinishButtonGrey'");
    // castView checks that the found view really is a Button and reports this field name if the
    // type does not match.
    target.mFinishButtonGrey = (Button) finder.castView(view, R.id.btn_finish_choose_grey, "field 'mFinishButtonGrey'");
    view = finder.findRequiredView(source, R.id.tv_change_group, "field 'mChangeGroup'");
    target.mChangeGroup = (TextView) finder.castView(view, R.id.tv_change_group, "field 'mChangeGroup'");
    view = finder.findRequiredView(source, R.id.btn_finish_choose_blue, "field 'mFinishButtonBlue'");
    target.mFinishButtonBlue = (Button) finder.castView(view, R.id.btn_finish_choose_blue, "field 'mFinishButtonBlue'");
    view = finder.findRequiredView(source, R.id.ll_choose_title, "field 'mTitleView'");
    target.mTitleView = view;
    view = finder.findRequiredView(source, R.id.gv_choose_group, "field 'mGridView'");
    target.mGridView = (GridView) finder.castView(view, R.id.gv_choose_group, "field 'mGridView'");
    return unbinder;
  }

  protected ChooseGroupUnbinder<T> createUnbinder(T target) {
    return new ChooseGroupUnbinder<T>(target);
  }

  protected static class ChooseGroupUnbinder<T extends com.cynefen.ui.fragment.group.ChooseGroupFragment> implements Unbinder {
    private T target;

    protected ChooseGroupUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind nulls target after its first run, so a second call reaches this check and throws
      // instead of touching a released fragment.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Clears exactly the six fields that bind sets. A new binding added to bind needs a matching
     * null here.
     */
    protected void unbindViews(T target) {
      target.mEmptyView = null;
      target.mFinishButtonGrey = null;
      target.mChangeGroup = null;
      target.mFinishButtonBlue = null;
      target.mTitleView = null;
      target.mGridView = null;
    }
  }
}
