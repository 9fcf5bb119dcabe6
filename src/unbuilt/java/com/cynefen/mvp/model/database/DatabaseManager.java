/*
 * Acts as a lazy registry that binds each store interface to one concrete class. The constructor
 * does nothing, so every field starts null. Each getter builds its implementation on the first
 * call, keeps it in its field, and returns that same object on every later call to this manager.
 * Caching is per DatabaseManager instance, so two managers hold separate objects. Changing which
 * class backs an interface means editing only its getter.
 */
package com.cynefen.mvp.model.database;

import com.cynefen.mv_.model.database.comment.CommentStore;
import com.cynefen.mv_.model.database.comment.CommentStoreImpl;
import com.cynefen.mv_.model.database.impl.CityDatabase;
import com.cynefen.mv_.model.database.impl.ChatDatabase;
import com.cynefen.mv_.model.database.impl.CommentedLiveStoreImpl;
import com.cynefen.mv_.model.database.impl.ConditionPreferences;
import com.cynefen.mv_.model.database.impl.ConversationDatabase;
import com.cynefen.mv_.model.database.impl.GroupPostDraftDatabase;
import com.cynefen.mv_.model.database.impl.MessageCountDatabase;
import com.cynefen.mv_.model.database.impl.NotificationPreferences;
import com.cynefen.mv_.model.database.impl.NotificationService;
import com.cynefen.mv_.model.database.impl.PushService;
import com.cynefen.mv_.model.database.impl.UserSession;
import com.cynefen.mv_.model.database.impl.ViewedInternshipStore;
import com.cynefen.mv_.model.database.impl.ViewedJobStore;
import com.cynefen.mv_.model.database.impl.ViewedLiveStoreImpl;

public class DatabaseManager {

    /**
     * Each field below is null until its getter first runs, then holds the one instance that
     * getter hands out from then on.
     */
    private CityDao cityDao;

    private IntentionDao intentionDao;

    private PreferenceStore preferenceStore;

    private UserStore userStore;

    private NotificationDao notificationDao;

    private ChatDao chatDao;

    private GroupPostDao groupPostDao;

    private ViewedJobDao viewedJobDao;

    private ViewedInternshipDao viewedInternshipDao;

    private RowIdDao rowIdDao;

    private ConversationDao conversationDao;

    private SessionDao sessionDao;

    private CommentStore recordStore;

    private ViewedLiveStore viewedRecordStore;

    private CommentedLiveStore listDao;

    /**
     * Builds nothing; the cost of creating each store is paid on the first call to its getter
     * instead.
     */
    public DatabaseManager() {
    }

    public CityDao getCityDao() {
        // A null field means not built yet. After the assignment the field is non-null, so this
        // getter never returns null.
        if (cityDao == null) {
            cityDao = new CityDatabase();
        }
        return cityDao;
    }

    public IntentionDao getIntentionDao() {
        if (intentionDao == null) {
            intentionDao = new ConditionPreferences();
        }
        return intentionDao;
    }

    public PreferenceStore getPreferenceStore() {
        // PreferenceStore is backed by NotificationPreferences, so every preference query on this
        // interface reaches that one object.
        if (preferenceStore == null) {
            preferenceStore = new NotificationPreferences();
        }
        return preferenceStore;
    }

    public UserStore getUserStore() {
        if (userStore == null) {
            userStore = new UserSession();
        }
        return userStore;
    }

    public NotificationDao getNotificationDao() {
        if (notificationDao == null) {
            // All notification calls made through the returned DAO reach the single
            // NotificationService held here.
            notificationDao = new NotificationService();
        }
        return notificationDao;
    }

    public ConversationDao getConversationDao() {
        if (conversationDao == null) {
            conversationDao = new ConversationDatabase();
        }
        return conversationDao;
    }

    public ChatDao getChatDao() {
        if (chatDao == null) {
            chatDao = new ChatDatabase();
        }
        return chatDao;
    }

    public GroupPostDao getGroupPostDao() {
        if (groupPostDao == null) {
            groupPostDao = new GroupPostDraftDatabase();
        }
        return groupPostDao;
    }

    public ViewedJobDao getViewedJobDao() {
        if (viewedJobDao == null) {
            viewedJobDao = new ViewedJobStore();
        }
        return viewedJobDao;
    }

    public ViewedInternshipDao getViewedInternshipDao() {
        if (viewedInternshipDao == null) {
            viewedInternshipDao = new ViewedInternshipStore();
        }
        return viewedInternshipDao;
    }

    public RowIdDao getRowIdDao() {
        if (rowIdDao == null) {
            // RowIdDao values are read and written through one MessageCountDatabase per manager.
            rowIdDao = new MessageCountDatabase();
        }
        return rowIdDao;
    }

    public SessionDao getSessionDao() {
        if (sessionDao == null) {
            // The SessionDao is filled with a PushService; saving or clearing the session through
            // this interface goes to that object.
            sessionDao = new PushService();
        }
        return sessionDao;
    }

    public CommentStore getRecordStore() {
        // The CommentStore is kept in a field named recordStore, and the getter name follows the
        // field, not the type.
        if (recordStore == null) {
            recordStore = new CommentStoreImpl();
        }
        return recordStore;
    }

    public ViewedLiveStore getViewedRecordStore() {
        if (viewedRecordStore == null) {
            viewedRecordStore = new ViewedLiveStoreImpl();
        }

        return viewedRecordStore;
    }

    public CommentedLiveStore getListDao() {
        // listDao holds the CommentedLiveStore; like the other getters, this one creates
        // CommentedLiveStoreImpl once and reuses it.
        if (listDao == null) {
            listDao = new CommentedLiveStoreImpl();
        }

        return listDao;
    }


}
