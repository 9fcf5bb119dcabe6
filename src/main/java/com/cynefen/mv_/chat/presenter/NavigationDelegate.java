/*
 * Adapts CareerNavigationView callbacks onto a ProfileNavigator by forwarding each call. onLoad
 * hides loading, onRefresh shows loading, onClick refreshes, and toMyCareer passes straight
 * through. The class keeps no state beyond the navigator.
 */
package com.cynefen.mv_.chat.presenter;

import com.cynefen.mv_.connection.view.CareerNavigationView;
import com.cynefen.mv_.connection.ui.ProfileNavigator;

public class NavigationDelegate implements CareerNavigationView {

    private ProfileNavigator delegate;

    public NavigationDelegate(ProfileNavigator delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onLoad() {
        delegate.hideLoading();
    }

    @Override
    public void onRefresh() {
        delegate.showLoading();
    }

    @Override
    public void onClick() {
        delegate.refresh();
    }

    @Override
    public void toMyCareer() {
        delegate.toMyCareer();
    }
}
