// Stand-in for Xiaomi push's com.xiaomi.mipush.sdk.PushMessageReceiver (not served), a push
// service's receiver base. There is no push server; a broadcast to the subclass carries the extra
// "event" ("pass_through", "notification_clicked", "notification_arrived", "command_result" or
// "register_result") and the extra "message" (a MiPushMessage, or a MiPushCommandMessage for the
// last two).
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String event = intent.getStringExtra("event");
        Object message = intent.getSerializableExtra("message");
        if ("pass_through".equals(event)) {
            onReceivePassThroughMessage(context, (MiPushMessage) message);
        } else if ("notification_clicked".equals(event)) {
            onNotificationMessageClicked(context, (MiPushMessage) message);
        } else if ("notification_arrived".equals(event)) {
            onNotificationMessageArrived(context, (MiPushMessage) message);
        } else if ("command_result".equals(event)) {
            onCommandResult(context, (MiPushCommandMessage) message);
        } else if ("register_result".equals(event)) {
            onReceiveRegisterResult(context, (MiPushCommandMessage) message);
        }
    }
}
