/*
 * Dagger factory for MyTagsPresenter. Each get first pulls a UserLogic from arg0Provider, then
 * passes it to MyTagsModule.providePresenter, and rejects a null presenter through
 * Preconditions.checkNotNull. create builds a factory from a module and that provider.
 */
package com.cynefen.di.modules.connection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.cynefen.mvp.presenter.connection.MyTagsPresenter;
import com.cynefen.mvp.model.database.UserLogic;

public final class MyTagsModule_ProvidePresenterFactory implements Factory<MyTagsPresenter> {

    private final MyTagsModule module;
    private final Provider<UserLogic> arg0Provider;

    public MyTagsModule_ProvidePresenterFactory(MyTagsModule module, Provider<UserLogic> arg0Provider) {
        assert module != null;
        this.module = module;
        assert arg0Provider != null;
        this.arg0Provider = arg0Provider;
    }

    @Override
    public MyTagsPresenter get() {
        // The provider is asked again on every get, so whether presenters share one UserLogic
        // depends on that provider.
        return Preconditions.checkNotNull(module.providePresenter(arg0Provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MyTagsPresenter> create(MyTagsModule module, Provider<UserLogic> arg0Provider) {
        return new MyTagsModule_ProvidePresenterFactory(module, arg0Provider);
    }
}
