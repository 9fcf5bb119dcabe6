// Stand-in for Baidu push's com.baidu.android.pushservice.PushManager (not served), a push
// service: there is no push server to bind to, so starting only logs. Messages reach the app's
// FrontiaPushMessageReceiver as broadcasts (see there).
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.Log;

public class PushManager {

    public static void startWork(Context context, int loginType, String apiKey) {
        Log.d("PushManager", "start work, login type " + loginType);
    }
}
