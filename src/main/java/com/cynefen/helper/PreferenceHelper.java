/*
 * Reads and writes named flags and values in the application's default SharedPreferences, with one
 * key per getter/setter pair. Every setter commits with apply(), so the next getter sees the new
 * value at once while the disk write happens in the background. Getters never fail on a missing
 * key; each falls back to a fixed default, and these defaults set first-run behaviour. The
 * load-more and first-showcase flags start true, while the sync, emoji, group and tutorial flags
 * start false.
 */
package com.cynefen.helper;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.cynefen.CynefenApplication;

/**
 * SharedPreferences 访问帮助类
 */
public class PreferenceHelper {

    public static SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(CynefenApplication.getInstance());
    }

    /**
     * Read back by getIgnoredVersion, which returns "0.0.0" until this has been called.
     */
    public static void setIgnoredVersion(String version) {
        getPrefs().edit().putString("pref_ignored_version", version).apply();
    }

    /**
     * Removes the key rather than writing an empty value, so later reads of "user_token" get
     * whatever default their caller supplies.
     */
    public static void clearUserToken() {
        getPrefs().edit().remove("user_token").apply();
    }

    public static String getIgnoredVersion() {
        return getPrefs().getString("pref_ignored_version", "0.0.0");
    }

    public static void setFirstTimeShowcaseViewInMessageCenter(boolean flag) {
        getPrefs().edit().putBoolean("pref_first_time_showcase_view_in_message_center", flag).apply();
    }

    public static boolean isFirstTimeShowcaseViewInMessageCenter() {
        return getPrefs().getBoolean("pref_first_time_showcase_view_in_message_center", true);
    }

    /**
     * Defaults to true, so a fresh install or a cleared preferences file treats the notification
     * list as able to load more.
     */
    public static boolean isMessageCenterNotificationLoadingMore() {
        return getPrefs().getBoolean("pref_message_center_notification_loading_more", true);
    }

    public static void setMessageCenterNotificationLoadingMore(boolean flag) {
        getPrefs().edit().putBoolean("pref_message_center_notification_loading_more", flag).apply();
    }

    /**
     * The four job-list flags follow the same pattern, each under its own key, so resetting one
     * list's load-more state leaves the others unchanged.
     */
    public static boolean isSearchJobsShouldLoadMore() {
        return getPrefs().getBoolean("pref_search_jobs_should_load_more", true);
    }

    public static void setSearchJobsShouldLoadMore(boolean shouldLoadMore) {
        getPrefs().edit().putBoolean("pref_search_jobs_should_load_more", shouldLoadMore).apply();
    }

    public static boolean isAppliedJobsShouldLoadMore() {
        return getPrefs().getBoolean("pref_applied_jobs_should_load_more", true);
    }

    public static void setAppliedJobsShouldLoadMore(boolean shouldLoadMore) {
        getPrefs().edit().putBoolean("pref_applied_jobs_should_load_more", shouldLoadMore).apply();
    }

    public static boolean isFavoriteJobsShouldLoadMore() {
        return getPrefs().getBoolean("pref_favorite_jobs_should_load_more", true);
    }

    public static void setFavoriteJobsShouldLoadMore(boolean shouldLoadMore) {
        getPrefs().edit().putBoolean("pref_favorite_jobs_should_load_more", shouldLoadMore).apply();
    }

    public static boolean isInvitedJobsShouldLoadMore() {
        return getPrefs().getBoolean("pref_invited_jobs_should_load_more", true);
    }

    public static void setInvitedJobsShouldLoadMore(boolean shouldLoadMore) {
        getPrefs().edit().putBoolean("pref_invited_jobs_should_load_more", shouldLoadMore).apply();
    }

    public static boolean isPeriodSyncAdded() {
        return getPrefs().getBoolean("pref_period_sync_added", false);
    }

    public static void setPeriodSyncAdded(boolean added) {
        getPrefs().edit().putBoolean("pref_period_sync_added", added).apply();
    }

    /**
     * Defaults to false, so the first check after install or a data clear reports the emoji
     * archive as not unpacked.
     */
    public static boolean isEmojiZipUnpacked() {
        return getPrefs().getBoolean("pref_emoji_zip_unpacked", false);
    }

    public static void setEmojiZipUnpacked(boolean unpacked) {
        getPrefs().edit().putBoolean("pref_emoji_zip_unpacked", unpacked).apply();
    }

    /**
     * Returns 0 until setPrevEmojiVersion has stored a value.
     */
    public static int getPrevEmojiVersion() {
        return getPrefs().getInt("pref_prev_emoji_version", 0);
    }

    public static void setPrevEmojiVersion(int version) {
        getPrefs().edit().putInt("pref_prev_emoji_version", version).apply();
    }

    public static boolean isHasJoinedGroup() {
        return getPrefs().getBoolean("pref_has_joined_group", false);
    }

    public static void setHasJoinedGroup(boolean hasJoinedGroup) {
        getPrefs().edit().putBoolean("pref_has_joined_group", hasJoinedGroup).apply();
    }

    /**
     * Writes all four advertisement fields through one editor and one apply(), so they are stored
     * together rather than as four separate writes.
     */
    public static void saveSplashAdvertise(String adId, String imageUrl, String url, long expirationDate) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString("pref_splash_screen_advertise_id", adId);
        editor.putString("pref_splash_screen_advertise_image_url", imageUrl);
        editor.putString("pref_splash_screen_advertise_url", url);
        // Stored as a long under its own key and read back by getAdvertiseExpiredDate, which
        // returns 0 when nothing was saved.
        editor.putLong("pref_advertise_expired_date", expirationDate);
        editor.apply();
    }

    /**
     * Null when no advertisement has been saved, so callers can test for null to detect that.
     */
    public static String getSplashAdvertiseId() {
        return getPrefs().getString("pref_splash_screen_advertise_id", null);
    }

    public static String getSplashAdvertiseUrl() {
        return getPrefs().getString("pref_splash_screen_advertise_url", null);
    }

    public static long getAdvertiseExpiredDate() {
        return getPrefs().getLong("pref_advertise_expired_date", 0l);
    }

    public static void setReadPostGroupTopicTutorial(boolean hasRead) {
        getPrefs().edit().putBoolean("pref_read_post_group_topic_tutorial", hasRead).apply();
    }

    public static boolean isReadPostGroupTopicTutorial() {
        return getPrefs().getBoolean("pref_read_post_group_topic_tutorial", false);
    }
}
