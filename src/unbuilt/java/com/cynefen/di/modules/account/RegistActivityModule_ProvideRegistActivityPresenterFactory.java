/*
 * Builds a RegistActivityPresenter in two steps: first it pulls a RegistView from the supplied
 * provider, then it passes that view to the module's presenter method. Both the module and the
 * view provider are fixed at construction. The view is requested again on every get, so each
 * presenter is paired with whatever the provider returns at that moment.
 */
package com.cynefen.di.modules.account;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.cynefen.mv_.presenter.account.RegistActivityPresenter;
import com.cynefen.mv_.view.account.RegistView;

public final class RegistActivityModule_ProvideRegistActivityPresenterFactory implements Factory<RegistActivityPresenter> {
  private final RegistActivityModule module;
  /**
   * Stored as a provider rather than a view, so the view is resolved at each get instead of at
   * construction.
   */
  private final Provider<RegistView> arg0Provider;

  public RegistActivityModule_ProvideRegistActivityPresenterFactory(RegistActivityModule module, Provider<RegistView> arg0Provider) {  
    assert module != null;
    this.module = module;
    assert arg0Provider != null;
    this.arg0Provider = arg0Provider;
  }

  @Override
  public RegistActivityPresenter get() {  
    // The view is fetched first because it is the argument; the presenter result is then
    // null-checked.
    return Preconditions.checkNotNull(module.provideRegistActivityPresenter(arg0Provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RegistActivityPresenter> create(RegistActivityModule module, Provider<RegistView> arg0Provider) {  
    return new RegistActivityModule_ProvideRegistActivityPresenterFactory(module, arg0Provider);
  }
}
