/*
 * Binds InternshipSearchSettingActivity's views from the given source into its fields and attaches
 * debounced click listeners for the intention row, the city row and the submit button. Each lookup
 * is required, so a layout lacking any listed id fails the bind with the matching description
 * string.
 */
package com.cynefen.ui.activity.internship;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

// Generated code from Butter Knife. Do not modify!
public class InternshipSearchSettingActivity$$ViewBinder<T extends InternshipSearchSettingActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cil_intention, "field 'mCilIntention' and method 'chooseIntention'");
    target.mCilIntention = finder.castView(view, R.id.cil_intention, "field 'mCilIntention'");
    view.setOnClickListener(new ChooseIntentionListener(this, target));
    view = finder.findRequiredView(source, R.id.ll_checkbox_container, "field 'mCheckBoxContainer'");
    // Stored without a cast because the target field is declared as a plain View.
    target.mCheckBoxContainer = view;
    view = finder.findRequiredView(source, R.id.cil_city, "field 'mCilCity' and method 'chooseCity'");
    target.mCilCity = finder.castView(view, R.id.cil_city, "field 'mCilCity'");
    view.setOnClickListener(new ChooseCityListener(this, target));
    view = finder.findRequiredView(source, R.id.dm_intern_time, "field 'mDmInternTime'");
    target.mDmInternTime = finder.castView(view, R.id.dm_intern_time, "field 'mDmInternTime'");
    view = finder.findRequiredView(source, R.id.iv_triangle, "field 'mIvTriangle'");
    target.mIvTriangle = finder.castView(view, R.id.iv_triangle, "field 'mIvTriangle'");
    view = finder.findRequiredView(source, R.id.cil_pay_per_day, "field 'mCilPayPerDay'");
    target.mCilPayPerDay = finder.castView(view, R.id.cil_pay_per_day, "field 'mCilPayPerDay'");
    view = finder.findRequiredView(source, R.id.cil_intern_time, "field 'mCilInternTime'");
    target.mCilInternTime = finder.castView(view, R.id.cil_intern_time, "field 'mCilInternTime'");
    view = finder.findRequiredView(source, R.id.tv_time_label, "field 'mTvTimeLabel'");
    target.mTvTimeLabel = finder.castView(view, R.id.tv_time_label, "field 'mTvTimeLabel'");
    view = finder.findRequiredView(source, R.id.cb_receive_notification, "field 'mCbReceiveNotification'");
    target.mCbReceiveNotification = finder.castView(view, R.id.cb_receive_notification, "field 'mCbReceiveNotification'");
    // The submit button gets only a listener; the activity keeps no field for it, so the
    // description names just the method.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    view.setOnClickListener(new SubmitListener(this, target));
    // The empty Unbinder does nothing on unbind; the listeners stay attached for the activity's
    // lifetime.
    return Unbinder.EMPTY;
  }
}
