/*
 * Adds nothing to AdapterProvider and only gives connection screens their own type.
 */
package com.cynefen.mv_.connection.view;

import com.cynefen.mvp.presenter.AdapterProvider;

public interface ConnectionView extends AdapterProvider {

}
