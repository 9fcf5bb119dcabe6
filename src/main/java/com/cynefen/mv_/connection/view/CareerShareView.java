package com.cynefen.mv_.connection.view;

import com.cynefen.mvp.presenter.AdapterProvider;

/**
 * Declares no members of its own beyond AdapterProvider.
 */
public interface CareerShareView extends AdapterProvider {

}
