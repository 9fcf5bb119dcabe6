/*
 * Holds the signed-in user and that user's social profile in static fields shared by every
 * instance, and loads each lazily from the database on first read. updateAccount installs a user
 * and stores its token, and isLoggedIn is true whenever a user row exists. logout resets
 * preference flags, then in one DAO batch runs the other logic helpers' clear and reload steps
 * before it deletes the user row and drops both cached objects. The push binding request is signed
 * with the stored token and marked done in preferences on success, and logout resets that flag.
 */
package com.cynefen.logic.impl;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.j256.ormlite.dao.Dao;
import com.cynefen.CyneFenApplication;
import com.cynefen.activity.job.MessageCountRetriever;
import com.cynefen.mv_.model.dto.SocialProfile;
import com.cynefen.mv_.model.dto.User;
import com.cynefen.dto.Welcome;
import com.cynefen.helper.ApiSigurnatureHelper;
import com.cynefen.helper.ApiUrlHelper;
import com.cynefen.helper.ImagePathHelper;
import com.cynefen.helper.PicassoImageHelper;
import com.cynefen.helper.PreferenceHelper;
import com.cynefen.http.BaseErrorResponseListener;
import com.cynefen.http.JsonObjectPostRequest;
import com.cynefen.logic.BaseLogic;
import com.cynefen.logic.LogicHelper;
import com.cynefen.logic.UserLogic;
import com.cynefen.push.BaiduPushServiceUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;

public class UserLogicImpl extends BaseLogic implements UserLogic {

	/**
	 * Static caches shared by all instances; null means not yet loaded, or logged out.
	 */
	static User currentUser;
	static SocialProfile currentSocialProfile;
	final static String logTag = UserLogicImpl.class.getSimpleName();

	/**
	 * Tag attached to the network request sent by this class.
	 */
	private final static String requestTag = UserLogicImpl.class.getSimpleName();
	
	/**
	 * Deletes every user row before creating the new one, so the table holds only this user. The
	 * token is written with apply, which returns before the disk write finishes.
	 */
	@Override
	public synchronized void updateAccount(String uid, String name, String mail, String token) throws SQLException {
		currentUser = new User();
		currentUser.setName(name);
		currentUser.setMail(mail);
		currentUser.setUid(uid);
		Dao<User, String> userDao = getDatabaseHelper().getUserDao();
		userDao.deleteBuilder().delete();
		userDao.create(currentUser);

		Editor editor = PreferenceManager.getDefaultSharedPreferences(CyneFenApplication.getInstance()).edit();
		editor.putString("user_token", token);
		editor.apply();
	}
	/**
	 * Loads the first user row only while the cache is empty; a failed query is logged and null is
	 * returned, so isLoggedIn reports false.
	 */
	@Override
	public User getUser() {
		User user = null;
		try {
			if (currentUser == null) {
				currentUser =  getDatabaseHelper().getUserDao().queryBuilder().queryForFirst();
			}
			user = currentUser;
		} catch (SQLException e) {
			Log.e(logTag, "failed in getUser()", e);
		}
		return user;
	}
	/**
	 * Falls back to an empty string when no token is stored.
	 */
	@Override
	public String getToken() {
		return PreferenceManager.getDefaultSharedPreferences(CyneFenApplication.getInstance()).getString("user_token", "");
	}
	@Override
	public boolean isLoggedIn() {
		return getUser() == null ? false : true;
	}

	/**
	 * Preference flags and notifications are reset before the batch. Any exception from either
	 * part is logged and stops the remaining steps.
	 */
	@Override
	public void logout() {
		try {
			final LogicHelper helper = CyneFenApplication.getInstance().getLogicHelper();
			PreferenceHelper.clearUserToken();
			PreferenceHelper.setMessageCenterNotificationLoadingMore(true);
			PreferenceHelper.setSearchJobsShouldLoadMore(true);
			PreferenceHelper.setAppliedJobsShouldLoadMore(true);
			PreferenceHelper.setFavoriteJobsShouldLoadMore(true);
			PreferenceHelper.setInvitedJobsShouldLoadMore(true);
			PreferenceHelper.setHasJoinedGroup(false);
			
			helper.getMessageLogic().cancelNotifications();
			MessageCountRetriever.getInstance().clear();
			final Dao<User, String> dao = getDatabaseHelper().getUserDao();
			// The steps run in order, and the user row and both caches are removed only after the
			// other steps, so getUser still returns the user while those steps run.
			dao.callBatchTasks(new Callable() { 
					@Override
					public Object call() throws Exception {
						return runLogoutTasks();
					}
					
					public Void runLogoutTasks() throws Exception {
						clearWelcomeMessage();
						
						// Clears every stored search condition and the keyword history, along with
						// the counter.
						new SearchLogicImpl().saveHistory();
						
						helper.getAppliedJobLogic().clearAppliedJobs();
						
						helper.getFavoriteJobLogic().clearFavoriteJobs();
						
						helper.getNotificationDBLogic().clearNotifications();
						
						helper.getListJobLogic().loadJobList();
						
						helper.getCompanyJobLogic().loadCompanyJobs();
						
						helper.getFavoriteJobLogic().clearFavoriteJobs();
						
						helper.getInvitedJobLogic().loadInvitedJobs();
						
						helper.getRecommendCorrelationJobLogic().loadRecommendJobs();
						
						helper.getJobLogic().reloadJobs();
						
						helper.getContactLogic().clearContacts();
						
						helper.getNotificationDBLogic().clearNotifications();
						
						helper.getAtSceneLogic().clearScenes();
						
						helper.getApplyLogic().clearApplications();
						
						helper.getCityLogic().clearCities();
						
						// Resetting the bind flag lets clearUser send the bind request again after
						// the next login.
						if (BaiduPushServiceUtils.isBindPushService(CyneFenApplication.getInstance())) {
							clearBaiduPushBindFlag();
						}
						
						dao.deleteBuilder().delete();
						currentUser = null;
						currentSocialProfile = null;
						return null;
					}
				});
		} catch (Exception e) {
			Log.e(logTag, "failed in logout()", e);
		}
	}
	// Binds the Baidu push id to the logged-in user on the server, once.
	@Override
	public void clearUser() {
		// Sends nothing unless the user is logged in, a push id exists, and the bind has not yet
		// succeeded.
		if (isLoggedIn()) {
			final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(CyneFenApplication.getInstance());
			String pid = BaiduPushServiceUtils.getBindUid(CyneFenApplication.getInstance());
			boolean hadBindBaiduPushId = prefs.getBoolean("had_bind_baidu_push_id", false);
			if (pid != null && !hadBindBaiduPushId) {
				String bindURL = ApiUrlHelper.buildApiUrl("/push/baidu/bind.json");
				Map<String, String> params = new HashMap<String, String>();
				params.put("uid", getUser().getUid());
				params.put("pid", pid);
				// The timestamp is the current time in milliseconds. The signature is computed
				// from uid, pid and at together with the token, and is added to the map afterwards
				// so it is not part of what gets signed.
				DateTime dtNow = new DateTime();
				params.put("at", Long.valueOf(dtNow.getMillis()).toString());
				String sig = ApiSigurnatureHelper.sign(params, getToken());
				params.put("sig", sig);
				JsonObjectPostRequest jsonObjectPostRequest = new JsonObjectPostRequest(
						bindURL, new Response.Listener<org.json.JSONObject>() {

							// Only a successful response sets the flag, so a failed request is
							// retried on the next call.
							@Override
							public void onResponse(
									org.json.JSONObject jsonObject) {
								try {
									Editor editor = prefs.edit();
									editor.putBoolean("had_bind_baidu_push_id", true);
									editor.apply();
								} catch (Exception e) {
									Log.e(logTag, "bind baidu pushId error", e);
								}
							}
						}, new BaseErrorResponseListener(CyneFenApplication.getInstance()) {
							
							@Override
							public void onErrorResponse(VolleyError error) {
								Log.e(logTag, "volley error in bind baidu pushId", error);
							}
				}, params);
				CyneFenApplication.getInstance().addRequestWithTag(
						jsonObjectPostRequest, requestTag);
			}
		}
	}
	/**
	 * createOrUpdate stores the welcome as a new row or replaces the row with the same id.
	 */
	@Override
	public void setWelcome(Welcome welcome) {
		try {
			getDatabaseHelper().getWelcomeDao().createOrUpdate(welcome);
		} catch (SQLException e) {
			Log.e(logTag, "failed in saveWelcomeMessage()", e);
		}
	}
	/**
	 * Returns the first stored welcome, or null when there is none or the query fails.
	 */
	@Override
	public Welcome getWelcome() {
		Welcome welcome = null;
		try {
			welcome = getDatabaseHelper().getWelcomeDao().queryBuilder().queryForFirst();
		} catch (SQLException e) {
			Log.e(logTag, "failed in queryWelcomeMessage()", e);
		}
		return welcome;
	}
	/**
	 * Deletes every welcome row; errors are only logged.
	 */
	public void clearWelcomeMessage() {
		try{
        	getDatabaseHelper().getWelcomeDao().deleteBuilder().delete();
        } catch (SQLException e) {
    	    Log.e(logTag, "failed in clearWelcomeMessage()", e);
        }
	}
	final void clearBaiduPushBindFlag() {
		Editor editor = PreferenceManager.getDefaultSharedPreferences(CyneFenApplication.getInstance()).edit();
		editor.putBoolean("had_bind_baidu_push_id", false);
		editor.apply();
	}

	/**
	 * A profile counts as complete once its gender is non-empty; when logged out there may be no
	 * profile at all.
	 */
	@Override
	public boolean isProfileComplete() {
		SocialProfile profile = getSocialProfile();
		return profile != null && !TextUtils.isEmpty(profile.getGender());
	}


	@Override
	public synchronized void setSocialProfile(SocialProfile profile) {
		if (!isLoggedIn() && !getUser().getUid().equals(profile.getUid())) {
			throw new IllegalArgumentException("you must save login user's profile in UserLogic.saveSocialProfile");
		}
		// The old portrait paths are read before the cache is replaced, for the comparisons below.
		String oldPortraitSmall = currentSocialProfile != null ? currentSocialProfile.getPortraitSmall() : null;
		String oldPortraitBig = currentSocialProfile != null ? currentSocialProfile.getPortraitBig() : null;
		String oldPortraitRaw = currentSocialProfile != null ? currentSocialProfile.getRaw() : null;
		// A fresh copy is cached instead of the caller's object, and its uid always comes from the
		// current user.
		currentSocialProfile = new SocialProfile();
		currentSocialProfile.setUid(getUser().getUid());
		currentSocialProfile.setGender(profile.getGender());
		currentSocialProfile.setPortraitSmall(profile.getPortraitSmall());
		currentSocialProfile.setPortraitBig(profile.getPortraitBig());
		currentSocialProfile.setRaw(profile.getRaw());
		currentSocialProfile.setName(profile.getName());
		try {
			getDatabaseHelper().getSocialProfileDao().createOrUpdate(currentSocialProfile);
		} catch (SQLException e) {
			Log.e(logTag, "failed to save social profile. ", e);
		}
		
		// drop cached images whose portrait changed
		if (!TextUtils.isEmpty(profile.getPortraitSmall()) && !profile.getPortraitSmall().equals(oldPortraitSmall)) {
			PicassoImageHelper.invalidateCache(ImagePathHelper.resolveImagePath(profile.getPortraitSmall()));
		}
		
		if (!TextUtils.isEmpty(profile.getPortraitBig()) && !profile.getPortraitBig().equals(oldPortraitBig)) {
			PicassoImageHelper.invalidateCache(ImagePathHelper.resolveImagePath(profile.getPortraitBig()));
		}
		
		if (!TextUtils.isEmpty(profile.getRaw()) && !profile.getRaw().equals(oldPortraitRaw)) {
			PicassoImageHelper.invalidateCache(ImagePathHelper.resolveImagePath(profile.getRaw()));
		}
	}


	/**
	 * When logged in with nothing cached, the matching row is loaded; if there is none, a blank
	 * profile holding only the user's uid is cached but not saved. When logged out, the cache is
	 * returned as is and may be null.
	 */
	@Override
	public SocialProfile getSocialProfile() {
		SocialProfile profile = null;
		try {
			if (isLoggedIn() && currentSocialProfile == null) {
				currentSocialProfile = getDatabaseHelper().getSocialProfileDao().queryBuilder().where().eq("uid", getUser().getUid()).queryForFirst();
				if (currentSocialProfile == null) {
					currentSocialProfile = new SocialProfile();
					currentSocialProfile.setUid(getUser().getUid());
				}
			}
			profile = currentSocialProfile;
		} catch (SQLException e) {
			Log.e(logTag, "failed to save social profile. ", e);
		}
		return profile;
	}
	
	

}
