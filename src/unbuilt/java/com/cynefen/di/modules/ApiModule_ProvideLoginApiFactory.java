/*
 * Supplies LoginApi through ApiModule, calling the module once per get and failing fast if the
 * result is null.
 */
package com.cynefen.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.cynefen.mv_.model.api.portal.LoginApi;

public final class ApiModule_ProvideLoginApiFactory implements Factory<LoginApi> {
  private final ApiModule module;

  public ApiModule_ProvideLoginApiFactory(ApiModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public LoginApi get() {  
    // Each call yields a new RetrofitLoginApi, because the module builds one per call.
    return Preconditions.checkNotNull(module.provideLoginApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoginApi> create(ApiModule module) {  
    return new ApiModule_ProvideLoginApiFactory(module);
  }
}
