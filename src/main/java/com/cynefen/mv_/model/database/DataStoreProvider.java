/*
 * Hands out the app's persistence objects, each created on the first call to its getter and kept
 * in a field so later calls return the same instance. Instances belong to one provider object, and
 * nothing here resets a field once it is set. Getter names do not follow the fields they fill; for
 * example, getChatStore fills conversationStore with a ConversationDatabase. Callers should go by
 * the return type.
 */
package com.cynefen.mv_.model.database;

import com.cynefen.logic.LogicHelper;
import com.cynefen.mv_.model.database.comment.CommentStore;
import com.cynefen.mv_.model.database.comment.OrmCommentStore;
import com.cynefen.mv_.model.database.impl.ChatDatabase;
import com.cynefen.mv_.model.database.impl.CityDatabase;
import com.cynefen.mv_.model.database.impl.ConversationDatabase;
import com.cynefen.mv_.model.database.impl.DraftDatabase;
import com.cynefen.mv_.model.database.impl.MessageCountDatabase;
import com.cynefen.mv_.model.database.impl.NotificationHelper;
import com.cynefen.mv_.model.database.impl.PlayedAudioDatabase;
import com.cynefen.mv_.model.database.impl.PushManager;
import com.cynefen.mv_.model.database.impl.SearchConditionDatabase;
import com.cynefen.mv_.model.database.impl.UserAccountStore;
import com.cynefen.mv_.model.database.impl.ViewedJobStore;

/**
 * 持久化存储提供者，通过本对象可以获取到持久化存储的对象
 */
public class DataStoreProvider extends LogicHelper {

    /**
     * 城市数据的持久化存储对象
     */
    private CityStore cityStore;

    /**
     * 搜索条件数据持久化策略对象
     */
    private IntentionStore intentionStore;

    private PreferenceStore preferenceStore;

    private NotificationStore notificationStore;

    private ProfileStore profileStore;

    private ConversationStore conversationStore;

    private ChatStore chatStore;

    private DraftStore draftStore;

    private ContactStore contactStore;

    private TimestampStore timestampStore;

    private SessionStore sessionStore;

    private CommentStore offlineStore;

    private ViewedLiveStore appStateStore;

    private CommentedLiveStore extraStore;

    private QiniuTokenStore featureStore;

    private ReadStateStore readStateStore;

    public CityStore getCityStore() {
        if (cityStore == null) {
            cityStore = new CityDatabase();
        }
        return cityStore;
    }

    public IntentionStore getIntentionStore() {
        if (intentionStore == null) {
            intentionStore = new SearchConditionDatabase();
        }
        return intentionStore;
    }

    public PreferenceStore getPreferenceStore() {
        if (preferenceStore == null) {
            // The fully qualified name is needed because the implementation shares its simple name
            // with the PreferenceStore interface.
            preferenceStore = new com.cynefen.mv_.model.database.impl.PreferenceStore();
        }
        return preferenceStore;
    }

    public ProfileStore getProfileStore() {
        if (profileStore == null) {
            profileStore = new UserAccountStore();
        }
        return profileStore;
    }

    public NotificationStore getNotificationStore() {
        if (notificationStore == null) {
            notificationStore = new NotificationHelper();
        }
        return notificationStore;
    }

    /**
     * Returns the ConversationStore, created as a ConversationDatabase.
     */
    public ConversationStore getChatStore() {
        if (conversationStore == null) {
            conversationStore = new ConversationDatabase();
        }
        return conversationStore;
    }

    /**
     * Returns the ChatStore, created as a ChatDatabase.
     */
    public ChatStore getDraftStore() {
        if (chatStore == null) {
            chatStore = new ChatDatabase();
        }
        return chatStore;
    }

    /**
     * Returns the DraftStore, created as a DraftDatabase.
     */
    public DraftStore getContactStore() {
        if (draftStore == null) {
            draftStore = new DraftDatabase();
        }
        return draftStore;
    }

    /**
     * Returns the ContactStore, created as a ViewedJobStore.
     */
    public ContactStore getTimestampStore() {
        if (contactStore == null) {
            contactStore = new ViewedJobStore();
        }
        return contactStore;
    }

    /**
     * Returns the TimestampStore, created as a MessageCountDatabase.
     */
    public TimestampStore getConversationStore() {
        if (timestampStore == null) {
            timestampStore = new MessageCountDatabase();
        }
        return timestampStore;
    }

    /**
     * Returns the SessionStore, created as a PushManager; because the instance is kept, start and
     * stop calls made through this provider reach the same object.
     */
    public SessionStore getSessionStore() {
        if (sessionStore == null) {
            sessionStore = new PushManager();
        }
        return sessionStore;
    }

    /**
     * The CommentStore is kept in offlineStore and created as an OrmCommentStore.
     */
    public CommentStore getOfflineStore() {
        if (offlineStore == null) {
            offlineStore = new OrmCommentStore();
        }
        return offlineStore;
    }

    public ViewedLiveStore getAppStateStore() {
        if (appStateStore == null) {
            // Fully qualified because the implementation shares the ViewedLiveStore interface
            // name; the result is kept in appStateStore.
            appStateStore = new com.cynefen.mv_.model.database.impl.ViewedLiveStore();
        }
        return appStateStore;
    }

    public CommentedLiveStore getExtraStore() {
        if (extraStore == null) {
            // Fully qualified because the implementation shares the CommentedLiveStore interface
            // name; the result is kept in extraStore.
            extraStore = new com.cynefen.mv_.model.database.impl.CommentedLiveStore();
        }
        return extraStore;
    }

    public QiniuTokenStore getFeatureStore() {
        if (featureStore == null) {
            // Fully qualified because the implementation shares the QiniuTokenStore interface
            // name; the result is kept in featureStore.
            featureStore = new com.cynefen.mv_.model.database.impl.QiniuTokenStore();
        }
        return featureStore;
    }

    /**
     * Returns the ReadStateStore, created as a PlayedAudioDatabase.
     */
    public ReadStateStore getReadStateStore() {
        if (readStateStore == null) {
            readStateStore = new PlayedAudioDatabase();
        }
        return readStateStore;
    }
}
