/*
 * Binds the four views of GroupCompositeSearchActivity through ButterKnife. inject looks up each
 * view by resource id in the source, casts it to the field's type and assigns it to the target.
 * reset sets the same fields back to null.
 */
package com.cynefen.activity.group;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;

public class GroupCompositeSearchActivity$$ViewInjector<T extends GroupCompositeSearchActivity>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    // A required lookup fails with an exception naming the field if the layout lacks the id, so a
    // missing view shows up at injection time.
    target.toolbar = ((Toolbar)finder.castView(finder.findRequiredView(source, 2131820703, "field 'toolbar'"), 2131820703, "field 'toolbar'"));
    target.searchView = ((SearchView)finder.castView(finder.findRequiredView(source, 2131820749, "field 'mSearchView'"), 2131820749, "field 'mSearchView'"));
    target.viewPager = ((ViewPager)finder.castView(finder.findRequiredView(source, 2131820750, "field 'mViewPager'"), 2131820750, "field 'mViewPager'"));
    target.tabs = ((PagerSlidingTabStrip)finder.castView(finder.findRequiredView(source, 2131820704, "field 'mTabs'"), 2131820704, "field 'mTabs'"));
  }

  @Override
  public void reset(T target)
  {
    target.toolbar = null;
    target.searchView = null;
    target.viewPager = null;
    target.tabs = null;
  }
}
