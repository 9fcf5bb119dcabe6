/*
 * Implements RegistActivityComponent by chaining three objects built in initialize. First comes a
 * RegistView provider from the module, then a RegistActivityPresenter provider that takes the
 * module and that view provider, then a RegisterActivity injector that takes the presenter
 * provider. inject applies the injector to the activity passed in. There is no create() shortcut,
 * because a module must be given to the builder.
 */
package com.cynefen.di.components.account;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.cynefen.di.modules.account.RegistActivityModule_ProvideRegistActivityPresenterFactory;
import com.cynefen.di.modules.account.RegistActivityModule_ProvideRegistViewFactory;
import com.cynefen.mvp.presenter.account.RegistActivityPresenter;
import com.cynefen.mvp.view.account.RegistView;
import com.cynefen.ui.activity.account.RegisterActivity;
import com.cynefen.ui.activity.account.RegisterActivity_MembersInjector;

public final class DaggerRegistActivityComponent implements RegistActivityComponent {
  private Provider<RegistView> provideRegistViewProvider;

  private Provider<RegistActivityPresenter> provideRegistActivityPresenterProvider;

  private MembersInjector<RegisterActivity> registerActivityMembersInjector;

  DaggerRegistActivityComponent(DaggerRegistActivityComponent$Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static DaggerRegistActivityComponent$Builder builder() {
    return new DaggerRegistActivityComponent$Builder();
  }

  private void initialize(final DaggerRegistActivityComponent$Builder builder) {

    this.provideRegistViewProvider =
        RegistActivityModule_ProvideRegistViewFactory.create(builder.registActivityModule);
    // Must come after the view provider is assigned, since the presenter factory receives that
    // field's current value.
    this.provideRegistActivityPresenterProvider =
        RegistActivityModule_ProvideRegistActivityPresenterFactory.create(
            builder.registActivityModule, provideRegistViewProvider);
    this.registerActivityMembersInjector =
        RegisterActivity_MembersInjector.create(provideRegistActivityPresenterProvider);
  }

  @Override
  public void inject(RegisterActivity activity) {
    // Fills the activity's injected members with a presenter obtained through the presenter
    // provider.
    registerActivityMembersInjector.injectMembers(activity);
  }
}
