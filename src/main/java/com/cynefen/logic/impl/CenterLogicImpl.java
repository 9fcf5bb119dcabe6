/*
 * Stores the user's follow list together with each followed user's social profile, writing both
 * through one ORMLite batch.
 */
package com.cynefen.logic.impl;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.cynefen.CyneFenApplication;
import com.cynefen.dto.MyFollow;
import com.cynefen.logic.BaseLogic;
import com.cynefen.logic.CenterLogic;
import com.cynefen.logic.SocialProfileLogic;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 实现 My Follow 业务逻辑
 */
public class CenterLogicImpl extends BaseLogic implements CenterLogic {
	
	private static final String TAG = CenterLogicImpl.class.getSimpleName();

	@Override
	public List<MyFollow> getFollows() {
		try {
			QueryBuilder<MyFollow, String> friendsBuilder = getDatabaseHelper().getMyFollowDao().queryBuilder().orderBy("updateAt", false);
			getDatabaseHelper().getSocialProfileDao().queryBuilder().join(friendsBuilder);
		}catch(SQLException e) {
			Log.e(TAG, "failed to query posts. ", e);
		}
		return new ArrayList<MyFollow>();
	}

	@Override
	public void setFollows(final List<MyFollow> follows) {
		try {
			final Dao<MyFollow, String> friendDao = getDatabaseHelper().getMyFollowDao();
			// The profile logic is fetched from the application's logic helper once, before the
			// batch, and reused for every follow.
			final SocialProfileLogic profileLogic = CyneFenApplication.getInstance().getLogicHelper().getSocialProfileLogic();
			// Each follow is upserted and its profile is then passed to SocialProfileLogic. Any
			// exception from the batch is logged and swallowed, so the caller gets no signal of
			// failure.
			friendDao.callBatchTasks(new Callable<Void>() {
				public Void call() throws SQLException {
					for (MyFollow follow : follows) {
						friendDao.createOrUpdate(follow);
						profileLogic.saveSocialProfile(follow.getProfile());
					}
					return null;
				}
			});
		}catch(Exception e) {
			Log.e(TAG, "failed to save posts. ", e);
		}
		
	}

	

}
