/*
 * Dagger factory that supplies PortalView by calling PortalActivityModule.providePortalView on
 * each get. A null return throws from checkNotNull instead of reaching the code that needs the
 * view.
 */
package com.cynefen.di.modules.portal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.cynefen.mvp.view.portal.PortalView;

public final class PortalActivityModule_ProvidePortalViewFactory implements Factory<PortalView> {

    private final PortalActivityModule module;

    public PortalActivityModule_ProvidePortalViewFactory(PortalActivityModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public PortalView get() {
        return Preconditions.checkNotNull(module.providePortalView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PortalView> create(PortalActivityModule module) {
        return new PortalActivityModule_ProvidePortalViewFactory(module);
    }
}
