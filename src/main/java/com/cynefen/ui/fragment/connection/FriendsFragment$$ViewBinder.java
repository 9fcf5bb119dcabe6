/*
 * Binds the friends fragment's error view, error text, alphabet scroller and alphabet marker views
 * on top of the bindings the recycler-fragment binder already makes, and releases them again on
 * unbind. bind relies on super.bind to build the unbinder through the overridden createUnbinder,
 * which is why the returned unbinder can be cast to FriendsFragmentUnbinder.
 */
package com.cynefen.ui.fragment.connection;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cynefen.R;
import com.cynefen.ui.fragment.RecyclerFragment$$ViewBinder;
import com.cynefen.ui.widget.recyclerview.AlphabetScroller;

public class FriendsFragment$$ViewBinder<T extends FriendsFragment> extends RecyclerFragment$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The cast holds only while createUnbinder below returns a FriendsFragmentUnbinder, because
    // super.bind creates the unbinder through it.
    FriendsFragmentUnbinder<T> unbinder = (FriendsFragmentUnbinder<T>) super.bind(finder, target, source);
    target.mErrorView = finder.findRequiredView(source, R.id.error_view, "field 'mErrorView'");
    // findRequiredView fails with the quoted field description when the layout lacks the id, and
    // castView also checks that the view has the field's type.
    target.mAlphabetScroller = finder.castView(finder.findRequiredView(source, R.id.alphabet_scroller, "field 'mAlphabetScroller'"), R.id.alphabet_scroller, "field 'mAlphabetScroller'");
    target.mError = finder.castView(finder.findRequiredView(source, R.id.tv_error, "field 'mError'"), R.id.tv_error, "field 'mError'");
    target.mAlphabetMarkerContainer = finder.findRequiredView(source, R.id.fl_alphabet_marker_container, "field 'mAlphabetMarkerContainer'");
    target.mAlphabetMarker = finder.castView(finder.findRequiredView(source, R.id.tv_alphabet_marker, "field 'mAlphabetMarker'"), R.id.tv_alphabet_marker, "field 'mAlphabetMarker'");
    return unbinder;
  }

  @Override protected FriendsFragmentUnbinder<T> createUnbinder(T target) {
    return new FriendsFragmentUnbinder<T>(target);
  }

  protected static class FriendsFragmentUnbinder<T extends FriendsFragment> extends RecyclerFragment$$ViewBinder.RecyclerUnbinder<T> {
    protected FriendsFragmentUnbinder(T target) {
      super(target);
    }

    /**
     * Parent fields are released first, then the five views bound here are nulled so the fragment
     * keeps no view references after unbind.
     */
    @Override protected void releaseFields(T target) {
      super.releaseFields(target);

      target.mErrorView = null;
      target.mAlphabetScroller = null;
      target.mError = null;
      target.mAlphabetMarkerContainer = null;
      target.mAlphabetMarker = null;
    }
  }
}
