/*
 * Delegates each MessageApi request to ApiModule and verifies the result is not null before
 * returning it.
 */
package com.cynefen.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.cynefen.mv_.model.api.message.MessageApi;

public final class ApiModule_ProvideMessageApiFactory implements Factory<MessageApi> {
  private final ApiModule module;

  public ApiModule_ProvideMessageApiFactory(ApiModule module) {  
    assert module != null;
    // The module is fixed at construction and reused for every get; only the returned API objects
    // are new.
    this.module = module;
  }

  @Override
  public MessageApi get() {  
    return Preconditions.checkNotNull(module.provideMessageApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MessageApi> create(ApiModule module) {  
    return new ApiModule_ProvideMessageApiFactory(module);
  }
}
