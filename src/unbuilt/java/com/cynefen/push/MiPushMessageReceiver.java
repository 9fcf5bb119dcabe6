package com.cynefen.push;

import android.content.Context;

import com.cynefen.CynefenApplication;
import com.cynefen.g.settings.PrefsStore;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import d.a.a_2;

import java.util.List;

public class MiPushMessageReceiver extends PushMessageReceiver {
    private static final String TAG = MiPushMessageReceiver.class.getSimpleName();
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        a_2.a("onNotificationMessageClicked is called. %s", message.toString());
        // A tapped notification is passed on as its raw content string.
        PushMessageHandler.getInstance().handleNotificationMessage(context, message.getContent());
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage commandResult) {
        a_2.a("onCommandResult is called. %s", commandResult.toString());

        String command = commandResult.getCommand();
        List<String> arguments = commandResult.getCommandArguments();
        // Arguments may be null or shorter than expected. A missing position becomes null, so the
        // registration id passed on can be null.
        String cmdArg1 = (arguments != null && arguments.size() > 0) ? arguments.get(0) : null;
        String cmdArg2 = (arguments != null && arguments.size() > 1) ? arguments.get(1) : null;

        if ("register".equals(command)) {
            // Result code 0 is success. Any other code is only logged with its reason, and nothing
            // is stored.
            if (commandResult.getResultCode() == 0) {
                onRegisterSuccess(cmdArg1);
            } else {
                a_2.b("regist mi push failed : %s", commandResult.getReason());
            }
        }
    }

    /**
     * Handles register exactly as onCommandResult does, so a success arriving through either
     * callback stores and syncs the id.
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage commandResult) {
        a_2.a("onReceiveRegisterResult is called. %s", commandResult.toString());

        String command = commandResult.getCommand();
        List<String> arguments = commandResult.getCommandArguments();
        String cmdArg1 = (arguments != null && arguments.size() > 0) ? arguments.get(0) : null;

        if ("register".equals(command)) {
            if (commandResult.getResultCode() == 0) {
                onRegisterSuccess(cmdArg1);
            } else {
                a_2.b("regist mi push failed : %s", commandResult.getReason());
            }
        }
    }

    /**
     * The id is written to preferences before the push store is asked to sync it.
     */
    private void onRegisterSuccess(String registrationId) {
        a_2.a("mi regId is : %s", registrationId);
        PrefsStore.setMipushRegid(registrationId);
        CynefenApplication.getInstance().getLogicHelper().getPushStore().syncRegistrationId();
    }
}
