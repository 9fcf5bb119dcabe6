/*
 * Caches scene posts, their images, comments and the posters' social profiles in the local ORMLite
 * database, and formats a post's age as a relative Chinese label. Writes upsert posts or comments
 * and pass each poster to SocialProfileLogic. Reads reattach profiles and images, which live in
 * separate tables keyed by uid and pid. Most methods catch database errors, log them under TAG and
 * return an empty or null result instead of throwing.
 */
package com.cynefen.logic.impl;

import android.text.TextUtils;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.cynefen.CyneFenApplication;
import com.cynefen.mv_.model.dto.SocialProfile;
import com.cynefen.dto.scene.AtSceneComment;
import com.cynefen.dto.scene.AtScenePost;
import com.cynefen.dto.scene.AtScenePostImage;
import com.cynefen.logic.AtSceneLogic;
import com.cynefen.logic.BaseLogic;
import com.cynefen.logic.SocialProfileLogic;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.Minutes;
import org.joda.time.Months;
import org.joda.time.Weeks;
import org.joda.time.Years;

public class AtSceneLogicImpl extends BaseLogic implements AtSceneLogic {
	
	private static final String TAG = AtSceneLogicImpl.class.getSimpleName();
	
	@Override
	public AtScenePost findScenePost(String pid) {
		try {
			// queryForFirst yields null when no post has this pid; then nothing else is loaded and
			// null is returned.
			AtScenePost post = getDatabaseHelper().getAtScenePostDao().queryBuilder().where().eq("pid", pid).queryForFirst();
			if(post != null) {
				// The poster object read with the post is replaced by the profile row with the
				// same uid, or by null when no such row exists.
				SocialProfile profile = getDatabaseHelper().getSocialProfileDao().queryBuilder().where().eq("uid", post.getPosterInfo().getUid()).queryForFirst();
				post.setPosterInfo(profile);
				// Images come back in query order, unlike getPostImages, which sorts by the sort
				// column.
				List<AtScenePostImage> images = getDatabaseHelper().getAtScenePostImageDao().queryBuilder().where().eq("pid", post.getPid()).query();
				post.setImages(images);
			}
			return post;
		} catch (SQLException e) {
			Log.e(TAG, String.format("failed to query posts. pid : %s", pid), e);
		}
		return null;
	}
	
	@Override
	public void addPosts(final List<AtScenePost> posts) {
		try {
			final Dao<AtScenePost, String> postDao = getDatabaseHelper().getAtScenePostDao();
			final SocialProfileLogic profileLogic = CyneFenApplication.getInstance().getLogicHelper().getSocialProfileLogic();
			final Dao<AtScenePostImage, String> imageDao = getDatabaseHelper().getAtScenePostImageDao();
			// The whole list is written in one batch. Any exception, including one from saving a
			// profile, is logged and swallowed, so callers are not told that the save failed.
			postDao.callBatchTasks(new Callable<Void>() {
				public Void call() throws SQLException {
					for (AtScenePost post : posts) {
						postDao.createOrUpdate(post);
						profileLogic.saveSocialProfile(post.getPosterInfo());
						// A null images list is skipped, so a post without images is saved on its
						// own.
						if(post.getImages() != null) {
							for (AtScenePostImage image : post.getImages()) {
								imageDao.createOrUpdate(image);
							}
						}
					}
					return null;
				}
			});
		}catch(Exception e) {
			Log.e(TAG, "failed to save posts. ", e);
		}
	}
	
	@Override
	public void addPost(final AtScenePost post) {
		try {
			final Dao<AtScenePost, String> postDao = getDatabaseHelper().getAtScenePostDao();
			final SocialProfileLogic profileLogic = CyneFenApplication.getInstance().getLogicHelper().getSocialProfileLogic();
			final Dao<AtScenePostImage, String> imageDao = getDatabaseHelper().getAtScenePostImageDao();
			postDao.callBatchTasks(new Callable<Void>() {
				public Void call() throws SQLException {
					// This follows the same steps as addPosts for a single post.
					postDao.createOrUpdate(post);
					profileLogic.saveSocialProfile(post.getPosterInfo());
					if(post.getImages() != null) {
						for (AtScenePostImage image : post.getImages()) {
							imageDao.createOrUpdate(image);
						}
					}
					return null;
				}
			});
		}catch(Exception e) {
			Log.e(TAG, "failed to save posts. ", e);
		}
	}
	

	@Override
	public void clearScenes() {
		try {
			final Dao<AtScenePost, String> postDao = getDatabaseHelper().getAtScenePostDao();
			final Dao<AtScenePostImage, String> imageDao = getDatabaseHelper().getAtScenePostImageDao();
			final Dao<AtSceneComment, String> commentDao = getDatabaseHelper().getAtSceneCommentDao();
			postDao.callBatchTasks(new Callable<Void>() {
				public Void call() throws SQLException {
					// These deletes have no where clause, so every image, post and comment row is
					// removed, not just those of one scene.
					imageDao.deleteBuilder().delete();
					postDao.deleteBuilder().delete();
					commentDao.deleteBuilder().delete();
					return null;
				}
			});
		}catch(Exception e) {
			Log.e(TAG, "failed to clear posts. ", e);
		}
		
	
		
	}

	@Override
	public int countPosts(final String pid) {
		try {
			final Dao<AtScenePost, String> postDao = getDatabaseHelper().getAtScenePostDao();
			final Dao<AtScenePostImage, String> imageDao = getDatabaseHelper().getAtScenePostImageDao();
			final Dao<AtSceneComment, String> commentDao = getDatabaseHelper().getAtSceneCommentDao();
			// This deletes comments, images and the post with this pid in one batch. The result is
			// the number of post rows removed by the last delete, or 0 when anything fails.
			return postDao.callBatchTasks(new Callable<Integer>() {
				public Integer call() throws SQLException {
					// each deleteBuilder() call yields a fresh builder, so the where clause must be set on the one that deletes
					DeleteBuilder<AtSceneComment, String> commentDeleteBuilder = commentDao.deleteBuilder();
					commentDeleteBuilder.where().eq("pid", pid);
					commentDeleteBuilder.delete();
					DeleteBuilder<AtScenePostImage, String> imageDeleteBuilder = imageDao.deleteBuilder();
					imageDeleteBuilder.where().eq("pid", pid);
					imageDeleteBuilder.delete();
					DeleteBuilder<AtScenePost, String> postDeleteBuilder = postDao.deleteBuilder();
					postDeleteBuilder.where().eq("pid", pid);
					return Integer.valueOf (postDeleteBuilder.delete());
					
				}
			});
		}catch(Exception e) {
			Log.e(TAG, "failed to delete posts. ", e);
		}
		return 0;
				
	}

	@Override
	public List<AtScenePostImage> getPostImages(String pid) {
		List<AtScenePostImage> images;
		try {
			// Images are sorted ascending by their sort column. An empty list replaces a failed
			// query, so a failure still yields a list.
			images = getDatabaseHelper().getAtScenePostImageDao().queryBuilder().orderBy("sort", true).where().eq("pid", pid).query();
		}catch(SQLException e) {
			Log.e(TAG, "failed to query posts. ", e);
			images = new ArrayList<AtScenePostImage>();
		}
		return images;
	}

	@Override
	public List<AtSceneComment> getComments(String pid) {
		List<AtSceneComment> comments;
		try {
			QueryBuilder<AtSceneComment, String> commentsBuilder = getDatabaseHelper().getAtSceneCommentDao().queryBuilder().orderBy("createdAt", false);
			QueryBuilder<SocialProfile, String> profileBuilder = getDatabaseHelper().getSocialProfileDao().queryBuilder();
			comments = commentsBuilder.where().eq("pid", pid).query();
			for (AtSceneComment comment : comments) {
				// Each comment's poster is replaced by the first profile row with the same uid.
				// get(0) throws IndexOutOfBoundsException when no row matches, and this method
				// does not catch that exception.
				comment.setPoster(profileBuilder.where().eq("uid", comment.getPoster().getUid()).query().get(0));
			}
		}catch(SQLException e) {
			Log.e(TAG, "failed to query posts. ", e);
			comments = new ArrayList<AtSceneComment>();
		}
		
		return comments;
	}

	@Override
	public String getSceneName(Long createdAt) {
		String result;
		DateTime now = new DateTime();
		// createdAt is taken as epoch milliseconds.
		DateTime then = new DateTime(createdAt);
		// Units are checked from largest to smallest and the first nonzero count is shown. A post
		// at least a year old gets an absolute yyyy-MM-dd HH:mm stamp instead.
		Years years = Years.yearsBetween(then, now);
		if(years.getYears() > 0) {
			result = new DateTime(then).toString("yyyy-MM-dd HH:mm");
		}else {
			Months months = Months.monthsBetween(then, now);
			if(months.getMonths()  > 0) {
				result = months.getMonths() + "个月前";
			}else {
				// For example, a post 10 days old has 0 years and 0 months but 1 week, so the
				// label is "1周前" (1 week ago) and days are never checked.
				Weeks weeks = Weeks.weeksBetween(then, now);
				if(weeks.getWeeks()  > 0) {
					result = weeks.getWeeks() + "周前";
				}else {
					Days days = Days.daysBetween(then, now);
					if(days.getDays() > 0) {
						result = days.getDays() + "天前";
					}else {
						Hours hours = Hours.hoursBetween(then, now);
						if(hours.getHours() > 0) {
							result = hours.getHours() + "小时前";
						}else {
							Minutes minutes = Minutes.minutesBetween(then, now);
							if(minutes.getMinutes() > 0) {
								result = minutes.getMinutes() + "分钟前";
							}else{
								// Under one full minute, the label reads "within 1 minute".
								result = "1分钟内";
							}
						}
					}
				}
			}
		}
		
		return result;
	}

	@Override
	public void addComments(final List<AtSceneComment> comments, final String pid) {
		try {
			final Dao<AtSceneComment, String> commentDao = getDatabaseHelper().getAtSceneCommentDao();
			final SocialProfileLogic profileLogic = CyneFenApplication.getInstance().getLogicHelper().getSocialProfileLogic();
			commentDao.callBatchTasks(new Callable<Void>() {
				public Void call() throws SQLException {
					for (int i = 0;i < comments.size(); i++) {
						// A comment with an empty or null cid stops the loop with
						// IllegalArgumentException, which the outer catch logs, so later comments
						// in the list are not written.
						if(TextUtils.isEmpty(comments.get(i).getCid())) 
							throw new IllegalArgumentException("cid must not be null!");
						commentDao.createOrUpdate(comments.get(i));
						profileLogic.saveSocialProfile(comments.get(i).getPoster());
					}
					return null;
				}
			});
		}catch(Exception e) {
			Log.e(TAG, "failed to save posts. ", e);
		}
		
	}
	
	@Override
	public void addComment(final AtSceneComment comment) {
		try {
			final Dao<AtSceneComment, String> commentDao = getDatabaseHelper().getAtSceneCommentDao();
			final SocialProfileLogic profileLogic = CyneFenApplication.getInstance().getLogicHelper().getSocialProfileLogic();
			// The cid check runs before any write. Its IllegalArgumentException is not a
			// SQLException, so it escapes this method to the caller instead of being logged.
			if(TextUtils.isEmpty(comment.getCid())) 
				throw new IllegalArgumentException("cid must not be null!");
			commentDao.createOrUpdate(comment);
			profileLogic.saveSocialProfile(comment.getPoster());
		}catch(SQLException e) {
			Log.e(TAG, "failed to save posts. ", e);
		}
	}

	

	
	
}
