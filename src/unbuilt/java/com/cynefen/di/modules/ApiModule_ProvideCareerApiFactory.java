/*
 * Adapts ApiModule into a Factory for CareerApi. Each get asks the module again, so every request
 * receives a new instance.
 */
package com.cynefen.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.cynefen.mv_.model.api.career.CareerApi;

public final class ApiModule_ProvideCareerApiFactory implements Factory<CareerApi> {
  private final ApiModule module;

  public ApiModule_ProvideCareerApiFactory(ApiModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public CareerApi get() {  
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(module.provideCareerApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CareerApi> create(ApiModule module) {  
    return new ApiModule_ProvideCareerApiFactory(module);
  }
}
