package com.cynefen.mv_.connection.view;

import com.cynefen.mvp.presenter.AdapterProvider;

/**
 * Adds nothing to AdapterProvider; it exists only as a separate type.
 */
public interface CareerSummaryView extends AdapterProvider {


}
