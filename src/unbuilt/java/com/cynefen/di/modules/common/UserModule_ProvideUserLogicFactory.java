/*
 * Dagger factory that gets UserLogic from UserModule.provideUserLogic on every get call. A null
 * from the module throws through Preconditions.checkNotNull. create builds a new factory around
 * the given module.
 */
package com.cynefen.di.modules.common;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.cynefen.mvp.model.database.UserLogic;

public final class UserModule_ProvideUserLogicFactory implements Factory<UserLogic> {

    private final UserModule module;

    public UserModule_ProvideUserLogicFactory(UserModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public UserLogic get() {
        return Preconditions.checkNotNull(module.provideUserLogic(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<UserLogic> create(UserModule module) {
        return new UserModule_ProvideUserLogicFactory(module);
    }
}
