package com.cynefen.mv_.chat.presenter;

import android.support.v7.widget.RecyclerView;

/**
 * The conversation list of the connections tab (ConversationFragment).
 */
public interface ConversationPresenter {

    RecyclerView.Adapter getAdapter();

    void onCreate();

    /** Loads the stored conversations, then the server's. */
    void clearPair();

    /** Deletes a conversation (hidden until a chat newer than deletedChatId arrives). */
    void showPair(String conversationId, String deletedChatId);

    void onResume();

    void onDestroy();
}
