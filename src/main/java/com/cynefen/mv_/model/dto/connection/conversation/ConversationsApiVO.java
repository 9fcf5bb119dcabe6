/*
 * Response value holding either a single Conversation or a list of them, alongside BaseValue
 * fields.
 */
package com.cynefen.mv_.model.dto.connection.conversation;

import com.cynefen.mv_.model.dto.api.BaseValue;

import java.util.List;

public class ConversationsApiVO extends BaseValue {
    public Conversation conversation;
    public List<Conversation> conversations;
}
