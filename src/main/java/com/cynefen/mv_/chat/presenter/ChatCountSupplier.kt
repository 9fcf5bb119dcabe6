package com.cynefen.mv_.chat.presenter

import com.cynefen.mv_.model.dto.connection.conversation.Chat

// picks the key of the request to run: 0 all chats, 1 chats after the given one, 2 chats before it
class ChatCountSupplier(private val latestChatContainer: com.annimon.stream.Optional<Chat>, private val isAllChatLoaded: Boolean) : rx.functions.Func0<Int> {
    override fun call(): Int {
        return computeCountOfFetchedChatLogs(latestChatContainer, isAllChatLoaded)
    }

    private fun computeCountOfFetchedChatLogs(latestChatContainer: com.annimon.stream.Optional<Chat>, isAllChatLoaded: Boolean): Int {
        // Example: a held chat with isAllChatLoaded false gives 2 (fetch older); an empty
        // container gives 0 (fetch all).
        return if (latestChatContainer.isPresent()) {
            if (!isAllChatLoaded) 2 else 1
        } else {
            0
        }
    }
}
