/*
 * Turns ApiModule's EditSectionApi method into a Factory. Nothing is cached, so each get produces
 * a separate instance.
 */
package com.cynefen.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.cynefen.mv_.model.api.career.EditSectionApi;

public final class ApiModule_ProvideEditSectionApiFactory implements Factory<EditSectionApi> {
  private final ApiModule module;

  public ApiModule_ProvideEditSectionApiFactory(ApiModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public EditSectionApi get() {  
    // A null from the module raises NullPointerException here rather than being handed to the
    // caller.
    return Preconditions.checkNotNull(module.provideEditSectionApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EditSectionApi> create(ApiModule module) {  
    return new ApiModule_ProvideEditSectionApiFactory(module);
  }
}
