package com.cynefen.push;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.cynefen.CyneFenApplication;
import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.activity.job.MessageCountRetriever;
import com.cynefen.async.BaseAsyncTask.AsyncTaskCallback;
import com.cynefen.async.BitmapTask;
import com.cynefen.constants.NotificationType;
import com.cynefen.constants.PushTypes;
import com.cynefen.dto.Chat;
import com.cynefen.dto.Contact;
import com.cynefen.dto.Notification;
import com.cynefen.mv_.model.dto.SocialProfile;
import com.cynefen.event.NewChatMessageEvent;
import com.cynefen.event.NewNotificationMessageEvent;
import com.cynefen.helper.NotificationHelper;
import com.cynefen.helper.job.JobJSONHelper;
import com.cynefen.logic.MessageLogic;
import com.cynefen.logic.UserLogic;
import com.cynefen.utils.BitmapUtils;
import com.cynefen.utils.ThirdPartyLibUtils;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push 消息处理receiver。{@link #onMessage}方法是用来处理透传消息
 */
public class BaiduPushMessageReceiver extends FrontiaPushMessageReceiver {
    /**
     * TAG，用于调试
     */
    public static final String TAG = BaiduPushMessageReceiver.class.getSimpleName();

    /**
     * 绑定请求的结果通过onBind返回。
     *
     * @param context 上下文
     * @param errorCode
     *            错误码。0表示成功
     * @param appid
     *            应用id
     * @param userId
     *            应用user id
     * @param channelId
     *            应用channel id
     * @param requestId
     *            向服务端发起的请求id
     */
    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
        String responseString = "onBind errorCode=" + errorCode + " appid=" + appid + " userId=" + userId
                + " channelId=" + channelId + " requestId=" + requestId;

        // Only error code 0 counts as bound; on any other code the stored state and cached user
        // stay unchanged.
        if (errorCode == 0){
            // 绑定成功,存储百度分配的userId
            BaiduPushServiceUtils.saveBindState(context, userId, true);
            // 清空user缓存
            CyneFenApplication.getInstance().getLogicHelper().getUserLogic().clearUser();
        }

    }

    /**
     * onMessage返回的透传消息
     * @param context
     * @param message 消息内容
     * @param customContentString
     *            自定义内容,为空或者json字符串
     */
    @Override
    public void onMessage(Context context, String message, String customContentString) {
        // Null or empty pass-through messages are dropped without parsing.
        if (!TextUtils.isEmpty(message)){
            MessageLogic messageLogic = CyneFenApplication.getInstance().getLogicHelper().getMessageLogic();
            // 利用json解析message
            try {
                JSONObject jsonObject = new JSONObject(message);
                // getString throws when uid is missing, so such a message ends in the catch below.
                String uid = jsonObject.getString("uid");
                UserLogic userLogic = CyneFenApplication.getInstance().getLogicHelper().getUserLogic();
                // Handled only while logged in and when uid matches the current user; pushes for
                // another account are ignored.
                if (userLogic.isLoggedIn() && userLogic.getUser().getUid().equals(uid)){
                    // Messages without a type, or with a code that is neither CHAT nor
                    // NOTIFICATION, are ignored.
                    if (jsonObject.has("type")){
                        // 获取消息类型
                        int msgType = jsonObject.getInt("type");
                        if (msgType == PushTypes.CHAT.getCode()){
                            // 收到新的私聊消息
                            handleChatMessage(messageLogic, jsonObject, uid);
                        }else if (msgType == PushTypes.NOTIFICATION.getCode()){
                            // 收到新的系统消息
                            handleNotificationMessage(messageLogic, jsonObject);
                        }


                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is only printed and the message is lost.
                e.printStackTrace();
            }
        }


    }

    /**
     * 处理私聊消息
     * @param jsonObject
     * @param uid
     */
    private void handleChatMessage(MessageLogic messageLogic, JSONObject jsonObject, String uid) {
        try {
            // 解析chat
            final JSONObject contentJson = jsonObject.getJSONObject("content");
            Chat chat = JobJSONHelper.parseChat(contentJson);
            String senderId = contentJson.getString("sender_id");
            String receiverId = contentJson.getString("receiver_id");
            // The contact is the other party: the receiver when the current user sent the chat,
            // otherwise the sender.
            if (senderId.equals(uid)){
                chat.setContactId(receiverId);
            }else{
                chat.setContactId(senderId);
            }
            // 解析contact
            final JSONObject contactJson = jsonObject.getJSONObject("contact");
            Contact contact = new Contact();
            contact.setId(contactJson.getString("contactId"));
            contact.setName(contactJson.getString("contactName"));
            contact.setType(contactJson.getInt("contactType"));
            contact.setLastChat(chat);
            contact.setLastChatAt(chat.getCreateAt());
            contact.setHasUnread(true);

            // socialProfile is optional; without it the portrait URL below is null and a name
            // avatar is drawn instead.
            if (contactJson.has("socialProfile")){
                final JSONObject socialProfileObject = contactJson.getJSONObject("socialProfile");
                contact.setSocialProfile(JobJSONHelper.parseSocialProfile(socialProfileObject));
            }

            // 更新message count
            final Contact originalContact = CyneFenApplication.getInstance().getLogicHelper().getContactLogic().findContact(contact.getId());
            // This lookup must run before saveContact, which stores the contact as unread. The
            // count rises once per contact, not per message, so a contact already unread adds
            // nothing.
            if (originalContact == null || !originalContact.hasUnread()){
                MessageCountRetriever.getInstance().addUnreadChatCount(1L);
                // This string event tells listeners to refresh unread counts.
                EventBus.getDefault().post("unreadMessageCountChanged");
            }

            // 保存contact
            CyneFenApplication.getInstance().getLogicHelper().getContactLogic().saveContact(contact);
            // 发布事件
            EventBus.getDefault().post(new NewChatMessageEvent(contact));
            // 开启了新消息提醒，
            if (messageLogic.isContactMuted(contact)){
                // The reminder is built only when isContactMuted returns true. The portrait loads
                // asynchronously, and ChatPortraitCallback shows the notification once it is
                // ready.
                SocialProfile socialProfile = contact.getSocialProfile();
                String portraitUrl = socialProfile == null ? null : socialProfile.getPortraitBig();
                new BitmapTask(new ChatPortraitCallback(this, contact, messageLogic)).execute(new String[]{portraitUrl});
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            // A SQLException ends handling here. If saveContact throws it, the unread count has
            // already been raised and no event is posted.
            e.printStackTrace();
        }
    }

    /**
     * 处理Notification消息
     * @param jsonObject
     */
    private void handleNotificationMessage(MessageLogic messageLogic, JSONObject jsonObject) {
        try {
            final JSONObject contentJson = jsonObject.getJSONObject("content");
            Notification notification = JobJSONHelper.parseNotification(contentJson);
            // A null from parseNotification means nothing is posted, counted, saved or shown.
            if (notification != null){
                // 发布事件
                EventBus.getDefault().post(new NewNotificationMessageEvent(notification));
                // 更新未读消息记录
                if (NotificationType.isGroupCode(notification.getMakerCode())){
                    // 收到圈子通知
                    if (NotificationType.GROUP_BE_REPLIED.getCode() == notification.getMakerCode()){
                        // 被回复
                        MessageCountRetriever.getInstance().addUnreadGroupBeRepliedCount(1L);
                    }else{
                        // @我
                        MessageCountRetriever.getInstance().addUnreadGroupBeAtCount(1L);
                    }
                }else{
                    CyneFenApplication.getInstance().getLogicHelper().getNotificationDBLogic().saveNotification(notification);
                    // 系统消息未读记录增加
                    MessageCountRetriever.getInstance().addUnreadSystemMessageCount(1L);
                }
                // Posted for every parsed notification, whichever counter changed.
                EventBus.getDefault().post("unreadMessageCountChanged");
                // 设置提醒，开启了新消息提醒，
                if (messageLogic.isNotificationShown()){
                    // NotificationPortraitCallback shows the notification after the portrait loads,
                    // with a default icon if loading yields no bitmap.
                    new BitmapTask(new NotificationPortraitCallback(this, messageLogic, notification))
                            .execute(new String[]{notification.getPortraitBig()});
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // This catch-all keeps any Exception from parsing or saving inside the receiver.
            e.printStackTrace();
        }
    }


    @Override
    public void onNotificationClicked(Context context, String title, String description, String customContentString) {
        String notifyString = "\u901a\u77e5\u70b9\u51fb title=\"" + title + "\" description=\"" + description + "\" customContent="
                + customContentString;

        if (!TextUtils.isEmpty(customContentString)) {
        }
    }


    @Override
    public void onNotificationArrived(Context context, String title, String description, String customContentString) {
    }

    @Override
    public void onSetTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onSetTags errorCode=" + errorCode + " sucessTags=" + sucessTags + " failTags="
                + failTags + " requestId=" + requestId;
    }

    @Override
    public void onDelTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode + " sucessTags=" + sucessTags + " failTags="
                + failTags + " requestId=" + requestId;
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
        String responseString = "onListTags errorCode=" + errorCode + " tags=" + tags;
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode + " requestId = " + requestId;
        // 解绑定成功,清空userId
        if (errorCode == 0){
            // Only a successful unbind clears the stored uid and marks the service unbound.
            BaiduPushServiceUtils.saveBindState(context, null, false);
        }
    }




    /**
     * 头像加载完成后显示私聊消息提醒
     */
    static class ChatPortraitCallback extends AsyncTaskCallback<Bitmap> {

        final BaiduPushMessageReceiver receiver;
        final Contact contact;
        final MessageLogic messageLogic;

        ChatPortraitCallback(
                BaiduPushMessageReceiver baiduPushMessageReceiver,
                Contact contact, MessageLogic messageLogic) {
            receiver = baiduPushMessageReceiver;
            this.contact = contact;
            this.messageLogic = messageLogic;
        }

        /**
         * Runs after the portrait task. The chat notification is always shown, with or without a
         * portrait.
         */
        @Override
        public void onResult(Bitmap bitmap) {
            Bitmap largeIconBitmap = bitmap;
            // A null bitmap means no portrait was loaded. An avatar is drawn from the contact name
            // at the large portrait size instead.
            if (largeIconBitmap == null){
                int size = CynefenApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.user_portrait_size_large);
                largeIconBitmap = BitmapUtils.toBitmap(ThirdPartyLibUtils.createTextDrawable(size, size, contact.getName()));
            }
            // 通知新消息
            messageLogic.showNotification(NotificationHelper.getContactName(contact),
                    NotificationHelper.getContactLastMessage(contact),
                    NotificationHelper.getUnreadSummary(),
                    NotificationHelper.buildChatIntent(contact),
                    largeIconBitmap,
                    R.drawable.ic_launcher_small);

        }

    }

    /**
     * 头像加载完成后显示通知消息提醒
     */
    static class NotificationPortraitCallback extends AsyncTaskCallback<Bitmap> {

        final BaiduPushMessageReceiver receiver;
        final MessageLogic messageLogic;
        final Notification notification;

        NotificationPortraitCallback(
                BaiduPushMessageReceiver baiduPushMessageReceiver,
                MessageLogic messagelogic, Notification notification) {
            receiver = baiduPushMessageReceiver;
            messageLogic = messagelogic;
            this.notification = notification;
        }

        /**
         * Runs after the portrait task. The notification is always shown, using a bundled default
         * large icon when the bitmap is null.
         */
        @Override
        public void onResult(Bitmap bitmap) {
            Bitmap largeIconBitmap = bitmap;
            if (largeIconBitmap == null){
                largeIconBitmap = BitmapFactory.decodeResource(CynefenApplication.getInstance().getResources(), R.drawable.ic_notification_default_large_2x);
            }
            // 通知新消息
            messageLogic.showNotification(NotificationHelper.getNotificationTitle(notification),
                    NotificationHelper.getNotificationText(notification),
                    NotificationHelper.getUnreadSummary(),
                    NotificationHelper.buildNotificationIntent(notification),
                    largeIconBitmap,
                    R.drawable.ic_launcher_small);
        }

    }
}
