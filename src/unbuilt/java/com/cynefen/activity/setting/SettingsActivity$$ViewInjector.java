/*
 * Binds the view fields of SettingsActivity: for each field it looks up the view by its id in
 * source and casts it to the field's type, and reset sets the same eleven fields back to null.
 */
package com.cynefen.activity.setting;

import android.view.View;

import butterknife.ButterKnife;

public class SettingsActivity$$ViewInjector<T extends com.cynefen.activity.setting.SettingsActivity> implements ButterKnife.Injector<T> {
  /**
   * Each field's id and description are passed to both the lookup and castView, so both calls
   * refer to the same field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.a(source, 2131820793, "field 'mSiReceiveNotification'");
    target.mSiReceiveNotification = finder.castView(view, 2131820793, "field 'mSiReceiveNotification'");
    view = finder.a(source, 2131820794, "field 'mSiReceiveChatMsg'");
    target.mSiReceiveChatMsg = finder.castView(view, 2131820794, "field 'mSiReceiveChatMsg'");
    view = finder.a(source, 2131820795, "field 'mSiReceiveSystemMsg'");
    target.mSiReceiveSystemMsg = finder.castView(view, 2131820795, "field 'mSiReceiveSystemMsg'");
    view = finder.a(source, 2131820796, "field 'mSiEnableSoundTip'");
    target.mSiEnableSoundTip = finder.castView(view, 2131820796, "field 'mSiEnableSoundTip'");
    view = finder.a(source, 2131820797, "field 'mSiEnableVibrationTip'");
    target.mSiEnableVibrationTip = finder.castView(view, 2131820797, "field 'mSiEnableVibrationTip'");
    view = finder.a(source, 2131820798, "field 'mSiReduceCellularUsage'");
    target.mSiReduceCellularUsage = finder.castView(view, 2131820798, "field 'mSiReduceCellularUsage'");
    view = finder.a(source, 2131820799, "field 'mSiCheckUpdate'");
    target.mSiCheckUpdate = finder.castView(view, 2131820799, "field 'mSiCheckUpdate'");
    view = finder.a(source, 2131820800, "field 'mSiChangeLog'");
    target.mSiChangeLog = finder.castView(view, 2131820800, "field 'mSiChangeLog'");
    view = finder.a(source, 2131820801, "field 'mSiFeedback'");
    target.mSiFeedback = finder.castView(view, 2131820801, "field 'mSiFeedback'");
    view = finder.a(source, 2131820802, "field 'mLogoutDivider'");
    // The divider field is a plain View, so it is assigned without a cast.
    target.mLogoutDivider = view;
    view = finder.a(source, 2131820803, "field 'mSiLogout'");
    target.mSiLogout = finder.castView(view, 2131820803, "field 'mSiLogout'");
  }

  /**
   * Clears exactly the fields inject set, so the target keeps no view references afterwards.
   */
  @Override public void reset(T target) {
    target.mSiReceiveNotification = null;
    target.mSiReceiveChatMsg = null;
    target.mSiReceiveSystemMsg = null;
    target.mSiEnableSoundTip = null;
    target.mSiEnableVibrationTip = null;
    target.mSiReduceCellularUsage = null;
    target.mSiCheckUpdate = null;
    target.mSiChangeLog = null;
    target.mSiFeedback = null;
    target.mLogoutDivider = null;
    target.mSiLogout = null;
  }
}
