/*
 * Binds and unbinds the four view fields of AllGroupsActivity for ButterKnife. bind looks up each
 * required view in the source by id and casts the pager and tab layout to their field types. It
 * returns an unbinder that holds the target until unbind nulls those same four fields.
 */
package com.cynefen.ui.activity.group;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

public class AllGroupsActivity$$ViewBinder<T extends AllGroupsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    AllGroupsUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails, naming the quoted field, when the id is missing from the source, so
    // each of these ids must exist in the layout.
    target.mHeaderView = finder.findRequiredView(source, R.id.ll_header, "field 'mHeaderView'");
    target.mEmptyView = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mViewPager = finder.castView(finder.findRequiredView(source, R.id.pager, "field 'mViewPager'"), R.id.pager, "field 'mViewPager'");
    target.mTabLayout = finder.castView(finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'"), R.id.tab_layout, "field 'mTabLayout'");
    return unbinder;
  }

  protected AllGroupsUnbinder<T> createUnbinder(T target) {
    return new AllGroupsUnbinder<T>(target);
  }

  protected static class AllGroupsUnbinder<T extends AllGroupsActivity> implements Unbinder {
    private T target;

    protected AllGroupsUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because the first call drops the target after clearing it.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.mHeaderView = null;
      target.mEmptyView = null;
      target.mViewPager = null;
      target.mTabLayout = null;
    }
  }
}
