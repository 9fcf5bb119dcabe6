// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb (not served): the account of one
// platform (token, user id, name, icon), kept in the app's preferences. The caller or a test puts
// the account in; Platform signs in with it.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

public class PlatformDb {

    private final SharedPreferences prefs;

    PlatformDb(Context context, String platformName) {
        this.prefs = context.getSharedPreferences("sharesdk_" + platformName, Context.MODE_PRIVATE);
    }

    public String get(String key) {
        return prefs.getString(key, null);
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getToken() {
        return get("token");
    }

    public void putToken(String token) {
        put("token", token);
    }

    public String getUserId() {
        return get("userID");
    }

    public void putUserId(String userId) {
        put("userID", userId);
    }

    public String getUserName() {
        return get("nickname");
    }

    public String getUserIcon() {
        return get("icon");
    }

    /** True while the account is authorized. */
    public boolean isValid() {
        return prefs.getBoolean("valid", false);
    }

    void setValid(boolean valid) {
        prefs.edit().putBoolean("valid", valid).apply();
    }

    public void removeAccount() {
        setValid(false);
    }
}
