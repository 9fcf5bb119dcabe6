/*
 * Provides RegistApi by calling ApiModule on each get. Because the module creates a new object
 * each time, no registration API instance is shared.
 */
package com.cynefen.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.cynefen.mv_.model.api.account.RegistApi;

public final class ApiModule_ProvideRegistApiFactory implements Factory<RegistApi> {
  private final ApiModule module;

  public ApiModule_ProvideRegistApiFactory(ApiModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public RegistApi get() {  
    // A null result is turned into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.provideRegistApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RegistApi> create(ApiModule module) {  
    return new ApiModule_ProvideRegistApiFactory(module);
  }
}
