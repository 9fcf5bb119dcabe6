/*
 * Routes push payloads, parsed from JSON into PushMessageVO, by type: 1 chat, 2 system message, 3
 * live. Pass-through payloads update stores, post EventBus events and may show a notification.
 * Clicked notifications instead open the matching screen through openApp. Both public entry points
 * are synchronized on the one shared instance. Both drop payloads whose uid differs from the
 * profile user, or that arrive while the profile is incomplete.
 */
package com.cynefen.push;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;

import de.greenrobot.event.EventBus;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.annimon.stream.Optional;
import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.event.ConversationEvent;
import com.cynefen.event.LiveCommentDeleteEvent;
import com.cynefen.event.LiveSharingEvent;
import com.cynefen.event.NewLiveCommentEvent;
import com.cynefen.event.SystemMessageEvent;
import com.cynefen.codes.MessageCodes;
import com.cynefen.g.version.NotificationHelper;
import com.cynefen.mv_.model.database.DataStoreProvider;
import com.cynefen.mv_.model.database.ProfileStore;
import com.cynefen.mv_.model.dto.connection.conversation.Chat;
import com.cynefen.mv_.model.dto.connection.conversation.Conversation;
import com.cynefen.mv_.model.dto.live.Comment;
import com.cynefen.mv_.model.dto.live.LiveSharing;
import com.cynefen.mv_.model.dto.message.PushMessageVO;
import com.cynefen.mv_.model.dto.message.SystemMessage;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.activity.MainActivity;
import com.cynefen.ui.activity.SyncManager;
import timber.log.Timber;

public class PushMessageHandler {

    /**
     * Created eagerly when the class loads. The constructor calls
     * CynefenApplication.getInstance(), so the application object must already exist when this
     * class is first used.
     */
    private static PushMessageHandler INSTANCE = new PushMessageHandler();

    private CynefenApplication application;
    /**
     * The application's logic helper, the source of the profile, chat, draft and notification
     * stores.
     */
    private DataStoreProvider database;

    private PushMessageHandler() {
        application = CynefenApplication.getInstance();
        database = application.getLogicHelper();
    }

    public static PushMessageHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Parsing, the profile check and every handler run inside one try. Any exception, a malformed
     * payload included, is logged and the message dropped. Types other than 1, 2 and 3 are
     * ignored.
     */
    public synchronized void handlePassThroughMessage(String content) {
        try {
            PushMessageVO message = JSON.parseObject(content, PushMessageVO.class);
            ProfileStore profileStore = database.getProfileStore();
            if (profileStore.isProfileComplete() && profileStore.getUser().getUid().equals(message.getUid())) {
                if (message.getType() == 1) {
                    handleChatMessage(message);
                } else if(message.getType() == 2) {
                    handleSystemMessage(message);
                } else if (message.getType() == 3) {
                    handleLiveMessage(message);
                }
            }
        } catch (Exception e) {
            Timber.e(e, "error on pushed passthrough message.");
        }
    }

    private void handleChatMessage(PushMessageVO message) {
        final String currrentUserId = CynefenApplication.getInstance().getCurrentUser().getUid();

        Chat last = message.getMessage();
        // A missing chat, or one sent by the current user, produces no store update, event or
        // notification.
        if (last == null || last.getUid().equals(currrentUserId)) {
            Timber.d("sender is user self");
            return;
        }

        // chats carrying a system message with maker code 211 are skipped
        SystemMessage systemMessage = last.getSystemMessage();
        if (systemMessage != null && systemMessage.getMakerCode() == 211) {
            return;
        }

        Conversation conversation = new Conversation(last.getConversationId());
        conversation.setTarget(message.getFrom());
        conversation.setLastChat(last);

        // update the last chat and notify activity to refresh the list item
        Optional<Chat> draftOptional = database.getDraftStore().getLastChat(conversation.getId());
        // True only when a stored last chat exists for this conversation, came from another user
        // and is still unread. It is read before save(conversation), so it reflects what was
        // stored before this chat. Example: a stored unread chat from someone else gives true, so
        // there is no sync-time bump and no count event. No stored chat, or a read one, gives
        // false, so the sync time grows by 1 and unreadMessageCountChanged is posted.
        boolean unreadCountIncreaseEnabled = draftOptional.isPresent() && !draftOptional.get().getUid().equals(currrentUserId)
            && !draftOptional.get().isRead();
        database.getChatStore().save(conversation);
        if (!unreadCountIncreaseEnabled) {
            SyncManager.getInstance().increaseLastSyncTime(1L);
            EventBus.getDefault().post("unreadMessageCountChanged");
        }
        // Posted on every path past the early returns, whatever the flag.
        EventBus.getDefault().post(new ConversationEvent(conversation));

        // show notification
        if (database.getNotificationStore().isChatNotificationEnabled(conversation) && last.getType() != 12) {
            // Shown only when chat notifications are enabled for this conversation and the chat
            // type is not 12. Each message category passes its own constant as the first argument.
            database.getNotificationStore().showNotification(9214, last.getPushTitle(), last.getPushText(),
                    NotificationHelper.getEmptyText(),
                    NotificationHelper.createChatPendingIntent(conversation),
                    BitmapFactory.decodeResource(CynefenApplication.getInstance().getResources(), R.mipmap.ic_launcher),
                    R.drawable.ic_notification_white_24dp);
        }
    }

    private void handleSystemMessage(PushMessageVO message) {
        SystemMessage systemMessage = message.getSystemMessage();

        // Maker codes unknown to MessageCodes are dropped before any event, counter change or
        // notification.
        if (!MessageCodes.containsCode(systemMessage.getMakerCode())) {
            Timber.d("can not process with markerCode : %d", systemMessage.getMakerCode());
            return;
        }

        // update unread system message count and notify activity to refresh
        EventBus.getDefault().post(new SystemMessageEvent(systemMessage));
        // The maker code goes to increaseUnreadCount with a step of 1 per pushed system message,
        // after which listeners are told to refresh their counts.
        SyncManager.getInstance().increaseUnreadCount(systemMessage.getMakerCode(), 1L);
        EventBus.getDefault().post("unreadMessageCountChanged");

        // show notification
        if (database.getNotificationStore().isSystemNotificationEnabled()) {
            database.getNotificationStore().showNotification(416, systemMessage.getPushTitle(), systemMessage.getPushText(),
                    NotificationHelper.getEmptyTextFor(systemMessage),
                    NotificationHelper.createContentPendingIntent(systemMessage),
                    BitmapFactory.decodeResource(CynefenApplication.getInstance().getResources(), R.mipmap.ic_launcher),
                    R.drawable.ic_notification_white_24dp);
        }
    }

    private void handleLiveMessage(PushMessageVO message) {
        // A deletion with a live id wins; failing that, a live sharing update; only when both are
        // absent, a new comment. One payload therefore yields at most one of the three events.
        if (message.getCommentDelete() != null && message.getCommentDelete().getLiveId() != null) {
            EventBus.getDefault().post(new LiveCommentDeleteEvent(message.getCommentDelete()));
        } else {
            LiveSharing liveSharing = message.getLiveSharing();
            if (liveSharing != null) {
                EventBus.getDefault().post(new LiveSharingEvent(liveSharing));
                // show notification
                if (message.isShowNotification() && "replayAdded".equals(liveSharing.getEvent())) {
                    // A replay notification needs the show flag, the event replayAdded and a
                    // tracked activity that is not resumed. With no activity reference, or a
                    // resumed one, nothing is shown.
                    BaseActivity baseActivity = CynefenApplication.getInstance().getBaseActivityRef().get();
                    if (baseActivity != null && !baseActivity.isResumed()) {
                        database.getNotificationStore().showNotification(4683,
                                message.getPushTitle(),
                                message.getPushText(),
                                "",
                                NotificationHelper.createLivePendingIntent(liveSharing.getLiveId()),
                                BitmapFactory.decodeResource(CynefenApplication.getInstance().getResources(), R.mipmap.ic_launcher),
                                R.drawable.ic_notification_white_24dp);
                    }
                }
            } else {
                Comment comment = message.getLiveComment();
                // Comments missing a commenter or content are ignored. A muted comment still posts
                // its event but never shows a notification.
                if (comment != null && comment.getCommenter() != null && comment.getContent() != null) {
                    boolean muted = comment.getMuted();
                    EventBus.getDefault().post(new NewLiveCommentEvent(comment));
                    // show notification
                    if (!muted && message.isShowNotification() && database.getNotificationStore().isLiveNotificationEnabled(comment.getLiveId())) {
                        database.getNotificationStore().showNotification(4666,
                                message.getPushTitle(),
                                message.getPushText(),
                                "",
                                NotificationHelper.createLivePendingIntent(comment.getLiveId()),
                                BitmapFactory.decodeResource(CynefenApplication.getInstance().getResources(), R.mipmap.ic_launcher),
                                R.drawable.ic_notification_white_24dp);
                    }
                }
            }
        }
    }

    /**
     * While the profile is incomplete nothing happens, and the app is not opened. A JSON parse
     * failure opens the app with no target, while any other exception is only logged. An unknown
     * type opens the app plainly, and a uid mismatch does nothing.
     */
    public synchronized void handleNotificationMessage(Context context, String content) {
        ProfileStore profileStore = database.getProfileStore();
        if (profileStore.isProfileComplete()) {
            try {
                PushMessageVO message = JSON.parseObject(content, PushMessageVO.class);
                if (profileStore.getUser().getUid().equals(message.getUid())) {
                    if (message.getType() == 1) {
                        showChatNotification(context, message);
                    } else if(message.getType() == 2) {
                        showSystemNotification(context, message.getSystemMessage());
                    } else if (message.getType() == 3) {
                        showLiveCommentNotification(context, message.getLiveComment());
                    } else {
                        openApp(context, (Intent) null);
                    }
                }
            } catch (JSONException e) {
                Timber.e(e, "error on parse notification message.");
                openApp(context, (Intent) null);
            } catch (Exception e) {
                Timber.e(e, "error on pushed notification message.");
            }
        }
    }

    private void showChatNotification(Context context, PushMessageVO message) {
        Chat last = message.getMessage();
        // The intent needs only the conversation id and its target.
        Conversation conversation = new Conversation(last.getConversationId());
        conversation.setTarget(message.getFrom());
        openApp(context, NotificationHelper.createChatIntent(conversation));
    }

    private void showSystemNotification(Context context, SystemMessage systemMessage) {
        // Unknown maker codes open nothing, the same filter used in handleSystemMessage.
        if (MessageCodes.containsCode(systemMessage.getMakerCode())) {
            openApp(context, NotificationHelper.createContentIntent(systemMessage));
        }
    }

    private void showLiveCommentNotification(Context context, Comment comment) {
        // A comment without a live id opens nothing.
        if (comment.getLiveId() != null) {
            openApp(context, NotificationHelper.createLiveIntent(comment.getLiveId()));
        }
    }

    /**
     * Starts the given intent, or a default one when it is null, choosing by whether the main
     * activity is alive. Any failure is logged and swallowed.
     */
    private void openApp(Context context, Intent intent) {
        try {
            Timber.d("CynefenApplication.getInstance().isMainActivityRunning() : %b", CynefenApplication.getInstance().isMainActivityAlive());
            if (CynefenApplication.getInstance().isMainActivityAlive()) {
                Timber.d("the app process is alive");
                if (intent == null) {
                    intent = new Intent(context, MainActivity.class);
                    // CLEAR_TOP with SINGLE_TOP brings the existing main activity forward rather
                    // than stacking a new copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
                // NEW_TASK is required because the context may not be an Activity, as with the
                // push receiver's context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                Timber.d("the app process is dead");
                if (intent == null) {
                    PackageManager packageManager = context.getPackageManager();
                    // Falls back to the package's launch intent. If none is found, the null intent
                    // fails on the next line and the catch below logs it.
                    intent = packageManager.getLaunchIntentForPackage("com.cynefen");
                }
                // setFlags replaces any flags the caller's intent already had, unlike addFlags in
                // the live branch.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            Timber.e(e, "onCommonMessageClicked error");
        }
    }
}
