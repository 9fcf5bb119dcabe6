/*
 * Dagger factory for MainActivityPresenter. Each get asks arg0Provider for a PortalView and passes
 * it to PortalActivityModule.provideMainActivityPresenter; a null presenter throws through
 * Preconditions.checkNotNull. create pairs a module with that provider in a new factory.
 */
package com.cynefen.di.modules.portal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.cynefen.mvp.presenter.portal.MainActivityPresenter;
import com.cynefen.mvp.view.portal.PortalView;

public final class PortalActivityModule_ProvideMainActivityPresenterFactory implements Factory<MainActivityPresenter> {

    private final PortalActivityModule module;
    private final Provider<PortalView> arg0Provider;

    public PortalActivityModule_ProvideMainActivityPresenterFactory(PortalActivityModule module, Provider<PortalView> arg0Provider) {
        assert module != null;
        this.module = module;
        assert arg0Provider != null;
        this.arg0Provider = arg0Provider;
    }

    @Override
    public MainActivityPresenter get() {
        // The view is fetched before the module method runs, and fetched again on every get.
        return Preconditions.checkNotNull(module.provideMainActivityPresenter(arg0Provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MainActivityPresenter> create(PortalActivityModule module, Provider<PortalView> arg0Provider) {
        return new PortalActivityModule_ProvideMainActivityPresenterFactory(module, arg0Provider);
    }
}
