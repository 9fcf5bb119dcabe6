/*
 * Binds PortalActivity's views. inject stores what finder.a returns for two ids into the
 * activity's two fields, and attaches six listener objects that each forward a click to one
 * PortalActivity method. reset clears the two fields.
 */
package com.cynefen.activity.portal;

import android.view.View;

import butterknife.ButterKnife;

import carbon.beta.TransitionLayout;

public class PortalActivity$$ViewInjector<T extends PortalActivity>
implements ButterKnife.Injector<T>
{
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.a(source, 2131821220, "field 'thirdpartyLoginView'");
    target.thirdpartyLoginView = view;
    view = (View) finder.a(source, 2131821221, "field 'thirdpartyLoginTransitionLayout'");
    // The first result is passed back to finder.a with the same id, and that result is cast to
    // TransitionLayout.
    target.thirdpartyLoginTransitionLayout = (TransitionLayout) finder.a(view, 2131821221, "field 'thirdpartyLoginTransitionLayout'");
    // This button opens the third-party login panel through onThirdpartyLogin.
    view = (View) finder.a(source, 2131821219, "method 'thirdpartyLogin'");
    view.setOnClickListener(
        new com.cynefen.activity.portal.ThirdpartyLoginClickListener(this, target));
    // Labelled qqLogin here, but the listener calls loginWithQzone.
    view = (View) finder.a(source, 2131821217, "method 'qqLogin'");
    view.setOnClickListener(
        new com.cynefen.activity.portal.QqLoginClickListener(this, target));
    view = (View) finder.a(source, 2131821218, "method 'weixinLogin'");
    view.setOnClickListener(
        new com.cynefen.activity.portal.WeixinLoginClickListener(this, target));
    view = (View) finder.a(source, 2131821222, "method 'renrenLogin'");
    view.setOnClickListener(
        new com.cynefen.activity.portal.RenrenLoginClickListener(this, target));
    view = (View) finder.a(source, 2131821223, "method 'sinaWeiboLogin'");
    view.setOnClickListener(
        new com.cynefen.activity.portal.SinaWeiboLoginClickListener(this, target));
    view = (View) finder.a(source, 2131821224, "method 'tencentWeiboLogin'");
    view.setOnClickListener(
        new com.cynefen.activity.portal.TencentWeiboLoginClickListener(this, target));
  }

  /**
   * Only the two fields are cleared; the click listeners stay set on their views.
   */
  @Override public void reset(T target) {
    target.thirdpartyLoginView = null;
    target.thirdpartyLoginTransitionLayout = null;
  }
}
