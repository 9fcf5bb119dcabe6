/*
 * Injects a PortalActivity. The BaseActivity injector runs first on the same instance, then
 * presenter is set from presenterProvider. create is a static factory that calls the same
 * constructor.
 */
package com.cynefen.ui.activity.portal;

import com.cynefen.mv_.login.view.LoginView;
import com.cynefen.ui.activity.BaseActivity;

public final class PortalActivityMembersInjector implements a.a_2<PortalActivity> {
  private final a.a_2<BaseActivity> baseInjector;
  private final c.a.a_2<LoginView> presenterProvider;

  public PortalActivityMembersInjector(
      a.a_2<BaseActivity> baseInjector,
      c.a.a_2<LoginView> presenterProvider) {
    // These checks run only when Java assertions are enabled. Otherwise a null argument fails
    // later, when injection dereferences it.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void a(PortalActivity instance) {
    // A null target fails at once with a message, before any injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.a(instance);
    instance.presenter = presenterProvider.get();
  }

  public static a.a_2<PortalActivity> create(
      a.a_2<BaseActivity> baseInjector,
      c.a.a_2<LoginView> presenterProvider) {
    return new PortalActivityMembersInjector(baseInjector, presenterProvider);
  }
}
