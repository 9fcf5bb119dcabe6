/*
 * Runs a chain of checks before the apply screen opens. It loads the user's resumes and ends with
 * a dialog if none can be submitted. It then loads the profile and sends the user to
 * ProfileActivity if required fields are missing. Otherwise it fetches the last application and
 * opens ResumeApplyActivity with the job and resumes. Each step starts the next from its network
 * callback, so the order is fixed, and a failed or non-200 reply at the resume or profile step
 * ends the chain. Every request is signed from uid, a timestamp and the token, and is queued under
 * one tag.
 */
package com.cynefen.activity.resume;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.activity.BaseActivity;
import com.cynefen.activity.profile.ProfileActivity;
import com.cynefen.dto.Job;
import com.cynefen.dto.Profile;
import com.cynefen.dto.Resume;
import com.cynefen.mv_.model.dto.User;
import com.cynefen.helper.ApiSigurnatureHelper;
import com.cynefen.helper.ApiUrlHelper;
import com.cynefen.http.BaseErrorResponseListener;
import com.cynefen.http.JsonObjectPostRequest;
import com.cynefen.logic.JobLogic;
import com.cynefen.logic.UserLogic;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class ResumeApplyPrepareActivity extends BaseActivity {
	/**
	 * Read in onCreate and used for the uid of every request.
	 */
	private User user;
	private JobLogic jobLogic = getLogicHelper().getJobLogic();
	private UserLogic userLogic = getLogicHelper().getUserLogic();
	/**
	 * Filled by loadResumes and passed on unchanged to ResumeApplyActivity.
	 */
	ArrayList<Resume> resumes;
	static final String TAG = ResumeApplyPrepareActivity.class.getSimpleName();
	/**
	 * All three requests share this tag on the application queue.
	 */
	private static final String REQUEST_TAG = ResumeApplyPrepareActivity.class.getSimpleName();
	private Job job;
	Profile profile;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resume_apply_prepare);
		String jobId = getIntent().getStringExtra("JOB_ID");
		try {
			// If the lookup throws, loadResumes is never called and the screen goes no further
			// than the log entry.
			job = jobLogic.findJob(jobId);
			user = userLogic.getUser();
			loadResumes();
		} catch (SQLException e) {
			Log.e(TAG, "failed to query job for apply " + e);
		}
		// Registered for the string events handled in onEvent until onDestroy.
		EventBus.getDefault().register(this);
	}
	
	private void loadResumes() {
    	String apiUrl=ApiUrlHelper.buildApiUrl("/resumes.json");

    	Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("uid", user.getUid());
		requestParams.put("at", Long.valueOf(new DateTime().getMillis()).toString());
		// sig covers uid and at, the two entries already in the map, signed with the user's token.
		requestParams.put("sig", ApiSigurnatureHelper.sign(requestParams, userLogic.getToken()));
    	JsonObjectPostRequest request=new JsonObjectPostRequest(apiUrl, new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject object) {
				try {
					int resultCode = object.getInt("resultCode");
					if (resultCode != 200) {
						showToast(object.getString("failureCause"));
					} else {
						// A fresh list is built on each successful reply; an empty resumes array
						// leaves it empty, which hasApplicableResume rejects.
						resumes=new ArrayList<Resume>();
						JSONArray resumeArray=object.getJSONArray("resumes");
						for(int i=0;i<resumeArray.length();i++){
							JSONObject resumeObj=resumeArray.getJSONObject(i);
							Resume resume=new Resume();
							resume.setId(resumeObj.getString("id"));
							resume.setTitle(resumeObj.getString("title"));
							JSONArray errorArray=resumeObj.getJSONArray("errors");
							// Errors stay unset on a resume whose errors array is empty.
							if (errorArray.length()>0) {
								// join wraps each string in quotes, so ["E1","E2"] gives
								// "E1","E2", then E1,E2 once the quotes are stripped, then {E1,
								// E2}; a code that itself held a comma would be split in two.
								String errorString=errorArray.join(",").replaceAll("\"", "");
								String[] errorCodes=errorString.split(",");
								resume.setErrors(errorCodes);
							}
							resumes.add(resume);
						}
						verifyResumes();
					}
				} catch (Exception e) {
					Log.e(TAG, "JsonObjectRequest onResponse error", e);
					showToast(getString(R.string.error_default_fail));
				}
			}
			
		},new BaseErrorResponseListener(this) {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Only the base handling runs, and the chain stops here.
				super.onErrorResponse(error);
			}
    	}, requestParams);
		CyneFenApplication.getInstance().addRequestWithTag(request, REQUEST_TAG);
	}
	
	final void verifyResumes() {
		if (hasApplicableResume(resumes)) {
			loadProfile();
		} else {
			// Dismissing the dialog by any means closes this screen.
			showDialog(getString(R.string.error_no_applicable_resume),new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					finish();
				}
			});
		}
	}
	
	private boolean hasApplicableResume(List<Resume> resumes) {
		// An empty list returns false at once; otherwise the first resume that submitResume
		// accepts ends the search with true.
		if (resumes.size()==0) {
			return false;
		}else{
			for(Resume resume:resumes){
				if (getLogicHelper().getApplyLogic().submitResume(resume)){
					return true;
				}
			}
		}
		return false;
	}
	
	private void loadProfile() {

		String apiUrl=ApiUrlHelper.buildApiUrl("/profile.json");

    	Map<String, String> requestParams = new HashMap<String, String>();
    	requestParams.put("uid", user.getUid());
    	requestParams.put("at", Long.valueOf(new DateTime().getMillis()).toString());
    	requestParams.put("sig", ApiSigurnatureHelper.sign(requestParams, userLogic.getToken()));

		// This is a GET, unlike loadResumes, so the same signed values travel as query parameters.
		Uri.Builder builder = Uri.parse(apiUrl).buildUpon();
		builder.appendQueryParameter("uid", requestParams.get("uid"));
		builder.appendQueryParameter("at", requestParams.get("at"));
		builder.appendQueryParameter("sig", requestParams.get("sig"));

		// The cast null body selects the constructor overload that takes a JSONObject.
		JsonObjectRequest request=new JsonObjectRequest(Request.Method.GET, builder.toString(), (JSONObject) null, new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject object) {
				try {
					int resultCode = object.getInt("resultCode");
					if (resultCode != 200) {
						showToast(object.getString("failureCause"));
					} else {
						profile=new Profile();
						JSONObject profileObject=object.getJSONObject("profile");
						// Each field is copied only when its key is present, so absent keys leave
						// Profile fields null and isProfileComplete reports them as missing.
						if (profileObject.has("name")) {
							profile.setName(profileObject.getString("name"));
						}
						if (profileObject.has("education")) {
							profile.setEducation(profileObject.getInt("education"));
						}
						if (profileObject.has("university")) {
							JSONObject universityObject=profileObject.getJSONObject("university");
							Profile.University university=new Profile.University();
							// A university or college object without id or name throws here, and
							// the catch shows the default failure toast.
							university.setId(universityObject.getString("id"));
							university.setName(universityObject.getString("name"));
							profile.setUniversity(university);
						}
						if (profileObject.has("college")) {
							JSONObject collegeObject=profileObject.getJSONObject("college");
							Profile.College college=new Profile.College();
							college.setId(collegeObject.getString("id"));
							college.setName(collegeObject.getString("name"));
							profile.setCollege(college);
						}
						if (profileObject.has("major")) {
							profile.setMajor(profileObject.getString("major"));
						}
						checkProfile();
					}
				} catch (Exception e) {
					Log.e(TAG, "JsonObjectRequest onResponse error", e);
					showToast(getString(R.string.error_default_fail));
				}
			}
			
		},new BaseErrorResponseListener(this) {
			@Override
			public void onErrorResponse(VolleyError error) {
				super.onErrorResponse(error);
			}
    	});
		CyneFenApplication.getInstance().addRequestWithTag(request, REQUEST_TAG);
	}
	
	final void checkProfile() {
		if(isProfileComplete(profile)) {
			loadLastJobApply();
		} else {
			// The chain pauses here and continues only when onEvent receives profileUpdated.
			startProfileEdit(profile);
		}
	}
	
	private void loadLastJobApply() {
		String apiUrl=ApiUrlHelper.buildApiUrl("/jobapply/last.json");

    	Map<String, String> requestParams = new HashMap<String, String>();
    	requestParams.put("uid", user.getUid());
    	requestParams.put("at", Long.valueOf(new DateTime().getMillis()).toString());
    	requestParams.put("sig", ApiSigurnatureHelper.sign(requestParams, userLogic.getToken()));

		Uri.Builder builder = Uri.parse(apiUrl).buildUpon();
		builder.appendQueryParameter("uid", requestParams.get("uid"));
		builder.appendQueryParameter("at", requestParams.get("at"));
		builder.appendQueryParameter("sig", requestParams.get("sig"));

		
		JsonObjectRequest request=new JsonObjectRequest(Request.Method.GET, builder.toString(), (JSONObject) null, new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject object) {
				try {
					int resultCode = object.getInt("resultCode");
					// A non-200 reply stores nothing and falls through to openResumeApply.
					if (resultCode ==200) {
						// Remember the last application so its values can be preselected
						JSONObject jobApply=object.getJSONObject("jobApply");
						String resumeId=jobApply.getString("resumeId");
						int onboardTime=jobApply.getInt("onboardTime");
						String currentCity=jobApply.getString("locale");
						getLogicHelper().getApplyLogic().submitApplication(resumeId,onboardTime,currentCity);
					}
				} catch (Exception e) {
					Log.e(TAG, "JsonObjectRequest onResponse error", e);
				}
				// This call sits outside the try, so the apply screen opens even when the reply
				// lacks jobApply or one of its fields.
				openResumeApply();
			}
			
		},new BaseErrorResponseListener(this) {
			@Override
			public void onErrorResponse(VolleyError error) {
				// The super handler is not called, so no error is reported; the apply screen opens
				// without a last application being recorded.
				openResumeApply();
			}
    	});
		CyneFenApplication.getInstance().addRequestWithTag(request, REQUEST_TAG);
	}

	final void openResumeApply(){
		startResumeApply(job,resumes);
	}
	
	private boolean isProfileComplete(Profile profile) {
		boolean complete = true;
		// College is not checked: name, education, a university carrying an id, and a major are
		// enough to count as complete.
		if (TextUtils.isEmpty(profile.getName())
				|| profile.getEducation() == null
				|| profile.getUniversity() == null
				|| profile.getUniversity().getId() == null
				|| TextUtils.isEmpty(profile.getMajor()) ) {
			complete = false;
		}
		return complete;
	}

	private void startProfileEdit(Profile profile) {
		Intent intent = new Intent(this, ProfileActivity.class);
		intent.putExtra("bundleProfile", profile);
		startActivity(intent);
	}
	
	private void startResumeApply(Job job,ArrayList<Resume> resumes) {
		Intent i = new Intent(this, ResumeApplyActivity.class);
		i.putExtra("bundleJob", job);
		i.putExtra("bundleResumes", resumes);
		startActivity(i);
		// finish removes this screen from the back stack, so going back from the apply screen
		// skips it.
		finish();
	}
	
	public void onEvent(String event) {
		// The last-application fetch and a second profile check are skipped; the apply screen
		// opens with the resumes already loaded.
		if (event.equals("profileUpdated")) {
			startResumeApply(job,resumes);
		}
		// Any string other than these two is ignored.
		if (event.equals("profileUpdatingCanceled")) {
			finish();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
