/*
 * Opens and maintains the "cynefen.db" SQLite database through ORMLite, at schema version 21 with
 * a table config compiled into a raw resource. On first creation it builds one table per model
 * class and then seeds city rows from an asset script. When the version rises, it runs one asset
 * script for each version step, in order. DAOs are created lazily by their getters and cached in
 * fields, and the asset-reading helpers depend on the Context kept at construction.
 */
package com.cynefen.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.cynefen.R;
import com.cynefen.mv_.model.dto.City;
import com.cynefen.mv_.model.dto.Foreign;
import com.cynefen.mv_.model.dto.SocialProfile;
import com.cynefen.mv_.model.dto.User;
import com.cynefen.mv_.model.dto.connection.conversation.Chat;
import com.cynefen.mv_.model.dto.connection.conversation.Conversation;
import com.cynefen.mv_.model.dto.draft.Draft;
import com.cynefen.mv_.model.dto.job.ViewedJob;
import com.cynefen.mv_.model.dto.live.Comment;
import com.cynefen.mv_.model.dto.live.CommentContent;
import com.cynefen.mv_.model.dto.live.CommentedLive;
import com.cynefen.mv_.model.dto.live.Commenter;
import com.cynefen.mv_.model.dto.live.PlayedLiveAudio;
import com.cynefen.mv_.model.dto.live.ViewedLive;
import com.cynefen.mv_.model.dto.message.MessageCount;
import com.cynefen.mv_.model.dto.qiniu.QiniuToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.concurrent.Callable;

/**
 * Database helper class used to manage the creation and upgrading of the
 * database. This class also
 * usually provides the DAOs used by the other classes.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	private static final String TAG = DatabaseHelper.class.getSimpleName();

	/**
	 * Each DAO field is null until its getter is first called, and after that the getter returns
	 * the cached instance.
	 */
	private Dao<User, String> userDao = null;
	private Dao<City, String> cityDao = null;
	private Dao<Chat, String> chatDao = null;
	private Dao<SocialProfile, String> socialProfileDao = null;
	private Dao<Draft, String> draftDao;
	private Dao<ViewedJob, String> viewedJobDao;
	private Dao<MessageCount, Integer> messageCountDao;
	private Dao<Conversation, String> conversationDao;
	private Dao<Comment, String> commentDao;
	private Dao<Commenter, String> commenterDao;
	private Dao<CommentContent, String> commentContentDao;
	private Dao<ViewedLive, String> viewedLiveDao;
	private Dao<CommentedLive, String> commentedLiveDao;
	private Dao<QiniuToken, String> qiniuTokenDao;
	private Dao<PlayedLiveAudio, String> playedLiveAudioDao;

	/**
	 * Only used to open SQL scripts under the assets "schema/" folder.
	 */
	private Context context;

	public DatabaseHelper(Context context) {
		// Raising the version number makes onUpgrade look for an update script for every step
		// between the old version and this one.
		super(context, "cynefen.db", null, 21, R.raw.ormlite_config);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			Log.i(DatabaseHelper.class.getName(), "onCreate");
			TableUtils.createTable(connectionSource, User.class);
			TableUtils.createTable(connectionSource, City.class);
			TableUtils.createTable(connectionSource, SocialProfile.class);
			TableUtils.createTable(connectionSource, Draft.class);
			TableUtils.createTable(connectionSource, ViewedJob.class);
			TableUtils.createTable(connectionSource, MessageCount.class);
			TableUtils.createTable(connectionSource, Chat.class);
			TableUtils.createTable(connectionSource, Conversation.class);
			TableUtils.createTable(connectionSource, Commenter.class);
			TableUtils.createTable(connectionSource, CommentContent.class);
			TableUtils.createTable(connectionSource, Comment.class);
			TableUtils.createTable(connectionSource, ViewedLive.class);
			TableUtils.createTable(connectionSource, CommentedLive.class);
			TableUtils.createTable(connectionSource, Foreign.class);
			TableUtils.createTable(connectionSource, QiniuToken.class);
			TableUtils.createTable(connectionSource, PlayedLiveAudio.class);

			// Must run after the City table exists, because importSqlFile executes its statements
			// through the city DAO.
			importSqlFile("cities.sql");
		} catch (SQLException e) {
			Log.e(TAG, "Can't create database", e);
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
	                      int oldVersion, int newVersion) {
		// Steps are applied one at a time; going from 19 to 21 runs update19_20.sql and then
		// update20_21.sql. If the new version is not higher, nothing runs, and a missing script
		// only logs an IOException.
		if (newVersion > oldVersion) {
			int size = newVersion - oldVersion;
			for (int i = 0; i < size; i++) {
				runSqlFile(database, "update" + (oldVersion + i) + "_" + (oldVersion + i + 1) + ".sql");
			}
		}
	}

	/**
	 * Runs the whole script inside one ORMLite transaction. A statement that fails is logged and
	 * skipped, so the rest of the file still runs and the transaction is not rolled back because
	 * of it.
	 */
	private void importSqlFile(final String fileName) {
		try {
			TransactionManager.callInTransaction(connectionSource, new Callable<Void>(){
				
				@Override
				public Void call() {
					BufferedReader reader = null;
					try {
						reader = new BufferedReader(new InputStreamReader(context.getAssets()
								.open("schema/" + fileName)));
						String line = null;
						while ((line = reader.readLine()) != null) {
							// Each line must be a full statement on its own; a line that does not
							// end in ";" is dropped rather than joined with the next one.
							if (line.trim().endsWith(";")) {
								try {
									getCityDao().executeRawNoArgs(line);
								} catch (SQLException e) {
									Log.e(TAG, "failed to import sql : " + fileName, e);
								}
							}
						}
					} catch (IOException e) {
						Log.e("db-error", e.toString());
					} finally {
						if (reader != null) {
							try {
								reader.close();
							} catch (IOException e) {
								Log.e("db-error", e.toString());
							}
						}
					}
					return null;
				}
				
			});

		} catch (SQLException e) {

			Log.e("db-error", "failed to import sql.", e);
		}
	}

	/**
	 * Unlike importSqlFile, this runs directly on the SQLiteDatabase given to onUpgrade and builds
	 * statements that can span several lines. Errors thrown by execSQL are not caught here, so
	 * they abort the upgrade.
	 */
	private void runSqlFile(SQLiteDatabase database, String fileName) {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(context.getAssets().open(
					"schema/" + fileName)));
			String line = null;
			String sql = "";
			while ((line = reader.readLine()) != null) {
				// Lines are joined with no separator, so "CREATE TABLE t" followed by "(a INT);"
				// becomes "CREATE TABLE t(a INT);". Text after the last ";" is never executed.
				sql += line;
				if (line.trim().endsWith(";")) {
					// Every ";" in the collected text is removed before execution, including any
					// that appear inside string literals.
					database.execSQL(sql.replace(";", ""));
					sql = "";
				}
			}
		} catch (IOException e) {
			Log.e("db-error", e.toString());
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					Log.e("db-error", e.toString());
				}
			}
		}
	}

	/**
	 * All of the DAO getters follow this pattern: check the cached field, fetch the DAO from
	 * ORMLite on the first call, then reuse it. None of them are synchronized.
	 */
	public Dao<User, String> getUserDao() throws SQLException {
		if (userDao == null) {
			userDao = getDao(User.class);
		}
		return userDao;
	}

	public Dao<City, String> getCityDao() throws SQLException {
		if (cityDao == null) {
			cityDao = getDao(City.class);
		}
		return cityDao;
	}

	public Dao<Chat, String> getChatDao() throws SQLException {
		if (chatDao == null) {
			chatDao = getDao(Chat.class);
		}
		return chatDao;
	}

	public Dao<SocialProfile, String> getSocialProfileDao() throws SQLException {
		if (socialProfileDao == null) {
			socialProfileDao = getDao(SocialProfile.class);
		}
		return socialProfileDao;
	}

	public Dao<Draft, String> getDraftDao() throws SQLException {
		if (draftDao == null) {
			draftDao = getDao(Draft.class);
		}
		return draftDao;
	}

	public Dao<ViewedJob, String> getViewedJobDao() throws SQLException {
		if (viewedJobDao == null) {
			viewedJobDao = getDao(ViewedJob.class);
		}
		return viewedJobDao;
	}

	public Dao<MessageCount, Integer> getMessageCountDao() throws SQLException {
		if (messageCountDao == null) {
			messageCountDao = getDao(MessageCount.class);
		}
		return messageCountDao;
	}

	public Dao<Conversation, String> getConversationDao() throws SQLException {
		if (conversationDao == null) {
			conversationDao = getDao(Conversation.class);
		}
		return conversationDao;
	}

	public Dao<Comment, String> getCommentDao() throws SQLException {
		if (commentDao == null) {
			commentDao = getDao(Comment.class);
		}
		return commentDao;
	}

	public Dao<Commenter, String> getCommenterDao() throws SQLException {
		if (commenterDao == null) {
			commenterDao = getDao(Commenter.class);
		}
		return commenterDao;
	}

	public Dao<CommentContent, String> getCommentContentDao() throws SQLException {
		if (commentContentDao == null) {
			commentContentDao = getDao(CommentContent.class);
		}
		return commentContentDao;
	}

	public Dao<ViewedLive, String> getViewedLiveDao() throws SQLException {
		if (viewedLiveDao == null) {
			viewedLiveDao = getDao(ViewedLive.class);
		}
		return viewedLiveDao;
	}

	public Dao<CommentedLive, String> getCommentedLiveDao() throws SQLException {
		if (commentedLiveDao == null) {
			commentedLiveDao = getDao(CommentedLive.class);
		}
		return commentedLiveDao;
	}

	public Dao<QiniuToken, String> getQiniuTokenDao() throws SQLException {
		if (qiniuTokenDao == null) {
			qiniuTokenDao = getDao(QiniuToken.class);
		}
		return qiniuTokenDao;
	}

	public Dao<PlayedLiveAudio, String> getPlayedLiveAudioDao() throws SQLException {
		if (playedLiveAudioDao == null) {
			playedLiveAudioDao = getDao(PlayedLiveAudio.class);
		}
		return playedLiveAudioDao;
	}

	@Override
	public void close() {
		// Only the cached user DAO is reset, so getUserDao asks ORMLite for a fresh DAO on its
		// next call, while the other getters keep returning their cached instances.
		super.close();
		userDao = null;
	}
}
