/*
 * Finds the issue row's fields text view, field content view and image gallery in the source by
 * resource id, casts each to its field's type and stores it on the holder. It returns an unbinder
 * that nulls those three fields again. Each quoted field name labels the error raised when its
 * view is missing or has the wrong type.
 */
package com.cynefen.adapter.career;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

public class CareerIssuesAdapter$ViewHolder$$ViewBinder<T extends CareerIssuesAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Made before the lookups so it holds the target whose fields unbind will clear.
    Unbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_issue_fields, "field 'mIssueFields'");
    target.mIssueFields = finder.castView(view, R.id.tv_issue_fields, "field 'mIssueFields'");
    view = finder.findRequiredView(source, R.id.tv_issue_field_content, "field 'mIssueFieldContent'");
    target.mIssueFieldContent = finder.castView(view, R.id.tv_issue_field_content, "field 'mIssueFieldContent'");
    view = finder.findRequiredView(source, R.id.iag_attachment, "field 'mIagGallery'");
    target.mIagGallery = finder.castView(view, R.id.iag_attachment, "field 'mIagGallery'");
    return unbinder;
  }
  /**
   * Protected so a subclass can return an unbinder that clears extra fields.
   */
  protected IssuesViewUnbinder<T> createUnbinder(T target) {
    return new IssuesViewUnbinder<>(target);
  }
  protected static class IssuesViewUnbinder<T extends CareerIssuesAdapter.ViewHolder> implements Unbinder {
    private T target;
    protected IssuesViewUnbinder(T target) {
      this.target = target;
    }
    @Override public final void unbind() {
      // Once the target is dropped, a repeated unbind throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }
    protected void clearFields(T target) {
      target.mIssueFields = null;
      target.mIssueFieldContent = null;
      target.mIagGallery = null;
    }
  }
}
