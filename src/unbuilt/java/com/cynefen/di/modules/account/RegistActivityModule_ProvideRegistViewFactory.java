/*
 * Adapts RegistActivityModule's view method into a Factory. It is the view source that the
 * presenter factory in this package can be given as its provider.
 */
package com.cynefen.di.modules.account;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.cynefen.mv_.view.account.RegistView;

public final class RegistActivityModule_ProvideRegistViewFactory implements Factory<RegistView> {
  private final RegistActivityModule module;

  public RegistActivityModule_ProvideRegistViewFactory(RegistActivityModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public RegistView get() {  
    // Calls the module on every get and throws NullPointerException if it returns null.
    return Preconditions.checkNotNull(module.provideRegistView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RegistView> create(RegistActivityModule module) {  
    return new RegistActivityModule_ProvideRegistViewFactory(module);
  }
}
