/*
 * Dagger factory that returns UserModule.provideViewedLiveLogic on each get. checkNotNull turns a
 * null result into an exception with the message below, so null is never handed to a dependent.
 */
package com.cynefen.di.modules.common;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.cynefen.mvp.model.database.ViewedLiveLogic;

public final class UserModule_ProvideViewedLiveLogicFactory implements Factory<ViewedLiveLogic> {

    private final UserModule module;

    public UserModule_ProvideViewedLiveLogicFactory(UserModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public ViewedLiveLogic get() {
        return Preconditions.checkNotNull(module.provideViewedLiveLogic(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ViewedLiveLogic> create(UserModule module) {
        return new UserModule_ProvideViewedLiveLogicFactory(module);
    }
}
