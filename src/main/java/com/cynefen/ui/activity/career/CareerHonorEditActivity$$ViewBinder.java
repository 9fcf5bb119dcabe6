/*
 * Binds the edit screen's views into the activity's fields and sends clicks on the time row,
 * submit button and delete button to the activity's chooseTime, postHonor and deleteSkill methods.
 * bind finds each view by id in the source, casts it to the field's type and stores it on the
 * target. The three clickable views are also kept on the returned unbinder. Calling unbind later
 * removes their click listeners and nulls every bound field, and it may be called only once.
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

public class CareerHonorEditActivity$$ViewBinder<T extends CareerHonorEditActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as soon as
    // that view is found.
    Unbinder2<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws an exception naming the field if the layout lacks this id, so a
    // missing view stops binding here and does not show up later as a null field.
    target.mDetailsCILayout = (CareerInfoMultiLineLayout) finder.castView(view = (View) finder.findRequiredView(source, R.id.cil_details, "field 'mDetailsCILayout'"), R.id.cil_details, "field 'mDetailsCILayout'");
    target.mIagGallery = (ImageAttachmentGallery) finder.castView(view = (View) finder.findRequiredView(source, R.id.iag_attachment, "field 'mIagGallery'"), R.id.iag_attachment, "field 'mIagGallery'");
    target.mTimeCILayout = (CareerInfoLayout) finder.castView(view = (View) finder.findRequiredView(source, R.id.cil_time, "field 'mTimeCILayout' and method 'chooseTime'"), R.id.cil_time, "field 'mTimeCILayout'");
    // view still holds the time row found on the line above; it is saved so clearFields can remove
    // the listener set next.
    unbinder.timeView = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      // ButterKnife's debouncing listener ignores a second click that arrives before the first has
      // been handled, so a quick double tap reaches chooseTime once.
      @Override public void doClick(View view) {
        target.chooseTime();
      }
    });
    target.mSubmitBtn = (Button) finder.castView(view = (View) finder.findRequiredView(source, R.id.btn_submit, "field 'mSubmitBtn' and method 'postHonor'"), R.id.btn_submit, "field 'mSubmitBtn'");
    unbinder.submitView = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.postHonor();
      }
    });
    target.mDeteleBtn = (Button) finder.castView(view = (View) finder.findRequiredView(source, R.id.btn_submit_delete, "field 'mDeteleBtn' and method 'deleteSkill'"), R.id.btn_submit_delete, "field 'mDeteleBtn'");
    unbinder.deleteView = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.deleteSkill();
      }
    });
    return unbinder;
  }

  protected Unbinder2<T> createUnbinder(T target) {
    return new Unbinder2<T>(target);
  }

  protected static class Unbinder2<T extends CareerHonorEditActivity> implements Unbinder {
    private T target;
    View timeView;
    View submitView;
    View deleteView;

    protected Unbinder2(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind finds target already null and throws, so the fields are never cleared
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Listeners are removed through the saved views, because the fields those views were stored in
     * are nulled in this same pass.
     */
    protected void clearFields(T target) {
      target.mDetailsCILayout = null;

      target.mIagGallery = null;

      timeView.setOnClickListener(null);
      target.mTimeCILayout = null;

      submitView.setOnClickListener(null);
      target.mSubmitBtn = null;

      deleteView.setOnClickListener(null);
      target.mDeteleBtn = null;
    }
  }
}
