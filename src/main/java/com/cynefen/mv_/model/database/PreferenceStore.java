/*
 * Declares reading the app's on/off settings, either through named checks or by key with
 * getBoolean, putBoolean and hasKey.
 */
package com.cynefen.mv_.model.database;

public interface PreferenceStore {

    boolean isNotificationOn();

    boolean isChatMessageOn();

    boolean isSoundTipOn();

    boolean isVibrationTipOn();

    boolean isReduceCellularUsageOn();

    boolean hasKey(String key);

    boolean isPushOn();

    boolean getBoolean(String key);

    void putBoolean(String key, boolean value);

}
