/*
 * Looks up the twelve settings views of a SettingsActivity by id, assigns them to its fields, and
 * returns an unbinder that nulls the same twelve fields. Eleven views are cast to their field's
 * declared type. The logout divider is assigned as a plain View. Each lookup is required, so a
 * layout missing any of these ids makes bind throw. A view of the wrong type fails at the cast,
 * and the field description appears in the message.
 */
package com.cynefen.ui.activity.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;
import com.cynefen.ui.widget.SettingItem;

public class SettingsActivity$$ViewBinder<T extends SettingsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The fields are filled on the target in the order below, and no lookup depends on another.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.si_check_update, "field 'mSiCheckUpdate'");
    target.mSiCheckUpdate = finder.castView(view, R.id.si_check_update, "field 'mSiCheckUpdate'");
    view = finder.findRequiredView(source, R.id.si_feedback, "field 'mSiFeedback'");
    target.mSiFeedback = finder.castView(view, R.id.si_feedback, "field 'mSiFeedback'");
    view = finder.findRequiredView(source, R.id.si_receive_job_live, "field 'mSiReceiveJobLive'");
    target.mSiReceiveJobLive = finder.castView(view, R.id.si_receive_job_live, "field 'mSiReceiveJobLive'");
    view = finder.findRequiredView(source, R.id.si_logout, "field 'mSiLogout'");
    target.mSiLogout = finder.castView(view, R.id.si_logout, "field 'mSiLogout'");
    view = finder.findRequiredView(source, R.id.si_enable_vibration_tip, "field 'mSiEnableVibrationTip'");
    target.mSiEnableVibrationTip = finder.castView(view, R.id.si_enable_vibration_tip, "field 'mSiEnableVibrationTip'");
    view = finder.findRequiredView(source, R.id.si_enable_sound_tip, "field 'mSiEnableSoundTip'");
    target.mSiEnableSoundTip = finder.castView(view, R.id.si_enable_sound_tip, "field 'mSiEnableSoundTip'");
    view = finder.findRequiredView(source, R.id.si_receive_system_msg, "field 'mSiReceiveSystemMsg'");
    target.mSiReceiveSystemMsg = finder.castView(view, R.id.si_receive_system_msg, "field 'mSiReceiveSystemMsg'");
    view = finder.findRequiredView(source, R.id.si_reduce_cellular_usage, "field 'mSiReduceCellularUsage'");
    target.mSiReduceCellularUsage = finder.castView(view, R.id.si_reduce_cellular_usage, "field 'mSiReduceCellularUsage'");
    view = finder.findRequiredView(source, R.id.si_change_log, "field 'mSiChangeLog'");
    target.mSiChangeLog = finder.castView(view, R.id.si_change_log, "field 'mSiChangeLog'");
    // The divider field is declared as a plain View, so it needs no cast.
    view = finder.findRequiredView(source, R.id.logout_divider, "field 'mLogoutDivider'");
    target.mLogoutDivider = view;
    view = finder.findRequiredView(source, R.id.si_receive_notification, "field 'mSiReceiveNotification'");
    target.mSiReceiveNotification = finder.castView(view, R.id.si_receive_notification, "field 'mSiReceiveNotification'");
    view = finder.findRequiredView(source, R.id.si_receive_chat_msg, "field 'mSiReceiveChatMsg'");
    target.mSiReceiveChatMsg = finder.castView(view, R.id.si_receive_chat_msg, "field 'mSiReceiveChatMsg'");
    return unbinder;
  }

  /**
   * A subclass binder can override this to return an unbinder that also releases its own fields.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder(target);
  }

  protected static class ActivityUnbinder<T extends SettingsActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After a release the target reference is cleared, so a second call throws instead of
      // nulling fields of an activity it no longer tracks.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * This must list every field that bind assigns so the activity keeps no views after unbinding.
     * A binding added above needs its matching null here.
     */
    protected void releaseViews(T target) {
      target.mSiCheckUpdate = null;
      target.mSiFeedback = null;
      target.mSiReceiveJobLive = null;
      target.mSiLogout = null;
      target.mSiEnableVibrationTip = null;
      target.mSiEnableSoundTip = null;
      target.mSiReceiveSystemMsg = null;
      target.mSiReduceCellularUsage = null;
      target.mSiChangeLog = null;
      target.mLogoutDivider = null;
      target.mSiReceiveNotification = null;
      target.mSiReceiveChatMsg = null;
    }
  }
}
