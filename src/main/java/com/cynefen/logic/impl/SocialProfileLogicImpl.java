/*
 * Saves and looks up social profiles in the database, and sends the logged-in user's own profile
 * through UserLogic instead of writing it directly.
 */
package com.cynefen.logic.impl;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.cynefen.CyneFenApplication;
import com.cynefen.mv_.model.dto.SocialProfile;
import com.cynefen.logic.BaseLogic;
import com.cynefen.logic.SocialProfileLogic;
import com.cynefen.logic.UserLogic;

import java.sql.SQLException;
import java.util.concurrent.Callable;

public class SocialProfileLogicImpl extends BaseLogic implements SocialProfileLogic {

	private static final String logTag = SocialProfileLogicImpl.class.getSimpleName();
	
	@Override
	public void saveSocialProfile(final SocialProfile profile) {
		try {
			final Dao<SocialProfile, String> dao = getDatabaseHelper().getSocialProfileDao();
			final UserLogic logic = CyneFenApplication.getInstance().getLogicHelper().getUserLogic();
			// The check and the write run inside the DAO's batch call; any failure, including one
			// from UserLogic, is caught below and only logged.
			dao.callBatchTasks(new Callable<Object>() {
				@Override
				public Object call() throws SQLException {
					// the logged-in user's own profile goes through UserLogic, which also caches it
					if (logic.isLoggedIn() && profile.getUid().equals(logic.getUser().getUid())) {
						logic.setSocialProfile(profile);;
					} else {
						dao.createOrUpdate(profile);
					}
					return null;
				}
			});
		} catch (Exception e) {
			Log.e(logTag, "failed to save social profile. ", e);
		}
	}
	
	/**
	 * Returns the first profile with the given uid, or null when none matches or the query throws.
	 */
	@Override
	public SocialProfile findSocialProfile(String uid) {
		SocialProfile profile = null;
		try {
			profile = getDatabaseHelper().getSocialProfileDao().queryBuilder().where().eq("uid", uid).queryForFirst();
		} catch (SQLException e) {
			Log.e(logTag, "failed to save social profile. ", e);
		}
		return profile;
	}

}
