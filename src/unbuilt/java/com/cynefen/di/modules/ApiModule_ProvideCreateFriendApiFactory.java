/*
 * Exposes ApiModule's CreateFriendApi method as a Factory, with one module call per get and a null
 * check on the result.
 */
package com.cynefen.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.cynefen.mv_.model.api.connection.CreateFriendApi;

public final class ApiModule_ProvideCreateFriendApiFactory implements Factory<CreateFriendApi> {
  private final ApiModule module;

  public ApiModule_ProvideCreateFriendApiFactory(ApiModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public CreateFriendApi get() {  
    // The object returned here is a RetrofitFriendApi, because that is the class
    // provideCreateFriendApi constructs.
    return Preconditions.checkNotNull(module.provideCreateFriendApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CreateFriendApi> create(ApiModule module) {  
    return new ApiModule_ProvideCreateFriendApiFactory(module);
  }
}
