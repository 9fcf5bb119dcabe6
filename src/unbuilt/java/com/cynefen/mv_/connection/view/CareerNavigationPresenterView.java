package com.cynefen.mv_.connection.view;

import com.cynefen.mv_.presenter.BasePresenter;

/**
 * Declares no members beyond those inherited from BasePresenter.
 */
public interface CareerNavigationPresenterView extends BasePresenter {

}
