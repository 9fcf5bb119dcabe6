package com.cynefen.mv_.connection.view;

import com.cynefen.mv_.model.dto.connection.NotRegistered;
import com.cynefen.mvp.presenter.AdapterProvider;

/**
 * Adapter provider that also shows a not-registered entry and invitation results.
 */
public interface NotRegisteredView extends AdapterProvider {

    void showNotRegistered(NotRegistered notRegistered);
    void showInvitation(String message);
    void showInviteError(String error);

}
