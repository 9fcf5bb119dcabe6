/*
 * Adds the search box to the RecyclerFragment binding. bind runs the parent binding, then finds
 * et_search_group_text and casts it into mSearchGroupEditText. The matching ViewUnbinder nulls
 * that field after the parent's release.
 */
package com.cynefen.ui.fragment.group;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cynefen.R;
import com.cynefen.ui.fragment.RecyclerFragment$$ViewBinder;

public class SearchGroupListFragment$$ViewBinder<T extends SearchGroupListFragment> extends RecyclerFragment$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // createUnbinder in this class returns ViewUnbinder, so this cast holds.
    ViewUnbinder unbinder = (ViewUnbinder) super.bind(finder, target, source);
    // castView converts the required view to the field's EditText type, and the string names the
    // field in the error raised when the id is missing.
    target.mSearchGroupEditText = finder.castView(finder.findRequiredView(source, R.id.et_search_group_text, "field 'mSearchGroupEditText'"), R.id.et_search_group_text, "field 'mSearchGroupEditText'");
    return unbinder;
  }

  @Override protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends SearchGroupListFragment> extends RecyclerFragment$$ViewBinder.RecyclerUnbinder<T> {
    protected ViewUnbinder(T target) {
      super(target);
    }

    @Override protected void releaseFields(T target) {
      super.releaseFields(target);
      target.mSearchGroupEditText = null;
    }
  }
}
