/*
 * Declares boolean settings: the generic per-key hasSetting, setSetting and isSettingEnabled, plus
 * fixed getters for sound, vibration, push, sound tips, location and Wi-Fi-only.
 */
package com.cynefen.logic;

public interface SettingLogic {

    public boolean hasSetting(String key);
    public void setSetting(String key, boolean isSet);
    public boolean isSoundEnabled();
    public boolean isVibrateEnabled();
    public boolean isPushEnabled();
    public boolean isSoundTipEnabled();
    public boolean isLocationEnabled();
    public boolean isSettingEnabled(String key);
    public boolean isWifiOnly();

}
