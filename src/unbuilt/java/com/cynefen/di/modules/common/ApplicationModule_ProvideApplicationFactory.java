/*
 * Dagger factory that produces CynefenApplication by calling ApplicationModule.provideApplication
 * on each get. A null result throws from Preconditions.checkNotNull instead of being injected.
 * create wraps a module in a new factory.
 */
package com.cynefen.di.modules.common;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.cynefen.CynefenApplication;

public final class ApplicationModule_ProvideApplicationFactory implements Factory<CynefenApplication> {

    private final ApplicationModule module;

    public ApplicationModule_ProvideApplicationFactory(ApplicationModule module) {
        // The assert only checks when JVM assertions are enabled; otherwise a null module fails
        // later, at get.
        assert module != null;
        this.module = module;
    }

    @Override
    public CynefenApplication get() {
        return Preconditions.checkNotNull(module.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CynefenApplication> create(ApplicationModule module) {
        return new ApplicationModule_ProvideApplicationFactory(module);
    }
}
