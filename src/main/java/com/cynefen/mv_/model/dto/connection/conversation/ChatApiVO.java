/*
 * Response value holding either a single Chat or a list of them.
 */
package com.cynefen.mv_.model.dto.connection.conversation;

import com.cynefen.mv_.model.dto.api.BaseValue;

import java.util.List;

public class ChatApiVO extends BaseValue {
    public Chat chatLog;
    public List<Chat> chatLogs;
}
