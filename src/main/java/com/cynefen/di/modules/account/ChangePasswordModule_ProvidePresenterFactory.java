/*
 * Adapts a ChangePasswordModule into a Factory. Every get call asks the module for a presenter
 * again and rejects a null result, so no instance is reused between calls.
 */
package com.cynefen.di.modules.account;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.cynefen.mv_.account.binding.ChangePasswordPresenter;

public final class ChangePasswordModule_ProvidePresenterFactory implements Factory<ChangePasswordPresenter> {
  private final ChangePasswordModule module;

  public ChangePasswordModule_ProvidePresenterFactory(ChangePasswordModule module) {  
    // This check runs only when the JVM has assertions enabled; otherwise a null module surfaces
    // later as a failure inside get.
    assert module != null;
    this.module = module;
  }

  @Override
  public ChangePasswordPresenter get() {  
    // Throws NullPointerException with this message if providePresenter returns null.
    return Preconditions.checkNotNull(module.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChangePasswordPresenter> create(ChangePasswordModule module) {  
    return new ChangePasswordModule_ProvidePresenterFactory(module);
  }
}
