/*
 * Holds the logged-in user's identity and social profile in static caches shared by every
 * instance. Both are backed by the default shared preferences (uid, mail, name, token) and by the
 * ORMLite user and social-profile tables. saveUser writes a login to all of these and then
 * rebuilds the social profile under the login's name. The getters lazily reload an empty cache
 * from preferences or the database. clearProfile tears all of it down at logout. saveSocialProfile
 * accepts a profile only for the current user and drops cached portrait images whose URLs changed.
 */
package com.cynefen.mv_.model.database.impl;

import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.j256.ormlite.dao.Dao;
import com.cynefen.CynefenApplication;
import com.cynefen.g.settings.PrefsStore;
import com.cynefen.mv_.model.database.DataStoreProvider;
import com.cynefen.mv_.model.database.DatabaseModel;
import com.cynefen.mv_.model.database.ProfileStore;
import com.cynefen.mv_.model.dto.SocialProfile;
import com.cynefen.mv_.model.dto.User;
import com.cynefen.mv_.model.dto.career.Career;
import com.cynefen.ui.activity.SyncManager;
import com.cynefen.g.version.ImageLoader;
import com.cynefen.image.ImageUrls;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.sql.SQLException;
import java.util.concurrent.Callable;

public class UserAccountStore extends DatabaseModel implements ProfileStore {

    private static final String tag = UserAccountStore.class
            .getSimpleName();

    /**
     * Static, so every instance sees the same user; null means not loaded yet, and getUser then
     * rebuilds it from preferences.
     */
    private static User currentUser;
    /**
     * Null means not loaded; getUserId reloads it from the "user_token" preference.
     */
    private static String token;
    private static SocialProfile socialProfile;

    @Override
    public synchronized void saveUser(User user) {
        // Only name, mail and uid are copied into a fresh User; the token is kept in the static
        // field and in preferences instead.
        currentUser = new User();
        currentUser.setName(user.getName());
        currentUser.setMail(user.getMail());
        currentUser.setUid(user.getUid());
        token = user.getToken();
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(CynefenApplication.getInstance());
        SharedPreferences.Editor e = preferences.edit();
        e.putString("uid", user.getUid());
        e.putString("mail", user.getMail());
        e.putString("name", user.getName());
        e.putString("user_token", token);
        e.apply();
        try {
            // The older screens of the same process (logic/impl/UserLogicImpl.getUser) read the user from its
            // row; clearProfile deletes it again.
            getHelper().getUserDao().createOrUpdate(currentUser);
        } catch (SQLException ex) {
            Log.e(tag, "failed to store the user", ex);
        }
        // The user's social profile (whose name e.g. the add-friend message quotes) is stored with the login's name.
        socialProfile = null;
        // If the token is empty, isProfileComplete is false and this returns a placeholder with
        // uid "not login". saveSocialProfile then rejects it unless the login's uid is itself "not
        // login", so the name is not stored.
        SocialProfile named = getSocialProfile();
        named.setName(user.getName());
        saveSocialProfile(named);
    }

    @Override
    public String getToken() {
        // Returns the uid from getUser(); the stored user_token is what getUserId returns.
        return getUser().getUid();
    }

    @Override
    public User getUser() {
        // Missing preference keys become empty strings, so the rebuilt user has non-null but
        // possibly empty fields.
        if (currentUser == null) {
            currentUser = new User();
            SharedPreferences preferences = PreferenceManager
                    .getDefaultSharedPreferences(CynefenApplication.getInstance());
            currentUser.setUid(preferences.getString("uid", ""));
            currentUser.setMail(preferences.getString("mail", ""));
            currentUser.setName(preferences.getString("name", ""));
        }
        return currentUser;
    }

    @Override
    public String getUserId() {
        // When no token was ever saved, this returns an empty string and caches it.
        if (token == null) {
            token = PreferenceManager
                    .getDefaultSharedPreferences(CynefenApplication.getInstance())
                    .getString("user_token", "");
        }
        return token;
    }

    @Override
    public boolean isProfileComplete() {
        // Complete means both a non-empty uid and a non-empty token are present.
        return getUser() != null &&
                !TextUtils.isEmpty(getUser().getUid()) &&
                !TextUtils.isEmpty(getUserId());
    }


    /**
     * Clears all locally stored data of the logged-in user.
     */
    @Override
    public void clearProfile() {
        // Every step shares this one try, so an exception stops all the remaining steps, including
        // clearing cookies, and is only logged.
        try {
            final DataStoreProvider provider = CynefenApplication.getInstance()
                    .getLogicHelper();
            // The session is stopped before any cache or store is cleared.
            provider.getSessionStore().stop();
            CynefenApplication.getInstance().clearSocialProfile();
            // The older screens' logic layer logs out too (its cached user, notifications, contacts).
            provider.getUserLogic().logout();
            // The caches are cleared early so that lookups during the steps below see no logged-in
            // user.
            currentUser = null;
            token = null;
            socialProfile = null;

            PrefsStore.clearUserInfo();
            PrefsStore.setMessageCenterLoadingMore(true);

            PrefsStore.setHasJoinedGroup(false);
            PrefsStore.setCareerQualified(false);

            // 绑定手机，绑定邮箱
            PrefsStore.removePhoneBinded();

            // 是否已领取体验 VIP
            PrefsStore.setHadTakenFreeVip(false);
            // 本地保存的搜索条件
            PrefsStore.removeLocalJobSearchCondition();

            // Four posted notifications are cancelled by their fixed ids.
            provider.getNotificationStore().cancelNotification(9214);
            provider.getNotificationStore().cancelNotification(416);
            provider.getNotificationStore().cancelNotification(4666);
            provider.getNotificationStore().cancelNotification(4683);

            // callBatchTasks runs the callable as one batch on the user DAO; an exception from any
            // clear step ends the batch and reaches the outer catch.
            final Dao dao = getHelper().getUserDao();
            dao.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws SQLException {
                    new SearchConditionDatabase().clear();
                    provider.getCityStore().clear();
                    provider.getTimestampStore().clear();
                    provider.getChatStore().clear();
                    provider.getDraftStore().clear();
                    // the group posts' and comments' drafts (getContactStore's DraftStore) are this user's
                    getHelper().getDraftDao().deleteBuilder().delete();
                    provider.getOfflineStore().clearComments();
                    SyncManager.getInstance().refreshLastSyncTime();
                    // the unread counts (tab badges, the Contacts tab's requests, the My tab's rows) are this user's
                    SyncManager.getInstance().clearUnreadCounts();
                    // Deletes every row in the user table, not only the current user's.
                    dao.deleteBuilder().delete();
                    // The caches are nulled again after the rows are gone, which discards anything
                    // the steps above reloaded into them.
                    currentUser = null;
                    socialProfile = null;
                    File invitationFile = new File(CynefenApplication.getInstance()
                            .getFilesDir(),
                            "invitation.json");
                    // The file is deleted only when it exists, and the result of delete() is
                    // ignored.
                    if (invitationFile.exists()) {
                        invitationFile.delete();
                    }
                    return null;
                }
            });


            // clear cookies
            CookieSyncManager.createInstance(CynefenApplication.getInstance());
            CookieManager cookieManager = CookieManager.getInstance();
            // removeAllCookies exists from API 21 on and is passed no completion callback; older
            // releases use the removeAllCookie call instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.removeAllCookies(null);
            } else {
                cookieManager.removeAllCookie();
            }

            CrashReport.setUserId(null);
        } catch (Exception e) {
            Log.e(tag, "failed in logout()", e);
        }
    }

    /**
     * A profile is accepted when the user is logged in or when its uid matches the current uid. It
     * is always stored under getUser()'s uid, whatever uid the argument carries.
     */
    public synchronized void saveSocialProfile(SocialProfile profile) {

        if (isProfileComplete() || getUser().getUid().equals(profile.getUid())) {

            // The old URLs are read before the cache is replaced, so changed images can be
            // detected below; these getters return snsAvatar instead when it is set.
            String oldSmall = socialProfile != null ? socialProfile.getPortraitSmall() : null;
            String oldBig = socialProfile != null ? socialProfile.getPortraitBig() : null;
            String oldRaw = socialProfile != null ? socialProfile.getRaw() : null;

            // A new object replaces the cache, so followed, actionTime and snsAvatar fall back to
            // their defaults.
            socialProfile = new SocialProfile();
            socialProfile.setUid(getUser().getUid());
            socialProfile.setGender(profile.getGender());

            socialProfile.setPortraitSmall(profile.getPortraitSmall());
            socialProfile.setPortraitBig(profile.getPortraitBig());
            socialProfile.setRaw(profile.getRaw());
            socialProfile.setName(profile.getName());
            // getPhoto builds and caches an Image from the three URLs just set; passing it back to
            // setPhoto keeps that image.
            socialProfile.setPhoto(socialProfile.getPhoto());

            try {
                // createOrUpdate is keyed by uid. If it fails, the error is only logged and the
                // in-memory cache still holds the new profile.
                getHelper().getSocialProfileDao().createOrUpdate(socialProfile);
            } catch (SQLException e) {
                Log.e(tag, "failed to save social profile. ", e);
            }

            // The new URL's image is invalidated only when it is non-empty and differs from the
            // old one; for example, old "a.jpg" and new "b.jpg" invalidates the resolved path of
            // "b.jpg".
            if (!TextUtils.isEmpty(profile.getPortraitSmall())
                    && !profile.getPortraitSmall().equals(oldSmall)) {
                ImageLoader.invalidatePath(ImageUrls.resolveImageUrl(profile
                        .getPortraitSmall()));
            }

            if (!TextUtils.isEmpty(profile.getPortraitBig())
                    && !profile.getPortraitBig().equals(oldBig)) {
                ImageLoader.invalidatePath(ImageUrls.resolveImageUrl(profile
                        .getPortraitBig()));
            }

            if (!TextUtils.isEmpty(profile.getRaw())
                    && !profile.getRaw().equals(oldRaw)) {
                ImageLoader.invalidatePath(ImageUrls.resolveImageUrl(profile
                        .getRaw()));
            }
        }
    }

    @Override
    public void saveCareer(Career profile) {
        // Maps the career's first segment into a profile whose uid is left null.
        // saveSocialProfile's uid match then fails, so this is stored only while isProfileComplete
        // is true.
        SocialProfile buffer = new SocialProfile();
        buffer.setGender(profile.getProfiles().getFirstSegment()
                .getGenderOp().orElse(""));
        // Without a photo, all three portrait fields stay null, so the saved profile has no
        // portraits and no image is invalidated.
        if (profile.getProfiles().getFirstSegment().getPhoto() != null) {
            buffer.setPortraitSmall(profile.getProfiles().getFirstSegment()
                    .getPhoto().getSmall());
            buffer.setPortraitBig(profile.getProfiles().getFirstSegment()
                    .getPhoto().getLarge());
            buffer.setRaw(profile.getProfiles().getFirstSegment().getPhoto()
                    .getRaw());
        }
        buffer.setName(profile.getProfiles().getFirstSegment()
                .getName());
        saveSocialProfile(buffer);
    }


    @Override
    public SocialProfile getSocialProfile() {
        // A cached profile is returned as-is, even if the login changed after it was loaded;
        // saveUser and clearProfile null it to force a reload.
        if (socialProfile != null) {
            return socialProfile;
        } else {
            if (isProfileComplete()) {
                try {
                    // queryForFirst yields null when no row has this uid.
                    socialProfile = getHelper().getSocialProfileDao().queryBuilder()
                            .where()
                            .eq("uid", getUser().getUid())
                            .queryForFirst();
                } catch (SQLException e) {
                    Log.e(tag, "failed to get social profile. ", e);
                }
                // When there is no row or the query failed, a profile holding only the uid is
                // cached.
                if (socialProfile == null) {
                    socialProfile = new SocialProfile();
                    socialProfile.setUid(getUser().getUid());
                } else {
                    // Builds and caches the photo from the stored URLs of the loaded row.
                    socialProfile.setPhoto(socialProfile.getPhoto());
                }
                return socialProfile;
            } else {
                // The placeholder is built anew on every call and is never cached or stored.
                SocialProfile anonymous = new SocialProfile();
                anonymous.setUid("not login");
                return anonymous;
            }
        }
    }

}
