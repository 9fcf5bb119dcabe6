/*
 * Connects a PortalActivity to its views. Every lookup in source is required. thirdpartyLoginView
 * is stored as a plain View, while thirdpartyLoginTransitionLayout is cast to its field type. Six
 * views get debounced listeners that call the matching login method or thirdpartyLogin.
 */
package com.cynefen.ui.activity.portal;

import android.view.View;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

public class PortalActivity$$ViewBinder<T extends PortalActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // One View variable is reused, so each listener is attached before the next lookup overwrites
    // it. The quoted text names the field or method in the message given when a view is missing.
    view = finder.findRequiredView(source, 2131624611, "method 'weixinLogin'");
    view.setOnClickListener(new WeixinLoginClickListener(this, target));
    view = finder.findRequiredView(source, R.id.ll_thirdparty_login, "field 'thirdpartyLoginView'");
    target.thirdpartyLoginView = view;
    view = finder.findRequiredView(source, R.id.transitionlayout_thirdparty_login, "field 'thirdpartyLoginTransitionLayout'");
    target.thirdpartyLoginTransitionLayout = finder.castView(view, R.id.transitionlayout_thirdparty_login, "field 'thirdpartyLoginTransitionLayout'");
    view = finder.findRequiredView(source, 2131624615, "method 'renrenLogin'");
    view.setOnClickListener(new RenrenLoginClickListener(this, target));
    view = finder.findRequiredView(source, 2131624617, "method 'baiduLogin'");
    view.setOnClickListener(new BaiduLoginClickListener(this, target));
    view = finder.findRequiredView(source, 2131624610, "method 'qqLogin'");
    view.setOnClickListener(new QqLoginClickListener(this, target));
    view = finder.findRequiredView(source, 2131624612, "method 'thirdpartyLogin'");
    view.setOnClickListener(new ThirdpartyLoginClickListener(this, target));
    view = finder.findRequiredView(source, 2131624616, "method 'sinaWeiboLogin'");
    view.setOnClickListener(new SinaWeiboLoginClickListener(this, target));
  }
}
