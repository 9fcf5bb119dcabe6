/*
 * Wraps ApiModule so that each get call returns a newly built ConversationApi, after checking that
 * the result is not null.
 */
package com.cynefen.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.cynefen.mv_.model.api.connection.ConversationApi;

public final class ApiModule_ProvideConversationApiFactory implements Factory<ConversationApi> {
  private final ApiModule module;

  public ApiModule_ProvideConversationApiFactory(ApiModule module) {  
    // Enforced only when assertions are enabled; without them, a null module fails on the first
    // get instead.
    assert module != null;
    this.module = module;
  }

  @Override
  public ConversationApi get() {  
    return Preconditions.checkNotNull(module.provideConversationApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConversationApi> create(ApiModule module) {  
    return new ApiModule_ProvideConversationApiFactory(module);
  }
}
