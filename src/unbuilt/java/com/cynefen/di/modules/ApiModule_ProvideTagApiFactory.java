/*
 * Wraps ApiModule so that each TagApi request triggers one module call and one null check.
 */
package com.cynefen.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.cynefen.mv_.model.api.connection.TagApi;

public final class ApiModule_ProvideTagApiFactory implements Factory<TagApi> {
  private final ApiModule module;

  public ApiModule_ProvideTagApiFactory(ApiModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public TagApi get() {  
    // Each call receives a new RetrofitTagApi; callers that need one shared instance must keep it
    // themselves.
    return Preconditions.checkNotNull(module.provideTagApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TagApi> create(ApiModule module) {  
    return new ApiModule_ProvideTagApiFactory(module);
  }
}
