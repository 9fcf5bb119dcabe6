package com.cynefen.mv_.chat.presenter;

/**
 * What ConversationAdapter calls back on its presenter.
 */
public interface ConversationAdapterView {

    /** A row was long-clicked: offer to delete the conversation up to its last chat. */
    void updatePair(String conversationId, String lastChatId);

    /** The list became empty. */
    void refresh();
}
