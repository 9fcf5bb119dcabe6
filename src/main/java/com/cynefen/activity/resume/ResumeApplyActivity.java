/*
 * Collects the three things an application needs, a resume, an onboard time and a current city,
 * then posts them to the job's apply endpoint. onCreate preselects each choice from values kept by
 * ApplyLogic, and the choose methods open picker activities whose results come back through the
 * onEvent methods. resumeId, onboardCode and cityCode are the shared state: preselection and
 * events write them, submit reads them. On a 200 reply the job is marked applied locally, the
 * choices are recorded and a ResumeApplyEvent is posted before the screen closes.
 */
package com.cynefen.activity.resume;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.activity.BaseActivity;
import com.cynefen.activity.setting.ProvincePickerActivity;
import com.cynefen.mv_.model.dto.City;
import com.cynefen.dto.Job;
import com.cynefen.dto.Onboard;
import com.cynefen.dto.Resume;
import com.cynefen.mv_.model.dto.User;
import com.cynefen.event.CurrentPlaceChosenEvent;
import com.cynefen.event.OnboardChosenEvent;
import com.cynefen.event.ResumeApplyEvent;
import com.cynefen.event.ResumeChosenEvent;
import com.cynefen.helper.ApiSigurnatureHelper;
import com.cynefen.helper.ApiUrlHelper;
import com.cynefen.http.BaseErrorResponseListener;
import com.cynefen.http.JsonObjectPostRequest;
import com.cynefen.logic.ApplyLogic;
import com.cynefen.logic.UserLogic;
import com.cynefen.logic.impl.BaseJobLogic;
import com.cynefen.logic.impl.CityLogicImpl;
import com.cynefen.logic.impl.UserLogicImpl;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class ResumeApplyActivity extends BaseActivity {
	
	Job job;
	
    /**
     * Null until set by preselection or an event; submit refuses to send while any of these three
     * fields is null.
     */
    String resumeId;
    Integer onboardCode;
    String cityCode;
    
	private ArrayList<Resume> resumes;
	static final String TAG = ResumeApplyActivity.class.getSimpleName();
	TextView resumeTextView;
	TextView onboardTextView;
	TextView cityTextView;
	/**
	 * Used both for preselection in onCreate and, after a successful reply, to record the sent
	 * choices.
	 */
	ApplyLogic applyLogic=getLogicHelper().getApplyLogic();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resume_apply);
		// Binding must come before the preselection below, which writes into the three TextView
		// fields this call fills.
		ButterKnife.bind(this);
		job = (Job) getIntent().getSerializableExtra("bundleJob");
		// The same list is handed on to ResumeListActivity by chooseResume.
		resumes = (ArrayList<Resume>) getIntent().getSerializableExtra("bundleResumes");
		// Preselect the previously used resume if it can still be submitted
		String resumeId=applyLogic.getApplyName();
		if (resumeId!=null) {
			for(Resume resume:resumes){
				if (resume.getId().equals(resumeId)){
					// A matching resume that submitResume rejects stays unselected; either way the
					// break stops at the first id match.
					if (applyLogic.submitResume(resume)){
						this.resumeId=resumeId;
						resumeTextView.setText(resume.getTitle());
					}
					break;
				}
			}
		}
		// This value is looked up with findOnboard; if no onboard matches, onboardCode stays null
		// and submit will ask for one.
		Integer applyCount=applyLogic.getApplyCount();
		if (applyCount!=null) {
			Onboard onboard = applyLogic.findOnboard(applyCount);
			if(onboard!=null){
				onboardCode=onboard.getCode();
				onboardTextView.setText(onboard.getName());
			}
		}
		// Fall back to the current city when no previous city is stored
		String applyUrl=applyLogic.getApplyUrl();
		if (applyUrl!=null) {
			cityCode=applyUrl;
		}else {
			City city=getLogicHelper().getCityLogic().getCurrentCity();
			// Only a current city whose level equals 2 becomes the default; otherwise cityCode
			// stays null and the city label keeps its layout text.
			if (city!=null&&city.getLevel()==2) {
				cityCode=city.getCode();
			}
		}
		if (cityCode!=null) {
			// The stored or current city code is passed to getCityCode and its result is shown as
			// the label text.
			String cityName=getLogicHelper().getCityLogic().getCityCode(cityCode);
			cityTextView.setText(cityName);
		}
		
		setupToolbar(getString(R.string.text_resume_apply_title));
		// Registered here and unregistered only in onDestroy, so choices posted while a picker
		// screen is in front still reach this activity.
		EventBus.getDefault().register(this);
	}

	public void chooseResume(View v) {
		Intent intent = new Intent(this, ResumeListActivity.class);
		intent.putExtra("com.cynefen.activity.resume.resumes", resumes);
		startActivity(intent);
	}
	
	public void chooseOnboard(View v) {
		Intent intent = new Intent(this, OnboardPickerActivity.class);
		startActivity(intent);
	}
	
	public void chooseCurrentCity(View v) {
		Intent intent = new Intent(this, ProvincePickerActivity.class);
		// The chosen city is applied in onEvent(CurrentPlaceChosenEvent) below.
		intent.putExtra("bundleTarget", "targetCurrentplace");
		startActivity(intent);
	}

	
	public void submit(View v) {
		// Every missing field is gathered before showing anything, so one dialog lists all
		// problems; with no resume and no city, for example, it shows two messages.
		List<String> errorList=new ArrayList<String>();
		if (resumeId==null) {
			errorList.add(getString(R.string.error_resume_apply_resume));
		}
		if (onboardCode==null) {
			errorList.add(getString(R.string.error_resume_apply_onboard));
		}
		if (cityCode==null) {
			errorList.add(getString(R.string.error_resume_apply_city));
		}
		
		if (errorList.size()>0) {
			showDialog(errorList);
		} else {

	    	UserLogic userLogic=new UserLogicImpl();
	    	User user=userLogic.getUser();
	    	// The resume id and the job id fill the two %s slots of the path, in that order.
	    	String apiUrl=ApiUrlHelper.formatApiUrl("/resume/%s/job/%s/apply.json",resumeId,job.getId());
	    	Map<String, String> requestParams = new HashMap<String, String>();
			requestParams.put("uid", user.getUid());
			requestParams.put("onboardTime", onboardCode.toString());
			requestParams.put("currentCity", cityCode);
			requestParams.put("at", Long.valueOf(new DateTime().getMillis()).toString());
			// sig is computed last, over the four entries already in the map and the user's token;
			// an entry added after this line would not be covered.
			requestParams.put("sig", ApiSigurnatureHelper.sign(requestParams, userLogic.getToken()));
	    	JsonObjectPostRequest request = new JsonObjectPostRequest(apiUrl, new Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject object) {
					// Closing the dialog first makes it go away on every reply, whether the result
					// is a success, a failure code or an unparsable body.
					cancelLoadingDialog("ResumeApply.submit");
					try {
						int resultCode = object.getInt("resultCode");
						if (resultCode != 200) {
							showToast(object.getString("failureCause"));
						} else {
							// The local job is marked applied and saved through BaseJobLogic
							// before the event is posted and the screen finishes.
							job.setApplied(true);
							try {
								new BaseJobLogic().updateJob(job);
								applyLogic.submitApplication(resumeId, onboardCode, cityCode);
								EventBus.getDefault().post(new ResumeApplyEvent(job.getId(), "resumeApplySuccess"));
								finish();
							} catch (SQLException e) {
								// If the save throws, nothing is recorded, no success event is
								// posted and the screen stays open, although the server already
								// returned 200.
								Log.e(TAG, "failed in jobLogic.saveJob", e);
							}
						}
					} catch (Exception e) {
						Log.e(TAG, "JsonObjectRequest onResponse error", e);
						showToast(getString(R.string.error_default_fail));
					}
				}
			}, new BaseErrorResponseListener(this) {
				@Override
				public void onErrorResponse(VolleyError error) {
					// The base listener handles the error; this override only adds closing the
					// loading dialog.
					super.onErrorResponse(error);
					cancelLoadingDialog("ResumeApply.submit");
				}
	    	}, requestParams);
			// One tag names both the dialog and the queued request, and both listeners cancel the
			// dialog by that same tag.
			showCancelableLoadingDialog("ResumeApply.submit");
			CyneFenApplication.getInstance().addRequestWithTag(request, "ResumeApply.submit");
		}
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * Sets both the label and onboardCode, so a later submit sends the code that was picked.
	 */
	public void onEvent(OnboardChosenEvent onboardChosenEvent){
		TextView chooseOnboardTv=((TextView)findViewById(R.id.tv_choose_onboard));
		chooseOnboardTv.setText(onboardChosenEvent.getOnboard().getName());
		onboardCode= onboardChosenEvent.getOnboard().getCode();
	}
	
	public void onEvent(CurrentPlaceChosenEvent currentPlaceChosenEvent){
		City city;
		// A home city, when present, takes precedence over the current city.
		if (currentPlaceChosenEvent.getHomeCity() == null) {
			city = currentPlaceChosenEvent.getCurrentCity();
		} else {
			city = currentPlaceChosenEvent.getHomeCity();
		}
		String cityName=new CityLogicImpl().formatCityName(city);
		TextView chooseCurrentcityTv=((TextView)findViewById(R.id.tv_choose_current_city));
		chooseCurrentcityTv.setText(cityName);
		cityCode=city.getCode();

	}
	
	public void onEvent(ResumeChosenEvent resumeChosenEvent) {
		TextView chooseResumeTv=((TextView)findViewById(R.id.tv_choose_resume));
		chooseResumeTv.setText(resumeChosenEvent.getResume().getTitle());
		// Overrides any resume preselected in onCreate.
		resumeId=resumeChosenEvent.getResume().getId();
	}

}
