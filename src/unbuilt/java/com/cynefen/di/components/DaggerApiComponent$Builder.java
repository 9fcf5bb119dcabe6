/*
 * Collects the ApiModule for DaggerApiComponent. The setter rejects null and returns the builder
 * for chaining, and build falls back to a new ApiModule when none was set.
 */
package com.cynefen.di.components;

import dagger.internal.Preconditions;

import com.cynefen.di.modules.ApiModule;

public final class DaggerApiComponent$Builder {
  ApiModule apiModule;

  DaggerApiComponent$Builder() {}

  public ApiComponent build() {
    if (apiModule == null) {
      this.apiModule = new ApiModule();
    }
    return new DaggerApiComponent(this);
  }

  public DaggerApiComponent$Builder apiModule(ApiModule apiModule) {
    this.apiModule = Preconditions.checkNotNull(apiModule);
    return this;
  }
}
