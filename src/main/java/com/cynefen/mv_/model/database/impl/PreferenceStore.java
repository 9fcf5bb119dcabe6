/*
 * Reads and writes boolean settings in the shared preferences returned by
 * PrefsStore.getPreferences(), which is fetched again on every call. Every boolean getter here
 * defaults to true when its key was never written, so an unset setting reads as on; hasKey is how
 * a caller tells a missing key from a stored true.
 */
package com.cynefen.mv_.model.database.impl;

import com.cynefen.g.settings.PrefsStore;

public class PreferenceStore implements com.cynefen.mv_.model.database.PreferenceStore {

    private static final String tag = PreferenceStore.class.getSimpleName();

    @Override
    public boolean hasKey(String key) {
        return PrefsStore.getPreferences().contains(key);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so no success or failure is reported to the caller.
        PrefsStore.getPreferences().edit().putBoolean(key, value).apply();
    }

    @Override
    public boolean getBoolean(String key) {
        // The default is true, not false: getBoolean on a key that has never been put returns
        // true.
        return PrefsStore.getPreferences().getBoolean(key, true);
    }

    @Override
    public boolean isPushOn() {
        return PrefsStore.getPreferences().getBoolean("receive_notification", true);
    }

    @Override
    public boolean isNotificationOn() {
        return PrefsStore.getPreferences().getBoolean("receive_system_notification", true);
    }

    @Override
    public boolean isChatMessageOn() {
        return PrefsStore.getPreferences().getBoolean("receive_chat_message", true);
    }

    @Override
    public boolean isSoundTipOn() {
        return PrefsStore.getPreferences().getBoolean("use_sound_tip", true);
    }

    @Override
    public boolean isVibrationTipOn() {
        return PrefsStore.getPreferences().getBoolean("use_vibration_tip", true);
    }

    @Override
    public boolean isReduceCellularUsageOn() {
        return PrefsStore.getPreferences().getBoolean("pref_key_reduce_cellular_usage", true);
    }

}
