/*
 * Wires the portal activity's dependencies from the module held by the builder, then injects them
 * into a PortalActivity. The constructor runs initialize once and in a fixed order: the view
 * provider first, then the presenter provider that consumes it, then the members injector that
 * consumes the presenter provider. Calls to inject only delegate to that injector.
 */
package com.cynefen.di.components.portal;

import dagger.MembersInjector;

import com.cynefen.di.modules.portal.PortalActivityModule_ProvideMainActivityPresenterFactory;
import com.cynefen.di.modules.portal.PortalActivityModule_ProvidePortalViewFactory;
import com.cynefen.mv_.presenter.portal.MainActivityPresenter;
import com.cynefen.mv_.view.portal.PortalView;
import com.cynefen.ui.activity.portal.PortalActivity;
import com.cynefen.ui.activity.portal.PortalActivityMembersInjector;

import javax.inject.Provider;

public final class DaggerPortalActivityComponent implements PortalActivityComponent {
  private Provider<PortalView> providePortalViewProvider;
  private Provider<MainActivityPresenter> provideMainActivityPresenterProvider;
  private MembersInjector<PortalActivity> portalActivityMembersInjector;

  DaggerPortalActivityComponent(DaggerPortalActivityComponent$Builder builder) {  
    // The builder's build method already rejects a missing module, so this assertion guards only
    // direct construction.
    assert builder != null;
    initialize(builder);
  }

  public static DaggerPortalActivityComponent$Builder builder() {  
    return new DaggerPortalActivityComponent$Builder();
  }

  /**
   * Each field is created from the fields assigned above it, so reordering these steps would pass
   * a still-null provider into the next create call.
   */
  private void initialize(final DaggerPortalActivityComponent$Builder builder) {  
    this.providePortalViewProvider =
        PortalActivityModule_ProvidePortalViewFactory.create(builder.portalActivityModule);

    this.provideMainActivityPresenterProvider =
        PortalActivityModule_ProvideMainActivityPresenterFactory.create(
            builder.portalActivityModule, providePortalViewProvider);

    this.portalActivityMembersInjector =
        PortalActivityMembersInjector.create(provideMainActivityPresenterProvider);
  }

  @Override
  public void inject(PortalActivity portalActivity) {
    // Sets the activity's injectable members using the presenter provider chain built in
    // initialize.
    portalActivityMembersInjector.injectMembers(portalActivity);
  }
}
