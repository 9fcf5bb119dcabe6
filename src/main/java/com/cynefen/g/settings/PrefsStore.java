/*
 * Static getters and setters over the application's default SharedPreferences, one method pair per
 * setting, covering update prompts, user info, splash advertising, tutorial flags, push
 * registration and job search state. Every call fetches the preferences anew, and every write uses
 * apply, which updates memory at once and saves to disk in the background. A getter for a key that
 * was never written returns a fixed default: false, 0, 1 or null. One key comes from a string
 * resource, loaded once when the class is first used.
 */
package com.cynefen.g.settings;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.cynefen.CynefenApplication;
import com.cynefen.R;

/**
 * Preference store
 */
public class PrefsStore {
    public static SharedPreferences getPreferences() {
        // Always the default preferences file of the application, so the keys here share that file
        // with any other code that uses it.
        return PreferenceManager.getDefaultSharedPreferences(CynefenApplication.getInstance());
    }


    public static void setIgnoredVersionCode(int ignoredVersionCode) {
        // apply does not report failure; the new value can be read back at once even before it
        // reaches disk.
        getPreferences().edit().putInt("pref_ignored_version_code", ignoredVersionCode).apply();
    }

    public static int getVersion() {
        // Returns 1 when no version has been stored yet.
        return getPreferences().getInt("pref_version", 1);
    }

    public static void setVersion(int version) {
        getPreferences().edit().putInt("pref_version", version).apply();
    }

    /**
     * The four user keys are removed in a single editor, so they disappear together on the same
     * apply.
     */
    public static void clearUserInfo() {
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("uid");
        editor.remove("name");
        editor.remove("mail");
        editor.remove("user_token");
        editor.apply();
    }

    public static int getIgnoredVersionCode() {
        // Returns 0 when no version code has been ignored yet.
        return getPreferences().getInt("pref_ignored_version_code", 0);
    }

    public static void setMessageCenterLoadingMore(boolean loadingMore) {
        // Writes the flag only; no getter for this key exists in this class.
        getPreferences().edit().putBoolean("pref_message_center_notification_loading_more", loadingMore).apply();
    }


    /**
     * Resolved from a string resource when the class is initialized, so the application instance
     * must exist before PrefsStore is first touched.
     */
    private static final String receiveJobLiveKey = StringResources.getString(R.string.pref_key_receive_job_live);


    public static boolean isEmojiZipUnpacked() {
        // Returns false until the unpacked state has been set to true.
        return getPreferences().getBoolean("pref_emoji_zip_unpacked", false);
    }

    public static void setEmojiZipUnpacked(boolean unpacked) {
        getPreferences().edit().putBoolean("pref_emoji_zip_unpacked", unpacked).apply();
    }

    public static int getPrevEmojiVersion() {
        // Returns 0 when no earlier emoji version has been recorded.
        return getPreferences().getInt("pref_prev_emoji_version", 0);
    }

    public static void setPrevEmojiVersion(int version) {
        getPreferences().edit().putInt("pref_prev_emoji_version", version).apply();
    }

    public static boolean hasJoinedGroup() {
        // Returns false until the joined-group state has been set.
        return getPreferences().getBoolean("pref_has_joined_group", false);
    }

    public static void setHasJoinedGroup(boolean joined) {
        getPreferences().edit().putBoolean("pref_has_joined_group", joined).apply();
    }


    /**
     * Save advertise info
     *
     * @param id         advertise id
     * @param imageUrl   advertise image url
     * @param url        advertise url
     * @param expiryDate advertise expiry date
     */
    public static void saveSplashAdvertise(String id, String imageUrl, String url, long expiryDate) {
        // All four advertising values go into one editor, so a single apply writes them together
        // and a reader never sees a mix of two saves.
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("pref_splash_screen_advertise_id", id);
        editor.putString("pref_splash_screen_advertise_image_url", imageUrl);
        editor.putString("pref_splash_screen_advertise_url", url);
        editor.putLong("pref_advertise_expired_date", expiryDate);
        editor.apply();
    }

    public static String getSplashAdId() {
        // Each of the three advertising getters below returns null until saveSplashAdvertise has
        // run.
        return getPreferences().getString("pref_splash_screen_advertise_id", null);
    }

    public static String getSplashAdImageUrl() {
        return getPreferences().getString("pref_splash_screen_advertise_image_url", null);
    }

    public static String getSplashAdUrl() {
        return getPreferences().getString("pref_splash_screen_advertise_url", null);
    }

    public static long getAdvertiseExpiredDate() {
        // Returns 0 when no advertisement has been saved.
        return getPreferences().getLong("pref_advertise_expired_date", 0l);
    }

    public static void setPrivacyMode(String privacyMode) {
        // Writes the privacy mode string; this class offers no getter for it.
        getPreferences().edit().putString("pref_privacy_mode", privacyMode).apply();
    }

    public static void setBoundBaiduPushToServer(boolean bound) {
        // Stores the push-binding flag under the key exactly as given, suffix included.
        getPreferences().edit().putBoolean("pref_bound_baidu_push_to_server_13", bound).apply();
    }

    public static void removeShouldFetchConversations() {
        // Removes the key outright, so a later read gets its default.
        getPreferences().edit().remove("pref_should_fetch_conversations").apply();
    }

    public static boolean isCareerQualified() {
        // Returns false until career qualification has been set.
        return getPreferences().getBoolean("pref_career_qualified", false);
    }

    public static void setCareerQualified(boolean qualified) {
        getPreferences().edit().putBoolean("pref_career_qualified", qualified).apply();
    }

    public static boolean isDisplayedTagsTutorial() {
        // Returns false until the tags tutorial is recorded as shown; the following tutorial flags
        // behave the same way.
        return getPreferences().getBoolean("pref_displayed_tags_tutorial", false);
    }

    public static void setDisplayedTagsTutorial(boolean displayed) {
        getPreferences().edit().putBoolean("pref_displayed_tags_tutorial", displayed).apply();
    }


    public static boolean isDisplayedTagsMessageTutorial() {
        return getPreferences().getBoolean("pref_displayed_tags_message_tutorial", false);
    }

    public static void setDisplayedTagsMessageTutorial(boolean displayed) {
        getPreferences().edit().putBoolean("pref_displayed_tags_message_tutorial", displayed).apply();
    }


    public static boolean isDisplayedEvaluationTutorial() {
        // The key is spelled "evalutation", and the setter below must use the same spelling to
        // reach the same entry.
        return getPreferences().getBoolean("pref_displayed_evalutation_tutorial", false);
    }

    public static void setDisplayedEvaluationTutorial(boolean displayed) {
        getPreferences().edit().putBoolean("pref_displayed_evalutation_tutorial", displayed).apply();
    }


    public static boolean isPhoneBinded() {
        // Returns false both when the key is absent and when it holds false; hasPhoneBindedKey
        // tells those two cases apart.
        return getPreferences().getBoolean("pref_phone_binded_v2", false);
    }


    public static boolean hasPhoneBindedKey() {
        // True as soon as the key exists, whatever its value, including a stored false.
        return getPreferences().contains("pref_phone_binded_v2");
    }

    public static void setPhoneBinded(boolean phoneBinded) {
        getPreferences().edit().putBoolean("pref_phone_binded_v2", phoneBinded).apply();
    }

    public static void removePhoneBinded() {
        // Removing the key makes hasPhoneBindedKey return false again.
        getPreferences().edit().remove("pref_phone_binded_v2").apply();
    }

    public static void setReceiveJobLive(boolean receiveJobLive) {
        // Uses the key read from resources instead of a literal.
        getPreferences().edit().putBoolean(receiveJobLiveKey, receiveJobLive).apply();
    }


    public static long getEveryDayPopupTime() {
        // Returns 0 until a popup time has been stored.
        return getPreferences().getLong("pref_every_day_popup_time", 0l);
    }

    public static void setEveryDayPopupTime(long timestamp) {
        getPreferences().edit().putLong("pref_every_day_popup_time", timestamp).apply();
    }


    public static boolean isMipushBoundToAppServer() {
        // Returns false until the binding flag has been set.
        return getPreferences().getBoolean("pref_mipush_bound_to_app_server", false);
    }

    public static void setMipushBoundToAppServer(boolean boundToAppServer) {
        getPreferences().edit().putBoolean("pref_mipush_bound_to_app_server", boundToAppServer).apply();
    }

    public static void setMipushRegid(String regid) {
        getPreferences().edit().putString("pref_mipush_regid", regid).apply();
    }

    public static String getMipushRegid() {
        // Returns null until a registration id has been stored.
        return getPreferences().getString("pref_mipush_regid", null);
    }

    public static boolean hadTakenFreeVip() {
        // Returns false until the free VIP flag has been set.
        return getPreferences().getBoolean("pref_had_taken_freevip", false);
    }

    public static void setHadTakenFreeVip(boolean hadTaken) {
        getPreferences().edit().putBoolean("pref_had_taken_freevip", hadTaken).apply();
    }

    public static String getLocalJobSearchCondition() {
        // The condition is stored as one string; null means none saved or one was removed.
        return getPreferences().getString("pref_local_job_search_filter_and_sort_condition", null);
    }

    public static void setLocalJobSearchCondition(String condition) {
        getPreferences().edit().putString("pref_local_job_search_filter_and_sort_condition", condition).apply();
    }

    public static void removeLocalJobSearchCondition() {
        // Clears the saved condition, so the getter returns null again.
        getPreferences().edit().remove("pref_local_job_search_filter_and_sort_condition").apply();
    }

    public static String getLastJobRecommendationBatchId() {
        // Returns null until a batch id has been stored.
        return getPreferences().getString("pref_last_job_recommendation_batch_id", null);
    }

    public static void setLastJobRecommendationBatchId(String id) {
        getPreferences().edit().putString("pref_last_job_recommendation_batch_id", id).apply();
    }

    public static boolean isCareerPreviewOrientationChangeable() {
        // Returns false until the orientation flag has been set.
        return getPreferences().getBoolean("pref_displayed_career_preview_orientation_changeable", false);
    }

    public static void setCareerPreviewOrientationChangeable(boolean arrowVisible) {
        // The arrowVisible argument is stored as the orientation-changeable flag.
        getPreferences().edit().putBoolean("pref_displayed_career_preview_orientation_changeable", arrowVisible).apply();
    }

    public static long getEveryDayPopupShareConnectionTag() {
        // Goes through PrefsStore.getPreferences, the same default preferences used by every other
        // method.
        return PrefsStore.getPreferences().getLong("pref_every_day_popup_share_connection_tag", 0l);
    }

    public static void setEveryDayPopupShareConnectionTag(long millis) {
        PrefsStore.getPreferences().edit().putLong("pref_every_day_popup_share_connection_tag", millis).apply();
    }

    public static boolean hadShownOffdutyIntro() {
        // Returns false until the intro is recorded as shown.
        return PrefsStore.getPreferences().getBoolean("pref_had_shown_offduty_intro", false);
    }

    public static void setHadShownOffdutyIntro(boolean hadShown) {
        PrefsStore.getPreferences().edit().putBoolean("pref_had_shown_offduty_intro", hadShown).apply();
    }


    public static boolean isAccessLogSyncAlarmAdded() {
        // Returns false until the access log sync alarm is recorded as added.
        return getPreferences().getBoolean("pref_access_log_sync_alarm_added", false);
    }

    public static void setAccessLogSyncAlarmAdded(boolean alarmAdded) {
        getPreferences().edit().putBoolean("pref_access_log_sync_alarm_added", alarmAdded).apply();
    }


    public static boolean isDisplayedTalentPoolTutorial() {
        // Returns false until the talent pool tutorial is recorded as shown.
        return getPreferences().getBoolean("pref_displayed_talent_pool_tutorial", false);
    }

    public static void setDisplayedTalentPoolTutorial(boolean displayed) {
        getPreferences().edit().putBoolean("pref_displayed_talent_pool_tutorial", displayed).apply();
    }
}
