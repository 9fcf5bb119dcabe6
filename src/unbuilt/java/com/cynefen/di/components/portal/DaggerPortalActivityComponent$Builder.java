/*
 * Holds the single module the portal component needs and refuses to build until it is set. Call
 * portalActivityModule before build.
 */
package com.cynefen.di.components.portal;

import dagger.internal.Preconditions;

import com.cynefen.di.modules.portal.PortalActivityModule;

public final class DaggerPortalActivityComponent$Builder {
  PortalActivityModule portalActivityModule;

  DaggerPortalActivityComponent$Builder() {}

  public PortalActivityComponent build() {
    // The check happens at build time, so forgetting the setter fails with a message naming the
    // module class.
    if (portalActivityModule == null) {
      throw new IllegalStateException(PortalActivityModule.class.getCanonicalName()
          + " must be set");
    }
    return new DaggerPortalActivityComponent(this);
  }

  public DaggerPortalActivityComponent$Builder portalActivityModule(PortalActivityModule portalActivityModule) {
    // Rejects null at once and returns this so calls can be chained.
    this.portalActivityModule = Preconditions.checkNotNull(portalActivityModule);
    return this;
  }
}
