/*
 * Saves a list of Conversation rows as a Callable task. Each conversation is upserted with the
 * ORMLite Dao's createOrUpdate. A shared AtomicInteger goes up by one per saved row, so callers
 * can total progress across tasks.
 */
package com.cynefen.mv_.model.database.impl;

import com.j256.ormlite.dao.Dao;
import com.cynefen.mv_.model.dto.connection.conversation.Conversation;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

class ConversationSaveTask implements Callable<Object> {

    final ConversationDatabase owner;
    final List conversations;
    final Dao dao;
    final AtomicInteger counter;

    ConversationSaveTask(ConversationDatabase owner, List conversations, Dao dao, AtomicInteger counter) {
        this.owner = owner;
        this.conversations = conversations;
        this.dao = dao;
        this.counter = counter;
    }

    @Override
    public Object call() throws SQLException {
        // The raw List is cast unchecked, so an element that is not a Conversation throws
        // ClassCastException only when the loop reaches it.
        for (Conversation conversation : (List<Conversation>) conversations) {
            dao.createOrUpdate(conversation);
            // The count rises only after the upsert returns, so a failed row is never counted.
            counter.incrementAndGet();
        }
        return null;
    }

}
