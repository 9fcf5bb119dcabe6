/*
 * Collects the RegistActivityModule that DaggerRegistActivityComponent needs. The module has no
 * default, so build throws IllegalStateException until registActivityModule has been called, and
 * that setter rejects null.
 */
package com.cynefen.di.components.account;

import dagger.internal.Preconditions;

import com.cynefen.di.modules.account.RegistActivityModule;

public final class DaggerRegistActivityComponent$Builder {
  RegistActivityModule registActivityModule;

  DaggerRegistActivityComponent$Builder() {}

  public RegistActivityComponent build() {
    if (registActivityModule == null) {
      throw new IllegalStateException(
          RegistActivityModule.class.getCanonicalName() + " must be set");
    }
    return new DaggerRegistActivityComponent(this);
  }

  public DaggerRegistActivityComponent$Builder registActivityModule(
      RegistActivityModule registActivityModule) {
    this.registActivityModule = Preconditions.checkNotNull(registActivityModule);
    return this;
  }
}
