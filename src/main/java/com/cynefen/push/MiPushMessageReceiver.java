/*
 * Receives Xiaomi push callbacks. The content of a clicked notification goes to the shared
 * PushMessageHandler. A successful register result, from either command callback, stores the
 * registration id and starts the session store. Pass-through and arrival callbacks do nothing
 * here, and failed registrations are only logged.
 */
package com.cynefen.push;

import android.content.Context;

import com.cynefen.CynefenApplication;
import com.cynefen.g.settings.PrefsStore;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import timber.log.Timber;

import java.util.List;

public class MiPushMessageReceiver extends PushMessageReceiver {
    private static final String TAG = MiPushMessageReceiver.class.getSimpleName();
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        // Only the content string is forwarded; the handler parses it and picks the screen to
        // open.
        Timber.d("onNotificationMessageClicked is called. %s", message.toString());
        PushMessageHandler.getInstance().handleNotificationMessage(context, message.getContent());
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage commandResult) {
        Timber.d("onCommandResult is called. %s", commandResult.toString());

        String command = commandResult.getCommand();
        List<String> arguments = commandResult.getCommandArguments();
        // For the register command the first argument is taken as the registration id. A null or
        // empty argument list gives null, which is still passed to onRegisterSuccess.
        String cmdArg1 = (arguments != null && arguments.size() > 0) ? arguments.get(0) : null;
        String cmdArg2 = (arguments != null && arguments.size() > 1) ? arguments.get(1) : null;

        // Only register results are acted on. Result code 0 counts as success; any other code is
        // logged with its reason.
        if ("register".equals(command)) {
            if (commandResult.getResultCode() == 0) {
                onRegisterSuccess(cmdArg1);
            } else {
                Timber.e("regist mi push failed : %s", commandResult.getReason());
            }
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage commandResult) {
        Timber.d("onReceiveRegisterResult is called. %s", commandResult.toString());

        String command = commandResult.getCommand();
        List<String> arguments = commandResult.getCommandArguments();
        String cmdArg1 = (arguments != null && arguments.size() > 0) ? arguments.get(0) : null;

        // Same handling as in onCommandResult, so success through either callback reaches
        // onRegisterSuccess.
        if ("register".equals(command)) {
            if (commandResult.getResultCode() == 0) {
                onRegisterSuccess(cmdArg1);
            } else {
                Timber.e("regist mi push failed : %s", commandResult.getReason());
            }
        }
    }

    /**
     * Runs for each successful register result: it saves the id through PrefsStore, then calls
     * start on the session store.
     */
    private void onRegisterSuccess(String registrationId) {
        Timber.d("mi regId is : %s", registrationId);
        PrefsStore.setMipushRegid(registrationId);
        CynefenApplication.getInstance().getLogicHelper().getSessionStore().start();
    }
}
