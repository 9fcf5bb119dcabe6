/*
 * Keeps user identity and one-time UI flags in the default SharedPreferences, each property
 * reading and writing its own key through a PreferenceDelegate.
 */
package com.cynefen.g.settings

/**
 * 存储在偏好设置中的数据
 *
 */
object UserPrefs {

    var uid: String by PreferenceDelegateFactory.create("uid", "")
    var name: String by PreferenceDelegateFactory.create("name", "")
    var mail: String by PreferenceDelegateFactory.create("mail", "")
    /**
     * The property is named token but the stored key is "user_token". Changing the key string
     * would hide values already saved under the old key.
     */
    var token: String by PreferenceDelegateFactory.create("user_token", "")

    var isLiveHeadsetTipsShowedBefore: Boolean by PreferenceDelegateFactory.create("isLiveHeadsetTipsShowedBefore", false)

    var isLivePPTSlideTutorialShowedBefore: Boolean by PreferenceDelegateFactory.create("isLivePPTSlideTutorialShowedBefore", false)

    /**
     * Reads 0 until a time is first written, because 0L is the default and also fixes the Long
     * getter.
     */
    var lastExclusiveJobUpdateTime: Long by PreferenceDelegateFactory.create("lastExclusiveJobUpdateTime", 0L)

    var isExclusiveJobTutorialShowedBefore: Boolean by PreferenceDelegateFactory.create("isExclusiveJobTutorialShowedBefore", false)

    var lastSplashScreenAdQueryAt: Long by PreferenceDelegateFactory.create("lastSplashScreenAdQueryAt", 0L)

    /**
     * 网站匹配规则json
     */
    var appPatterns: String by PreferenceDelegateFactory.create("app_patterns", "")
}
