/*
 * Adapts ApiModule's PopupApi method into a Factory that calls the module again on every get.
 */
package com.cynefen.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.cynefen.mv_.model.api.common.PopupApi;

public final class ApiModule_ProvidePopupApiFactory implements Factory<PopupApi> {
  private final ApiModule module;

  public ApiModule_ProvidePopupApiFactory(ApiModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public PopupApi get() {  
    // Throws NullPointerException with this message if the module returns null instead of an
    // instance.
    return Preconditions.checkNotNull(module.providePopupApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PopupApi> create(ApiModule module) {  
    return new ApiModule_ProvidePopupApiFactory(module);
  }
}
