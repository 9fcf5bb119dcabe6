/*
 * Binds the job-objective edit screen's views into the activity's fields, looking each one up by
 * id as a required view and casting it to the field's type. The submit button, the job-type layout
 * and the address layout also get debouncing click listeners that call submit, chooseJobType and
 * chooseCity. Those three views are kept in the unbinder, so unbind can detach their listeners and
 * then null every bound field. Unbind works once; a second call throws.
 */
package com.cynefen.ui.activity.career;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;
import com.cynefen.ui.view.career.CareerInfoLayout;

public class CareerJobIntentEditActivity$$ViewBinder<T extends CareerJobIntentEditActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be recorded in it as
    // soon as it is found.
    JobIntentUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with the quoted description if the id is absent from the layout, so
    // every view listed here must exist in the activity's layout.
    target.mSeekingJobView = finder.castView(finder.findRequiredView(source, R.id.ll_seeking_job, "field 'mSeekingJobView'"), R.id.ll_seeking_job, "field 'mSeekingJobView'");
    View view;
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mSubmitBtn' and method 'submit'");
    target.mSubmitBtn = finder.castView(view, R.id.btn_submit, "field 'mSubmitBtn'");
    // Kept so unbindViews can clear this listener later; the field itself is nulled separately.
    unbinder.submitView = view;
    // The debouncing listener drops a click that follows too closely on a previous one, so a
    // double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit();
      }
    });
    target.mJobTileCILayout = finder.castView(finder.findRequiredView(source, R.id.cil_job_title, "field 'mJobTileCILayout'"), R.id.cil_job_title, "field 'mJobTileCILayout'");
    target.mSeekingCheckBox = finder.castView(finder.findRequiredView(source, R.id.cb_choose_seeking, "field 'mSeekingCheckBox'"), R.id.cb_choose_seeking, "field 'mSeekingCheckBox'");
    target.mJobKindInternCheckBox = finder.castView(finder.findRequiredView(source, R.id.cb_choose_intern, "field 'mJobKindInternCheckBox'"), R.id.cb_choose_intern, "field 'mJobKindInternCheckBox'");
    target.mJobKindCILayout = finder.castView(finder.findRequiredView(source, R.id.cil_job_kind, "field 'mJobKindCILayout'"), R.id.cil_job_kind, "field 'mJobKindCILayout'");
    view = finder.findRequiredView(source, R.id.cil_intent_job_type, "field 'mJobTypeCILayout' and method 'chooseJobType'");
    target.mJobTypeCILayout = finder.castView(view, R.id.cil_intent_job_type, "field 'mJobTypeCILayout'");
    unbinder.jobTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseJobType();
      }
    });
    target.mJobKindFullCheckBox = finder.castView(finder.findRequiredView(source, R.id.cb_choose_full, "field 'mJobKindFullCheckBox'"), R.id.cb_choose_full, "field 'mJobKindFullCheckBox'");
    view = finder.findRequiredView(source, R.id.cil_address, "field 'mAddressCILayout' and method 'chooseCity'");
    target.mAddressCILayout = finder.castView(view, R.id.cil_address, "field 'mAddressCILayout'");
    unbinder.addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseCity();
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own unbinder type.
   */
  protected JobIntentUnbinder<T> createUnbinder(T target) {
    return new JobIntentUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind; the view fields are package-visible so bind can fill them
   * directly.
   */
  protected static class JobIntentUnbinder<T extends CareerJobIntentEditActivity> implements Unbinder {
    private T target;

    View submitView;
    View jobTypeView;
    View addressView;

    protected JobIntentUnbinder(T target) {
      this.target = target;
    }

    /**
     * A null target marks bindings as cleared, which makes this method single-use.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Uses the three views stored by bind; it sets their listeners to null first and then nulls
     * the matching fields.
     */
    protected void unbindViews(T target) {
      target.mSeekingJobView = null;
      submitView.setOnClickListener(null);
      target.mSubmitBtn = null;
      target.mJobTileCILayout = null;
      target.mSeekingCheckBox = null;
      target.mJobKindInternCheckBox = null;
      target.mJobKindCILayout = null;
      jobTypeView.setOnClickListener(null);
      target.mJobTypeCILayout = null;
      target.mJobKindFullCheckBox = null;
      addressView.setOnClickListener(null);
      target.mAddressCILayout = null;
    }
  }
}
