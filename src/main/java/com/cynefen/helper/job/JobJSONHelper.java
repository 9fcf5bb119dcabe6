/*
 * Turns server JSON into the app's data objects: jobs, applications, favorites, invitations,
 * notifications, contacts, chats, scene posts with images, social profiles, follows, groups and
 * group categories. Each parser is static and stateless. Required keys are read with getters that
 * throw JSONException, and optional keys only after a has() check; on failure a parser logs under
 * TAG and returns null instead of throwing. Composite parsers reuse smaller ones: parseJob feeds
 * the applied, favorite and invited job parsers and fillNotification, and parseSocialProfile feeds
 * contacts, posts, follows and group managers. fillNotification alone fills an existing
 * Notification.
 */
package com.cynefen.helper.job;

import android.util.Log;

import com.cynefen.constants.NotificationType;
import com.cynefen.dto.AppliedJob;
import com.cynefen.dto.Chat;
import com.cynefen.dto.Contact;
import com.cynefen.dto.FavoriteJob;
import com.cynefen.dto.InvitedJob;
import com.cynefen.dto.Job;
import com.cynefen.dto.MyFollow;
import com.cynefen.dto.Notification;
import com.cynefen.mv_.model.dto.SocialProfile;
import com.cynefen.dto.group.Group;
import com.cynefen.mv_.model.dto.group.GroupCategory;
import com.cynefen.dto.scene.AtScenePost;
import com.cynefen.dto.scene.AtScenePostImage;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JobJSONHelper {
	private static final String TAG = JobJSONHelper.class.getSimpleName();
	
	/**
	 * Builds a Job from a flat job object plus an optional nested company object. Keys id, title,
	 * degree, kind, intentions, salary, address, content, major and city are required. If any of
	 * them is missing or has the wrong type, JSONException makes the whole result null rather than
	 * a partly filled Job. updatedAt, createdAt, benefits, favorite and applied are optional, and
	 * the Job keeps its defaults when they are absent.
	 */
	public static Job parseJob(JSONObject jobJSONObject) {
		Job job = new Job();
		try {
			job.setId(jobJSONObject.getString("id"));
			if (jobJSONObject.has("updatedAt")) {
				job.setUpdatedAt(jobJSONObject.getLong("updatedAt"));
			}
			if (jobJSONObject.has("createdAt")) {
				job.setCreatedAt(jobJSONObject.getLong("createdAt"));
			}
			job.setTitle(jobJSONObject.getString("title"));
			job.setDegree(jobJSONObject.getString("degree"));
			// The kind array is stored as one comma-separated string. JSONArray.join quotes string
			// elements, so the quotes are stripped afterwards: ["full","part"] joins to
			// "full","part" and becomes full,part. The stripping also removes any quote characters
			// inside a value.
			String kind = jobJSONObject.getJSONArray("kind").join(",");
			kind = kind.replaceAll("\"", "");
			job.setKind(kind);
			if (jobJSONObject.has("benefits")) {
				// Same join-and-strip as kind; benefits is the only one of the three arrays that
				// may be absent.
				String benefits = jobJSONObject.getJSONArray("benefits").join(",");
				benefits = benefits.replaceAll("\"", "");
				job.setBenefits(benefits);
			}
			String intentions = jobJSONObject.getJSONArray("intentions").join(",");
			intentions = intentions.replaceAll("\"", "");
			job.setIntentions(intentions);
			job.setSalary(jobJSONObject.getString("salary"));
			if (jobJSONObject.has("favorite")) {
				job.setFavorite(jobJSONObject.getBoolean("favorite"));
			}
			if (jobJSONObject.has("applied")) {
				job.setApplied(jobJSONObject.getBoolean("applied"));
			}
			job.setAddress(jobJSONObject.getString("address"));
			job.setContent(jobJSONObject.getString("content"));
			job.setMajor(jobJSONObject.getString("major"));
			job.setCity(jobJSONObject.getString("city"));
			// Once company is present, all four of its keys are required; a company object lacking
			// scale, for instance, nulls the whole job.
			if (jobJSONObject.has("company")) {
				JSONObject companyJSONObject = jobJSONObject.getJSONObject("company");
				job.setCid(companyJSONObject.getString("id"));
				job.setScale(companyJSONObject.getString("scale"));
				job.setCompanyKind(companyJSONObject.getString("kind"));
				job.setCompanyName(companyJSONObject.getString("name"));
			}
		} catch (JSONException e) {
			Log.e(TAG, "failed to parse job json", e);
			job = null;
		}
		return job;
	}
	
	/**
	 * Parses an application record whose nested job object goes through parseJob; if that returns
	 * null, this returns null before reading any other key. The nested resume object is read only
	 * for its title. The view, contact and print blocks are optional, but every key inside a
	 * present block is required.
	 */
	public static AppliedJob parseAppliedJob(JSONObject appliedJobJSONObject) {
		AppliedJob appliedJob = new AppliedJob();
		try {
			Job job = parseJob(appliedJobJSONObject.getJSONObject("job"));
			if (job == null) {
				return null;
			}
			// Forces the applied flag on, overriding whatever parseJob read from the nested job.
			job.setApplied(true);
			appliedJob.setJob(job);
			appliedJob.setId(appliedJobJSONObject.getString("id"));
			appliedJob.setAppliedDate(appliedJobJSONObject.getLong("appliedDate"));
			appliedJob.setFocus(appliedJobJSONObject.getBoolean("focus"));
			appliedJob.setResumeTitle(appliedJobJSONObject.getJSONObject("resume").getString("title"));
			if (appliedJobJSONObject.has("view")) {
				appliedJob.setViewCount(appliedJobJSONObject.getJSONObject("view").getLong("count"));
				// recent is epoch milliseconds; Joda's DateTime renders it in the device's default
				// time zone using the slash pattern year/month/day hour:minute.
				appliedJob.setRecentView(new DateTime(appliedJobJSONObject.getJSONObject("view").getLong("recent")).toString("yyyy/MM/dd HH:mm"));
				appliedJob.setViewDuration(appliedJobJSONObject.getJSONObject("view").getLong("duration"));
			}
			if (appliedJobJSONObject.has("contact")) {
				appliedJob.setViewContactCount(appliedJobJSONObject.getJSONObject("contact").getLong("count"));
				appliedJob.setRecentViewContact(new DateTime(appliedJobJSONObject.getJSONObject("contact").getLong("recent")).toString("yyyy/MM/dd HH:mm"));
			}
			if (appliedJobJSONObject.has("print")) {
				appliedJob.setPrintCount(appliedJobJSONObject.getJSONObject("print").getLong("count"));
				appliedJob.setRecentPrint(new DateTime(appliedJobJSONObject.getJSONObject("print").getLong("recent")).toString("yyyy/MM/dd HH:mm"));
			}
		} catch (JSONException e) {
			Log.e(TAG, "failed to parse applied job json", e);
			appliedJob = null;
		}
		return appliedJob;
	}
	
	/**
	 * The job fields are read from the same flat object that carries favoriteDate, not from a
	 * nested job. If parseJob returns null, job.getId() throws NullPointerException, and the broad
	 * catch turns that into a null result as well.
	 */
	public static FavoriteJob parseFavoriteJob(JSONObject favoriteJobJSONObject) {
		FavoriteJob favoriteJob = new FavoriteJob();
		try {
			Job job = parseJob(favoriteJobJSONObject);
			favoriteJob.setJob(job);
			favoriteJob.setJid(job.getId());
			favoriteJob.setFavoriteDate(favoriteJobJSONObject.getLong("favoriteDate"));
		} catch (Exception e) {
			Log.e(TAG, "failed to parse favorite job json", e);
			favoriteJob = null;
		}
		return favoriteJob;
	}
	
	/**
	 * As with favorites, the job fields come from the same flat object. invitationId becomes the
	 * InvitedJob id, while parseJob takes id as the job's own id.
	 */
	public static InvitedJob parseInvitedJob(JSONObject invitedJobJSONObject) {
		InvitedJob invitedJob = new InvitedJob();
		try {
			invitedJob.setJob(parseJob(invitedJobJSONObject));
			invitedJob.setId(invitedJobJSONObject.getString("invitationId"));
			invitedJob.setInvitationDate(invitedJobJSONObject.getLong("invitationDate"));
		} catch (Exception e) {
			Log.e(TAG, "failed to parse invited job json", e);
			invitedJob = null;
		}
		return invitedJob;
	}
	/**
	 * Builds a Notification only for maker codes that NotificationType.isKnownCode accepts. It
	 * returns null for other codes, for any parse failure, and for social or scene codes without
	 * socialInfo. Common fields are read first, then the optional cause, jobInfo, companyInfo,
	 * teacherInfo and otherCount entries of content. The social-or-scene test and the group test
	 * are independent ifs, so a code that matches both runs both branches, with the group branch
	 * last.
	 */
	public static Notification parseNotification(JSONObject jobJSONObject) {
		Notification notification = new Notification();
		try {
			// makerCode is required; if it is missing, the catch below returns null.
			int makerCode = jobJSONObject.getInt("makerCode");
			if (NotificationType.isKnownCode(makerCode)) {
				notification.setMakerCode(jobJSONObject.getInt("makerCode"));
				notification.setId(jobJSONObject.getString("id"));
				notification.setRead(jobJSONObject.getBoolean("isRead"));
				notification.setUpdateAt(jobJSONObject.getLong("updateAt"));
				JSONObject contentJSONObject = jobJSONObject.getJSONObject("content");
				if (contentJSONObject.has("cause")) {
					notification.setCause(contentJSONObject.getString("cause"));
				}
				if (contentJSONObject.has("jobInfo")) {
					notification.setJobTitle(contentJSONObject.getJSONObject("jobInfo").getString("name"));
				}
				if (contentJSONObject.has("companyInfo")) {
					notification.setCompanyName(contentJSONObject.getJSONObject("companyInfo").getString("name"));
				}	
				if (contentJSONObject.has("teacherInfo")) {
					JSONObject teacherInfo = contentJSONObject.getJSONObject("teacherInfo");
					notification.setTeacherId(teacherInfo.getString("id"));
					notification.setTeacherAccountId(teacherInfo.getString("accountId"));
					notification.setTeacherName(teacherInfo.getString("name"));
					notification.setTeacherInfo(teacherInfo.getString("info"));
				}
				if (contentJSONObject.has("otherCount")) {
					notification.setTeacherRecommendOtherCount(contentJSONObject.getInt("otherCount"));
				}
				// For social or scene codes, socialInfo is mandatory, and content's title and
				// socialInfo's socialNick, socialId and socialProfile become required too.
				// Portraits, raw and postInfo stay optional.
				if (NotificationType.isSocialOrSceneCode(makerCode)) {
					if(!contentJSONObject.has("socialInfo")){
						return null;
					}
					notification.setGroupTitle(contentJSONObject.getString("title"));
					JSONObject socialInfoJSONObject = contentJSONObject.getJSONObject("socialInfo");
					notification.setSocialNick(socialInfoJSONObject.getString("socialNick"));
					notification.setSocialId(socialInfoJSONObject.getString("socialId"));
					JSONObject socialProfileJSONObject = socialInfoJSONObject.getJSONObject("socialProfile");
					if(socialProfileJSONObject.has("portraitSmall")){
						notification.setPortraitSmall(socialProfileJSONObject.getString("portraitSmall"));
					}
					if(socialProfileJSONObject.has("portraitBig")){
						notification.setPortraitBig(socialProfileJSONObject.getString("portraitBig"));
					}
					if(socialProfileJSONObject.has("raw")){
						notification.setRaw(socialProfileJSONObject.getString("raw"));
					}
					if(contentJSONObject.has("postInfo")){
						JSONObject postInfoJSONObject = contentJSONObject.getJSONObject("postInfo");
						notification.setPostTitle(postInfoJSONObject.getString("title"));
						notification.setPostId(postInfoJSONObject.getString("postId"));
					}
				}
				// Group notifications accept any subset of these keys, and later writes win. When
				// unreadReplyInfo holds both firstUnreadComment and a top-level cid or createdAt,
				// the top-level values are kept because they are set afterwards. A content title
				// then replaces groupName, and postInfo replaces the postId and postTitle taken
				// from unreadReplyInfo.
				if(NotificationType.isGroupCode(makerCode)){
					if(contentJSONObject.has("unreadReplyInfo")){
						JSONObject unreadReplyInfo = contentJSONObject.getJSONObject("unreadReplyInfo");
						if(unreadReplyInfo.has("count")) {
							notification.setReplyCount(unreadReplyInfo.getLong("count"));
						}
						if(unreadReplyInfo.has("groupName")) {
							notification.setGroupTitle(unreadReplyInfo.getString("groupName"));
						}
						if(unreadReplyInfo.has("postId")) {
							notification.setPostId(unreadReplyInfo.getString("postId"));
						}
						if(unreadReplyInfo.has("postTitle")) {
							notification.setPostTitle(unreadReplyInfo.getString("postTitle"));
						}
						if(unreadReplyInfo.has("firstUnreadComment")) {
							JSONObject firstUnreadComment = unreadReplyInfo.getJSONObject("firstUnreadComment");
							notification.setFirstUnreadCommentId(firstUnreadComment.getString("cid"));
							notification.setFirstUnreadCommentCreatedAt(firstUnreadComment.getLong("createdAt"));
						}
						if(unreadReplyInfo.has("cid")) {
							notification.setFirstUnreadCommentId(unreadReplyInfo.getString("cid"));
						}
						if(unreadReplyInfo.has("createdAt")) {
							notification.setFirstUnreadCommentCreatedAt(unreadReplyInfo.getLong("createdAt"));
						}
					}
					if(contentJSONObject.has("socialInfo")){
						JSONObject socialInfoJSONObject = contentJSONObject.getJSONObject("socialInfo");
						notification.setSocialNick(socialInfoJSONObject.getString("socialNick"));
						notification.setSocialId(socialInfoJSONObject.getString("socialId"));
					}
					if(contentJSONObject.has("title")){
						notification.setGroupTitle(contentJSONObject.getString("title"));
					}
					if(contentJSONObject.has("postInfo")){
						JSONObject postInfoJSONObject = contentJSONObject.getJSONObject("postInfo");
						notification.setPostTitle(postInfoJSONObject.getString("title"));
						notification.setPostId(postInfoJSONObject.getString("postId"));
					}
				}
			} else {
				return null;
			}
		} catch (Exception e) {
			Log.e(TAG, "failed to parse system message json", e);
			return null;
		}
		return notification;
	}
	
	/**
	 * Adds detail fields to an existing Notification from a separate detail object, and every
	 * block is optional. A failure is only logged. Fields set before the failing key stay set, and
	 * the rest keep their earlier values; nothing is reported to the caller. Times here use
	 * dashes, yyyy-MM-dd HH:mm, not the slashes used in parseAppliedJob.
	 */
	public static void fillNotification(JSONObject notificationJSONObject, Notification notification) {
		try {
			if (notificationJSONObject.has("jobInfo")) {
				JSONObject jobInfoJSONObject = notificationJSONObject.getJSONObject("jobInfo");
				// If parseJob fails on jobInfo, the stored job is null. The favorite, applied,
				// appliedDate, view, contact and print values below are still read from the same
				// object and set on the notification itself.
				notification.setJob(parseJob(jobInfoJSONObject));
				if (jobInfoJSONObject.has("favorite")) {
					notification.setFavorited(jobInfoJSONObject.getBoolean("favorite"));
				}
				if (jobInfoJSONObject.has("applied")) {
					notification.setApplied(jobInfoJSONObject.getBoolean("applied"));
				}
				if (jobInfoJSONObject.has("appliedDate")) {
					notification.setAppliedDate(jobInfoJSONObject.getLong("appliedDate"));
				}
				if (jobInfoJSONObject.has("view")) {
					notification.setViewCount(jobInfoJSONObject.getJSONObject("view").getLong("count"));
					notification.setRecentView(new DateTime(jobInfoJSONObject.getJSONObject("view").getLong("recent")).toString("yyyy-MM-dd HH:mm"));
					notification.setViewDuration(jobInfoJSONObject.getJSONObject("view").getLong("duration"));
				}
				if (jobInfoJSONObject.has("contact")) {
					notification.setViewContactCount(jobInfoJSONObject.getJSONObject("contact").getLong("count"));
					notification.setRecentViewContact(new DateTime(jobInfoJSONObject.getJSONObject("contact").getLong("recent")).toString("yyyy-MM-dd HH:mm"));
				}
				if (jobInfoJSONObject.has("print")) {
					notification.setPrintCount(jobInfoJSONObject.getJSONObject("print").getLong("count"));
					notification.setRecentPrint(new DateTime(jobInfoJSONObject.getJSONObject("print").getLong("recent")).toString("yyyy-MM-dd HH:mm"));
				}
			}
			if (notificationJSONObject.has("teacherInfo")) {
				JSONObject teacherInfo = notificationJSONObject.getJSONObject("teacherInfo");
				notification.setTeacherId(teacherInfo.getString("id"));
				notification.setTeacherAccountId(teacherInfo.getString("accountId"));
				notification.setTeacherName(teacherInfo.getString("name"));
				notification.setTeacherInfo(teacherInfo.getString("info"));
			}
			if (notificationJSONObject.has("comment")) {
				notification.setTeacherComment(notificationJSONObject.getString("comment"));
			}
			if (notificationJSONObject.has("replyInfo")) {
				JSONObject replyJSONObject = notificationJSONObject.getJSONObject("replyInfo");
				notification.setReplyContent(replyJSONObject.getString("content"));
				notification.setReplyId(replyJSONObject.getString("replyId"));
			}
		} catch (Exception e) {
			Log.e(TAG, "failed to parse system message json", e);
		}		
	}
	
	/**
	 * Contact keys id, online, lastChat_At, name and hasUnread are required. The optional lastChat
	 * is parsed inline the same way parseChat works, but it is also tagged with this contact's id.
	 * parseSocialProfile catches its own errors, so a profile that fails to parse leaves a null
	 * profile without failing the contact.
	 */
	public static Contact parseContact(JSONObject contactJSONObject) {
		Contact contact = null;
		try {
			contact = new Contact();
			contact.setId(contactJSONObject.getString("id"));
			contact.setOnline(contactJSONObject.getBoolean("online"));
			contact.setLastChatAt(contactJSONObject.getLong("lastChat_At"));
			contact.setName(contactJSONObject.getString("name"));
			contact.setHasUnread(contactJSONObject.getBoolean("hasUnread"));
			if (contactJSONObject.has("lastChat")) {
				JSONObject lastChatJSONObject = contactJSONObject.getJSONObject("lastChat");
				Chat lastChat = new Chat();
				lastChat.setId(lastChatJSONObject.getString("id"));
				lastChat.setContactId(contact.getId());
				lastChat.setSenderId(lastChatJSONObject.getString("sender_id"));
				lastChat.setMaker(lastChatJSONObject.getInt("maker"));
				JSONObject makerArgsJSONObject = lastChatJSONObject.getJSONObject("maker_args");
				// maker_args is keyed by the maker code as text: maker 3 reads the entry under
				// "3". If that entry is missing, the method throws and the whole contact becomes
				// null.
				lastChat.setMakerArgs(makerArgsJSONObject.getString(String.valueOf(lastChat.getMaker())));
				lastChat.setCreateAt(lastChatJSONObject.getLong("created_at"));
				contact.setLastChat(lastChat);
			}
			if (contactJSONObject.has("socialProfile")) {
				SocialProfile profile = parseSocialProfile(contactJSONObject.getJSONObject("socialProfile"));
				contact.setSocialProfile(profile);
			}
		} catch (Exception e) {
			Log.e(TAG, "failed to parse contact json", e);
			contact = null;
		}
		return contact;
	}	
	
	/**
	 * Reads a single chat message. Unlike the last chat built in parseContact, contactId is not
	 * set here.
	 */
	public static Chat parseChat(JSONObject chatJSONObject) {
		Chat chat = null;
		try {
			chat = new Chat();
			chat.setId(chatJSONObject.getString("id"));
			chat.setSenderId(chatJSONObject.getString("sender_id"));
			chat.setMaker(chatJSONObject.getInt("maker"));
			JSONObject makerArgsJSONObject = chatJSONObject.getJSONObject("maker_args");
			// Same maker-keyed lookup as in parseContact: only the arguments for this message's
			// maker code are kept.
			chat.setMakerArgs(makerArgsJSONObject.getString(String.valueOf(chat.getMaker())));
			chat.setCreateAt(chatJSONObject.getLong("created_at"));
		} catch(Exception e){
			Log.e(TAG, "failed to parse chat json", e);
			chat = null;
		}
		return chat;
	}
	
	/**
	 * Requires pid, subject, poster, an address with name, latitude and longitude, createdAt,
	 * commentCount, a like object with likeCount and liked, and images. Only content and city are
	 * optional.
	 */
	public static AtScenePost parseAtScenePost(JSONObject atScenePostJSONObject){
		AtScenePost atScenePost = null;
		try {
			atScenePost = new AtScenePost();
			atScenePost.setPid(atScenePostJSONObject.getString("pid"));
			atScenePost.setSubject(atScenePostJSONObject.getString("subject"));
			if(atScenePostJSONObject.has("content")){
				atScenePost.setContent(atScenePostJSONObject.getString("content"));
			}
			atScenePost.setPosterInfo(parseSocialProfile(atScenePostJSONObject.getJSONObject("poster")));
			JSONObject addressJSONObject = atScenePostJSONObject.getJSONObject("address");
			atScenePost.setAddressName(addressJSONObject.getString("name"));
			atScenePost.setLatitude(addressJSONObject.getDouble("latitude"));
			atScenePost.setLongitude(addressJSONObject.getDouble("longitude"));
			if(atScenePostJSONObject.has("city")){
				atScenePost.setCityCode(atScenePostJSONObject.getString("city"));				
			}
			atScenePost.setCreatedAt(atScenePostJSONObject.getLong("createdAt"));
			atScenePost.setCommentCount(atScenePostJSONObject.getInt("commentCount"));
			JSONObject likeJSONObject = atScenePostJSONObject.getJSONObject("like");
			atScenePost.setLikeCount(likeJSONObject.getInt("likeCount"));
			atScenePost.setLiked(likeJSONObject.getBoolean("liked"));
			// Images are parsed after pid is set so each image can carry the post id. The images
			// array must exist but may be empty; if it cannot be parsed, the post's images are
			// null.
			atScenePost.setImages(parseAtScenePostImages(atScenePost.getPid(), atScenePostJSONObject.getJSONArray("images")));
		} catch (Exception e) {
			Log.e(TAG, "failed to parse post json", e);
			atScenePost = null;
		}
		return atScenePost;		
	}
	
	/**
	 * Every key is optional, so an empty object gives a SocialProfile with default fields. It
	 * fails and returns null only for a present key of an unusable type, such as a non-boolean
	 * isfollowed, or for a null argument.
	 */
	public static SocialProfile parseSocialProfile(JSONObject socialProfileJSONObject){
		SocialProfile socialProfile = null;
		try {
			socialProfile = new SocialProfile();
			if(socialProfileJSONObject.has("uid")){
				socialProfile.setUid(socialProfileJSONObject.getString("uid"));
			}
			if(socialProfileJSONObject.has("gender")){
				socialProfile.setGender(socialProfileJSONObject.getString("gender"));
			}
			if(socialProfileJSONObject.has("name")){
				socialProfile.setName(socialProfileJSONObject.getString("name"));
			}
			if(socialProfileJSONObject.has("portraitSmall")){
				socialProfile.setPortraitSmall(socialProfileJSONObject.getString("portraitSmall"));
			}
			if(socialProfileJSONObject.has("portraitBig")){
				socialProfile.setPortraitBig(socialProfileJSONObject.getString("portraitBig"));
			}
			if(socialProfileJSONObject.has("raw")){
				socialProfile.setRaw(socialProfileJSONObject.getString("raw"));
			}
			if(socialProfileJSONObject.has("isfollowed")){
				socialProfile.setFollowed(socialProfileJSONObject.getBoolean("isfollowed"));
			}
			if(socialProfileJSONObject.has("snsAvatar")){
				socialProfile.setSnsAvatar(socialProfileJSONObject.getString("snsAvatar"));
			}
		} catch(Exception e){
			Log.e(TAG, "failed to parse profile json", e);
			socialProfile = null;
		}
		return socialProfile;
	}
	
	/**
	 * Keeps the array order. Each image gets sort equal to its index and an id made of pid, an
	 * underscore and the index, so pid p1 with three images yields p1_0, p1_1 and p1_2. An empty
	 * array gives an empty list. An element that is not an object makes the whole result null.
	 */
	public static List<AtScenePostImage> parseAtScenePostImages(String pid, JSONArray atScenePostImagesJSONArray){
		List<AtScenePostImage> atScenePostImages = null;
		try {
			atScenePostImages = new ArrayList<AtScenePostImage>();
			if(atScenePostImagesJSONArray.length() > 0) {
				for (int i = 0; i < atScenePostImagesJSONArray.length(); i++) {
					JSONObject imageJSONObject = atScenePostImagesJSONArray.getJSONObject(i);
					AtScenePostImage atScenePostImage = new AtScenePostImage();
					atScenePostImage.setPid(pid);
					if(imageJSONObject.has("thumbnailForList")){
						atScenePostImage.setThumbNailForList(imageJSONObject.getString("thumbnailForList"));
					}
					if(imageJSONObject.has("thumbnailForDetail")){
						atScenePostImage.setThumbNailForDetail(imageJSONObject.getString("thumbnailForDetail"));	
					}
					if(imageJSONObject.has("raw")){							
						atScenePostImage.setRaw(imageJSONObject.getString("raw"));
					}
					atScenePostImage.setSort(i);
					atScenePostImage.setId(pid + "_" + i);
					atScenePostImages.add(atScenePostImage);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "failed to parse profile json", e);
			atScenePostImages = null;
		}
		return atScenePostImages;		
	}

	/**
	 * Each element is one flat object that holds both the profile keys and the counters, so
	 * parseSocialProfile reads the same object. fansCount, followedCount, postCount, isfollowed
	 * and createdAt are required. One bad element discards the whole list and returns null; an
	 * empty array returns an empty list.
	 */
	public static List<MyFollow> parseMyFollows(JSONArray resultJSONArray) {
		List<MyFollow> myFollows = new ArrayList<MyFollow>();
		try {
			for (int i = 0; i < resultJSONArray.length(); i++) {
				JSONObject jsonObject = resultJSONArray.getJSONObject(i);
				MyFollow followInfo = new MyFollow();
				
				SocialProfile profile = parseSocialProfile(jsonObject);
				followInfo.setProfile(profile);
				
				followInfo.setFansCount(jsonObject.getInt("fansCount"));
				followInfo.setFollowedCount(jsonObject.getInt("followedCount"));
				followInfo.setPostCount(jsonObject.getInt("postCount"));
				followInfo.setFollow(jsonObject.getBoolean("isfollowed"));
				// The follow's update time is taken from the createdAt key.
				followInfo.setUpdateAt(jsonObject.getLong("createdAt"));
				
				if (followInfo != null) {
					myFollows.add(followInfo);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "failed to parse followInfo json", e);
			myFollows = null;
		}
		
		return myFollows;
	}

	/**
	 * gid becomes the group id. logo and slogan are optional; name, the three counts, joined,
	 * managers and createdAt are required. If a managers element is not an object,
	 * parseSocialProfiles returns null and managers is set to null, while the group is still
	 * returned.
	 */
	public static Group parseGroup(JSONObject resultJsonobject) {
		Group group = null;
		
		try {
			group = new Group();
			group.setId(resultJsonobject.getString("gid"));
			if (resultJsonobject.has("logo")) {
				group.setLogo(resultJsonobject.getString("logo"));
			}
			if (resultJsonobject.has("slogan")) {
				group.setSlogan(resultJsonobject.getString("slogan"));
			}
			group.setName(resultJsonobject.getString("name"));
			group.setMemberCount(resultJsonobject.getLong("memberCount"));
			group.setTopicCount(resultJsonobject.getLong("topicCount"));
			group.setCommentCount(resultJsonobject.getLong("commentCount"));
			group.setJoined(resultJsonobject.getBoolean("joined"));
			
			JSONArray resultJsonArray = resultJsonobject.getJSONArray("managers");
			List<SocialProfile> profiles = parseSocialProfiles(resultJsonArray);
			group.setManagers(profiles);
			
			group.setCreatedAt(resultJsonobject.getLong("createdAt"));		
		} catch (Exception e) {
			Log.e(TAG, "failed to parse groupJSONArry json", e);
			group = null;
		}
		
		return group;
	}

	/**
	 * Needs both name and id. The category is created before the try, so a failure replaces it
	 * with null.
	 */
	public static GroupCategory parseGroupCategory(JSONObject resultJSONObject) {
		GroupCategory category = new GroupCategory();
		
		try {
			category.setName(resultJSONObject.getString("name"));
			category.setId(resultJSONObject.getString("id"));
		} catch (Exception e) {
            Log.e(TAG, "failed to parse categoryJSON json", e);
            category = null;
		}
		
		return category;
	}

	/**
	 * Converts each element with parseSocialProfile, in order. A profile that fails on its own is
	 * added as null, which keeps list positions. Only an element that is not a JSON object aborts
	 * the loop, and then the whole list is null.
	 */
	public static List<SocialProfile> parseSocialProfiles(
			JSONArray resultJsonArray) {
		List<SocialProfile> profiles = new ArrayList<SocialProfile>();
		
		try {
			for (int i = 0; i < resultJsonArray.length(); i++) {
				JSONObject JSONObj = resultJsonArray.getJSONObject(i);
				SocialProfile profile = parseSocialProfile(JSONObj);
				profiles.add(profile);
			}
		} catch (Exception e) {
			Log.e(TAG, "failed to parse SocialProfileJSONArry json", e);
			profiles = null;
		}
		
		return profiles;
	}
}
