/*
 * Saves a list of Chat rows as a Callable task. Each chat goes through the ORMLite Dao's
 * createOrUpdate. A shared AtomicInteger is incremented once per saved chat, so several tasks can
 * add to one running count.
 */
package com.cynefen.mv_.model.database.impl;

import com.j256.ormlite.dao.Dao;
import com.cynefen.mv_.model.dto.connection.conversation.Chat;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

class ChatSaveTask implements Callable<Object> {

    final ChatDatabase owner;
    final List chats;
    final Dao dao;
    final AtomicInteger counter;

    ChatSaveTask(ChatDatabase owner, List chats, Dao dao, AtomicInteger counter) {
        this.owner = owner;
        this.chats = chats;
        this.dao = dao;
        this.counter = counter;
    }

    @Override
    public Object call() throws SQLException {
        // If createOrUpdate throws, the loop stops and the SQLException leaves call, so counter
        // holds only the chats handled before it.
        for (Chat chat : (List<Chat>) chats) {
            dao.createOrUpdate(chat);
            counter.incrementAndGet();
        }
        return null;
    }

}
