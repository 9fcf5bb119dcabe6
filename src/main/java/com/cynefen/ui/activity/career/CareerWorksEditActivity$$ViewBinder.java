/*
 * Binds seven views of the works edit screen, looked up by resource id in the source, into the
 * target activity's fields. It attaches click handlers to the time row, the submit button and the
 * delete button, which call chooseTime, postWorks and deleteWork. bind returns an unbinder that
 * keeps those three clickable views so that unbind can later detach their listeners and null every
 * field set here. An unbinder can be cleared only once.
 */
package com.cynefen.ui.activity.career;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;
import com.cynefen.ui.view.career.CareerInfoLayout;
import com.cynefen.ui.view.career.CareerInfoMultiLineLayout;
import com.cynefen.ui.widget.career.ImageAttachmentGallery;

public class CareerWorksEditActivity$$ViewBinder<T extends CareerWorksEditActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created through an overridable method, so a subclass of this binder can
    // supply a subclass of CareerWorksUnbinder.
    CareerWorksUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is missing, and the description string names the field and
    // method in that error.
    view = finder.findRequiredView(source, R.id.cil_time, "field 'mTimeCILayout' and method 'chooseTime'");
    target.mTimeCILayout = finder.castView(view, R.id.cil_time, "field 'mTimeCILayout'");
    // The view is also kept on the unbinder because unbindViews has to remove this listener, and
    // the target field is set to null there.
    unbinder.timeView = view;
    // DebouncingOnClickListener ignores taps that arrive before the previous click has been
    // handled, so a quick double tap opens only one date picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseTime();
      }
    });
    target.mDetailsCILayout = finder.castView(finder.findRequiredView(source, R.id.cil_work_details, "field 'mDetailsCILayout'"), R.id.cil_work_details, "field 'mDetailsCILayout'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mSubmitBtn' and method 'postWorks'");
    target.mSubmitBtn = finder.castView(view, R.id.btn_submit, "field 'mSubmitBtn'");
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.postWorks();
      }
    });
    target.mIagGallery = finder.castView(finder.findRequiredView(source, R.id.iag_attachment, "field 'mIagGallery'"), R.id.iag_attachment, "field 'mIagGallery'");
    view = finder.findRequiredView(source, R.id.btn_submit_delete, "field 'mDeleteBtn' and method 'deleteWork'");
    target.mDeleteBtn = finder.castView(view, R.id.btn_submit_delete, "field 'mDeleteBtn'");
    unbinder.deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteWork();
      }
    });
    target.mWorkNameCILayout = finder.castView(finder.findRequiredView(source, R.id.cil_work_name, "field 'mWorkNameCILayout'"), R.id.cil_work_name, "field 'mWorkNameCILayout'");
    target.mSubTitleCILayout = finder.castView(finder.findRequiredView(source, R.id.cil_subtitle, "field 'mSubTitleCILayout'"), R.id.cil_subtitle, "field 'mSubTitleCILayout'");
    return unbinder;
  }

  protected CareerWorksUnbinder<T> createUnbinder(T target) {
    return new CareerWorksUnbinder<T>(target);
  }

  /**
   * Holds the target and the three views that received click listeners, so all of this can be
   * undone together.
   */
  protected static class CareerWorksUnbinder<T extends CareerWorksEditActivity> implements Unbinder {
    private T target;

    View timeView;

    View submitView;

    View deleteView;

    protected CareerWorksUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing target after the first unbind makes every later call end up here and throw.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Removes the three click listeners before nulling the fields, using the views kept during
     * bind, because the target's fields are nulled here too.
     */
    protected void unbindViews(T target) {
      timeView.setOnClickListener(null);
      target.mTimeCILayout = null;
      target.mDetailsCILayout = null;
      submitView.setOnClickListener(null);
      target.mSubmitBtn = null;
      target.mIagGallery = null;
      deleteView.setOnClickListener(null);
      target.mDeleteBtn = null;
      target.mWorkNameCILayout = null;
      target.mSubTitleCILayout = null;
    }
  }
}
