/*
 * Builds the text and tap targets for notifications about system messages, chats and lives.
 * getSecondaryText picks a digest string by the message's maker code, first checking the
 * MessageCodes notice and retry groups. createContentIntent maps some of the same codes to the
 * activity opened on tap, and createContentPendingIntent wraps that intent. The live and chat
 * builders put their id or conversation into an intent extra and key the PendingIntent by its
 * hash. All contexts come from the CynefenApplication singleton.
 */
package com.cynefen.g.version;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.codes.MessageCodes;
import com.cynefen.mv_.model.dto.connection.conversation.Conversation;
import com.cynefen.mv_.model.dto.message.SystemMessage;
import com.cynefen.ui.activity.SyncManager;
import com.cynefen.ui.activity.connection.IncomingFriendshipActivity;
import com.cynefen.ui.activity.connection.MyFriendEvaluationsActivity;
import com.cynefen.ui.activity.connection.chat.ChatActivity;
import com.cynefen.ui.activity.connection.tag.TagsMessageActivity;
import com.cynefen.ui.activity.group.GroupBeAtActivity;
import com.cynefen.ui.activity.group.MyGroupPostActivity;
import com.cynefen.ui.activity.job.AppliedJobsActivity;
import com.cynefen.ui.activity.live.LiveActivity;

import timber.log.Timber;

/**
 * 通知栏
 */
public class NotificationHelper {

    /**
     * 获得通知中的次要文字
     * */
    public static String getSecondaryText(SystemMessage message) {
        // The maker code drives every branch below; the application context resolves the string
        // resources.
        int makerCode = message.getMakerCode();
        String text = null;
        Context context = CynefenApplication.getInstance().getApplicationContext();
        // Any exception inside, such as missing content or post info, is logged with Timber. The
        // method then returns whatever text was set before the failure, usually null.
        try {
            // Within the notice group only 110, 120 and 121 set text; any other notice code
            // returns null.
            if (MessageCodes.isNoticeCode(makerCode)) {
                switch (makerCode) {

                    case 110:
                        text = context.getString(R.string.text_notification_digest_followed);
                        break;

                    case 120:
                        text = context.getString(R.string.text_notification_digest_reply_in_scene_post, message.getContent().getPostInfo().getTitle());
                        break;

                    case 121:
                        text = context.getString(R.string.text_notification_digest_at_in_scene_post, message.getContent().getPostInfo().getTitle());
                        break;

                    default:
                        break;
                }
            } else if (MessageCodes.isRetryCode(makerCode)) {
                // Within the retry group only 112 and 125 set text; other retry codes return null.
                if (makerCode == 112) {
                    // getSocialInfo().get() is read as a SystemMessage.SocialInfo. Any other type
                    // throws ClassCastException, which the catch below handles.
                    text = context.getString(R.string.text_notification_digest_at_in_team_post, message.getContent().getSocialInfo().get().getSocialNick(), message.getContent().getPostInfo().getTitle());
                } else if (makerCode == 125) {
                    // The reply count fills the second placeholder after the post title.
                    text = context.getString(R.string.text_notification_digest_reply_in_team_post, message.getContent().getPostInfo().getTitle(), message.getContent().getUnreadReplyInfo().getReplyCount());
                }
            } else {
                // Codes outside both groups default to the empty string, not null as in the groups
                // above.
                switch (makerCode) {
                    case 130:
                        text = context.getString(R.string.text_notification_new_friend_request);
                        break;
                    case 132://对我的评价
                        text = context.getString(R.string.text_evaluate_message);
                        break;
                    case 133:
                        // Tag message types 1 and 2 choose different texts; any other type leaves
                        // null.
                        if(message.getContent().getTagMessageType() == 1){
                            text = context.getString(R.string.text_add_tags_message);
                        }else if(message.getContent().getTagMessageType() == 2){
                            text = context.getString(R.string.text_agree_tags_message);
                        }
                        break;
                    case 134:
                        text = context.getString(R.string.text_notification_change_friend_relation_request);
                        break;
                    case 202:
                        text = context.getString(R.string.text_notification_job_applied_has_new_progress,
                                message.getContent().getJobInfo().getTitle());
                        break;
                    case 211:
                        // 211 gives the empty string, matching the default case.
                        text = "";
                        break;
                    case 700:
                        // 700 shows the message's own title rather than a resource string.
                        text = message.getContent().getTitle();
                        break;
                    default:
                        text = "";
                        break;
                }
            }
        } catch (Exception e) {
            Timber.e(e, "error occurs in get secondary text");
        }
        return text;
    }



    /**
     * Returns the empty string every time.
     */
    public static String getEmptyText() {
        CynefenApplication application = CynefenApplication.getInstance();
        return "";
    }

    /**
     * Returns the empty string for any message.
     */
    public static String getEmptyTextFor(SystemMessage message) {
        CynefenApplication application = CynefenApplication.getInstance();
        SyncManager syncManager = SyncManager.getInstance();

        return "";
    }

    /**
     * Gives null when createContentIntent has no target for the code. Every call uses request code
     * 0, so intents for the same activity map to one PendingIntent, which FLAG_UPDATE_CURRENT
     * refreshes.
     */
    public static PendingIntent createContentPendingIntent(SystemMessage message) {
        PendingIntent contentPendingIntent = null;
        Intent contentIntent = createContentIntent(message);
        if (contentIntent != null) {
            contentPendingIntent = PendingIntent.getActivity(CynefenApplication.getInstance(), 0, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return contentPendingIntent;
    }

    /**
     * Maps maker codes to tap targets: 112 to GroupBeAtActivity, 125 to MyGroupPostActivity, 202
     * to AppliedJobsActivity, 130 and 134 to IncomingFriendshipActivity, 132 to
     * MyFriendEvaluationsActivity, 133 to TagsMessageActivity. Any other code, including 110, 120,
     * 121 and 700, gives null and so no PendingIntent.
     */
    public static Intent createContentIntent(SystemMessage message) {
        Intent contentIntent = null;
        if (112 == message.getMakerCode()) {
            contentIntent = new Intent(CynefenApplication.getInstance(), GroupBeAtActivity.class);
        } else if (125 == message.getMakerCode()) {
            contentIntent = new Intent(CynefenApplication.getInstance(), MyGroupPostActivity.class);
        } else if (202 == message.getMakerCode()) {
            contentIntent = new Intent(CynefenApplication.getInstance(), AppliedJobsActivity.class);
        } else if (130 == message.getMakerCode()
                || 134 == message.getMakerCode()) {
            contentIntent = new Intent(CynefenApplication.getInstance(), IncomingFriendshipActivity.class);
        } else if (132 == message.getMakerCode()) {
            contentIntent = new Intent(CynefenApplication.getInstance(), MyFriendEvaluationsActivity.class);
        } else if (133 == message.getMakerCode()) {
            contentIntent = new Intent(CynefenApplication.getInstance(), TagsMessageActivity.class);
        }
        return contentIntent;
    }


    /**
     * A null liveId gets request code 0 from Objects.hashCode. Lives whose ids share a hash code
     * share one PendingIntent, with the newest extra replacing the older.
     */
    public static PendingIntent createLivePendingIntent(String liveId) {
        Intent intent = createLiveIntent(liveId);
        // Extras are ignored when PendingIntents are matched: the request code is the live's, so a
        // later notification of another live does not replace the liveId this one delivers.
        return PendingIntent.getActivity(CynefenApplication.getInstance(), java.util.Objects.hashCode(liveId), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static Intent createLiveIntent(String liveId) {
        Intent intent = new Intent(CynefenApplication.getInstance(), LiveActivity.class);
        // LiveActivity receives the id under the key extra_live_id.
        intent.putExtra("extra_live_id", liveId);
        return intent;
    }

    /**
     * A null conversation gets request code 0; otherwise the hash comes from Conversation's own
     * hashCode.
     */
    public static PendingIntent createChatPendingIntent(Conversation conversation) {
        Intent intent = createChatIntent(conversation);
        // Same for chat: the request code is the conversation's, so a later notification of
        // another conversation does not replace the conversation this one delivers.
        return PendingIntent.getActivity(CynefenApplication.getInstance(), java.util.Objects.hashCode(conversation), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static Intent createChatIntent(Conversation conversation) {
        Intent intent = new Intent(CynefenApplication.getInstance(), ChatActivity.class);
        // The whole conversation object travels as an extra under extra_conversation.
        intent.putExtra("extra_conversation", conversation);
        return intent;
    }


}
