/*
 * Persists chat messages per contact: it reads them oldest first, upserts them in batches, and
 * marks a contact's messages as read.
 */
package com.cynefen.logic.impl;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.cynefen.dto.Chat;
import com.cynefen.logic.BaseLogic;
import com.cynefen.logic.ChatLogic;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 实现聊天业务逻辑
 *
 */
public class ChatLogicImpl extends BaseLogic implements ChatLogic {
	
	private static final String TAG = ContactLogicImpl.class.getSimpleName();
	

	@Override
	public List<Chat> getChats(String contactId) throws SQLException {
		// Sorting on createAt ascending puts the oldest message first; a SQLException reaches the
		// caller.
		return getDatabaseHelper().getContactChatDao().queryBuilder().orderBy("createAt", true).where().eq("contactId", contactId).query();
	}

	@Override
	public void saveChats(final List<Chat> chats) {
		try {
			final Dao<Chat, String> chatDao = getDatabaseHelper().getContactChatDao();
			chatDao.callBatchTasks(new Callable<Void>() {
				public Void call() throws SQLException {
					for (Chat chat : chats) {
						chatDao.createOrUpdate(chat);
					}
					return null;
				}
			});
		}catch(Exception e) {
			Log.e(TAG, "failed to save Contacts. ", e);
			// Unlike deleteChats, a failure here is logged and then rethrown unchecked, so callers
			// see it.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void deleteChats(String contactId) {
		try {
			// No rows are removed: every chat of the contact has isRead set to true in one UPDATE,
			// and a failure is only logged.
			UpdateBuilder<Chat, String> updateBuilder = getDatabaseHelper().getContactChatDao().updateBuilder();
			updateBuilder.updateColumnValue("isRead", true);
			updateBuilder.where().eq("contactId", contactId);
			updateBuilder.update();
		} catch (SQLException e) {
			Log.e(TAG, "failed to save chat to read status ", e);
		}
		
	}

}
