/*
 * Shows one job posting loaded through JobDetailLogic for the job id passed in the fragment
 * arguments. It fills labelled text views and a row of benefit chips, and wires taps to company
 * details and to applying. Related recommended jobs are read through RecommendCorrelationJobLogic
 * for the given batch number. When none are stored, a signed GET request is sent after a 1.5
 * second delay, and its parsed results are saved under the same job id and batch number and then
 * shown. Both apply buttons go through applyJob, and scrolling swaps between the bottom apply
 * button and the floating one.
 */
package com.cynefen.fragment.job;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.Unbinder;

import carbon.widget.Button;
import carbon.widget.FrameLayout;
import carbon.widget.ImageActionButton;
import carbon.widget.ProgressBar;
import carbon.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.ui.activity.job.CompanyDetailActivity;
import com.cynefen.activity.job.JobDetailActivity;
import com.cynefen.dto.Job;
import com.cynefen.event.ResumeApplyEvent;
import com.cynefen.fragment.BaseFragment;
import com.cynefen.helper.ApiSigurnatureHelper;
import com.cynefen.helper.ApiUrlHelper;
import com.cynefen.helper.ScrollableHelper;
import com.cynefen.helper.job.JobJSONHelper;
import com.cynefen.http.BaseErrorResponseListener;
import com.cynefen.http.BaseResponseListener;
import com.cynefen.http.JsonObjectRequestExtend;
import com.cynefen.logic.JobDetailLogic;
import com.cynefen.logic.JobDetailLogic.DataSource;
import com.cynefen.logic.JobLogic;
import com.cynefen.logic.RecommendCorrelationJobLogic;
import com.cynefen.logic.UserLogic;
import com.cynefen.ui.widget.ObservableScrollView;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONObject;

public class JobDetailFragment extends BaseFragment{
	private Unbinder unbinder;

	/**
	 * Tag for log lines written when a recommendation response cannot be handled.
	 */
	static final String TAG = JobDetailFragment.class.getSimpleName();
	
	@BindView(R.id.scrollContainer) ObservableScrollView scrollContainer;
	@BindView(R.id.container) LinearLayout container;
	
	@BindView(R.id.titleTv) TextView titleTv;
	@BindView(R.id.jobKindTv) TextView jobKindTv;
	@BindView(R.id.recruitIntentionTv) TextView recruitIntentionTv;
	@BindView(R.id.degreeTv) TextView degreeTv;
	@BindView(R.id.majorTv) TextView majorTv;
	@BindView(R.id.workPlaceTv) TextView workPlaceTv;
	@BindView(R.id.salaryTv) TextView salaryTv;
	@BindView(R.id.benefitsContainerLl) LinearLayout benefitsContainerLl;
	
	@BindView(R.id.companyInfoContainerView) View companyInfoContainerView;
	@BindView(R.id.companyNameTv) TextView companyNameTv;
	@BindView(R.id.companyKindTv) TextView companyKindTv;
	@BindView(R.id.companyScaleTv) TextView companyScaleTv;
	
	@BindView(R.id.jobContentTv) TextView jobContentTv;
	@BindView(R.id.recommendJobsLl) LinearLayout recommendJobsLl;
	@BindView(R.id.recommendJobsContainerLl) View recommendJobsContainerLl;
	
	@BindView(R.id.applyBtn) Button applyBtn;
	@BindView(R.id.applyFloatActionBtnContainer) RelativeLayout applyFloatActionBtnContainer;
	@BindView(R.id.applyFloatActionBtn) ImageActionButton applyFloatActionBtn;
	@BindView(R.id.applyFloatActionBtnProgressBar) ProgressBar applyFloatActionBtnProgressBar;
	@BindView(R.id.applyBtnContainer) FrameLayout applyBtnContainer;

	/**
	 * Set once in onCreateView from the arguments and never empty afterwards; it keys the detail
	 * lookup, the recommendation request, saved recommendations and the apply event.
	 */
	String jobId;
	/**
	 * Read with getLong, so it is 0 when the argument is absent; it is passed on to saved
	 * recommendations and to detail screens opened from them.
	 */
	Long recommendJobBatchNo;

	/**
	 * These helpers are fetched in field initializers, so they are obtained when the fragment
	 * object is constructed, before any view exists.
	 */
	private JobLogic jobLogic = getLogicHelper().getJobLogic();

	private JobDetailLogic jobDetailLogic = getLogicHelper().getJobDetailLogic();
	private UserLogic userLogic = getLogicHelper().getUserLogic(); 
	RecommendCorrelationJobLogic recommendCorrelationJobLogic = getLogicHelper().getRecommendCorrelationJobLogic();
	
	@Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_job_detail, container, false);
        // Binding must happen before any view field is used; the Unbinder is released in
        // onDestroyView, which clears the bound fields.
        unbinder = ButterKnife.bind(this, rootView);
        
        // getArguments() must be non-null here; a missing key yields null, which TextUtils.isEmpty
        // counts as empty, so the fragment fails at once.
        jobId = getArguments().getString("jobId");
        if(TextUtils.isEmpty(jobId)){
        	throw new IllegalArgumentException("job id must not be empty");
        }
        
        // On SQLException the trace is printed and the inflated layout is still returned, without
        // job data or click listeners.
        try {
        	Job job = jobDetailLogic.getJobDetail(jobId);
        	bindJob(job);
        	
        	recommendJobBatchNo = getArguments().getLong("EXTRA_RECOMMEND_JOB_BATCH_NO");    
        	List<Job> recommendJobs = recommendCorrelationJobLogic.getRecommendJobs(jobId, recommendJobBatchNo);
        	// A null or empty stored list falls through to the network load below.
        	if(recommendJobs != null && recommendJobs.size() > 0){
        		showRecommendJobs(recommendJobs);
        	}else{
        		//延迟加载推荐相关职位
        		new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						loadRecommendCorrelationJobs();
					}
				}, 1500);
        	}
		} catch (SQLException e) {
			e.printStackTrace();
		}
        
        return rootView;
    }

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Hides a spinner that applyJob may have left visible, each time the fragment resumes.
		applyFloatActionBtnProgressBar.setVisibility(View.INVISIBLE);
	}


	private void bindJob(final Job job) {
		titleTv.setText(job.getTitle());
		// Gives the title a transition name so it can take part in a shared-element transition.
		ViewCompat.setTransitionName(titleTv, "detail:header:title");
		
		// Each row is built as label, then separator, then value; the same pattern repeats for the
		// next rows.
		jobKindTv.setText(new StringBuilder(getString(R.string.frag_job_job_title))
		        .append(getString(R.string.frag_job_job_value_separator))
		        .append(job.getKind())
		        );
		
		recruitIntentionTv.setText(new StringBuilder(getString(R.string.frag_job_recruit_intention))
		        .append(getString(R.string.frag_job_job_value_separator))
                .append(job.getIntentions())
                );
		
		degreeTv.setText(new StringBuilder(getString(R.string.frag_job_degree))
		        .append(getString(R.string.frag_job_job_value_separator))
		        .append(job.getDegree()));
		
		majorTv.setText(new StringBuilder(getString(R.string.frag_job_major))
		        .append(getString(R.string.frag_job_job_value_separator))
                .append(job.getMajor())
                );
		
		StringBuilder sb = new StringBuilder(getString(R.string.frag_job_workplace))
		        .append(getString(R.string.frag_job_job_value_separator))
		        .append(job.getCity());
		// The address is joined with a hyphen only when present, so city "A" and address "B" show
		// "A-B", and a city alone shows just "A".
		if(!TextUtils.isEmpty(job.getAddress())){
			sb.append("-").append(job.getAddress());
		}
		workPlaceTv.setText(sb.toString());
		salaryTv.setText(job.getSalary());
		
		// Benefits are split on commas; an empty string still yields one empty chip, and a null
		// string would throw.
		String[] benefitArray = job.getBenefits().split(",");
		for (int i = 0; i < benefitArray.length; i++) {
			String benefitItem = benefitArray[i];
			LayoutInflater layoutInflater = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			TextView entryView = (TextView) layoutInflater.inflate(
			        R.layout.view_job_benefit, null);
			entryView.setText(benefitItem);
			// The view is added before reading its layout params because it was inflated with no
			// parent; adding it gives it LinearLayout.LayoutParams, which makes the cast below
			// valid.
			benefitsContainerLl.addView(entryView);
			
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) entryView
					.getLayoutParams();
			
			// Every chip gets a 16dp left margin and only the last also gets a right margin; with
			// three chips, all three have left spacing and only the third has right spacing.
			params.leftMargin = (int) getResources().getDimension(R.dimen.spacing_16_dp);
			if (i == benefitArray.length - 1) {
				params.rightMargin = (int) getResources().getDimension(R.dimen.spacing_16_dp);
			}
			entryView.setLayoutParams(params);
		}
		
		jobContentTv.setText(job.getContent());
		
		companyNameTv.setText(job.getCompanyName());
		companyKindTv.setText(job.getCompanyKind());
		companyScaleTv.setText(job.getScale());
		companyInfoContainerView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), CompanyDetailActivity.class);
				intent.putExtra("COMPANY_ID", job.getCid());
				startActivity(intent);
			}
		});
		
		// At the bottom of the scroll the inline apply button shows and the floating one is
		// removed; elsewhere the inline one is made INVISIBLE, so it keeps its layout space.
		scrollContainer.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
			
			@Override
			public void onScrollChanged(int l, int t, int oldl, int oldt) {
				if(ScrollableHelper.isScrolledToBottom(scrollContainer)){
					applyBtnContainer.setVisibility(View.VISIBLE);
					applyFloatActionBtnContainer.setVisibility(View.GONE);
				}else{
					applyBtnContainer.setVisibility(View.INVISIBLE);
					applyFloatActionBtnContainer.setVisibility(View.VISIBLE);
				}
			}
		});
		
		applyBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View __v) {
				applyJob();
			}
		});
		
		applyFloatActionBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View __v) {
				applyJob(); 
			}
		});

	}

	/**
	 * 读取推荐的相关职位
	 */
	final void loadRecommendCorrelationJobs(){
		String url = ApiUrlHelper.formatApiUrl("/jobs/%s/recommend/correlation.json", jobId);

		Map<String, String> params = new HashMap<String, String>();
		// The signature covers "at" and, when logged in, "uid"; the same values are then appended
		// to the query, so both sides must stay in step.
		params.put("at", Long.valueOf(new DateTime().getMillis()).toString());
		String token = "";
		if(userLogic.isLoggedIn()){
			params.put("uid", userLogic.getUser().getUid());
			token = userLogic.getToken();
		}
		params.put("sig", ApiSigurnatureHelper.sign(params, token));
		
		Uri.Builder buildr = Uri.parse(url).buildUpon();
		buildr.appendQueryParameter("at", params.get("at"));
		if(userLogic.isLoggedIn()){
			buildr.appendQueryParameter("uid", params.get("uid"));
		}
		// "sig" is appended last and was computed before it was put in the map, so it is not part
		// of the signed input.
		buildr.appendQueryParameter("sig", params.get("sig"));	
		
		// Despite the variable name, this is a GET with no request body.
		JsonObjectRequestExtend postRequest = new JsonObjectRequestExtend(Request.Method.GET, buildr.toString(), null, new BaseResponseListener<JSONObject>() {
			@SuppressWarnings("unchecked")
            @Override
			public void onResponse(JSONObject response) {
				try {
					JSONArray jobJArray = response.getJSONArray("jobs");
					List<Job> jobs = new ArrayList<Job>();
					// An empty array leaves nothing saved and the recommendation section stays
					// hidden.
					if(jobJArray.length() > 0 ){
						for (int i = 0; i < jobJArray.length(); i++) {
							Job job = JobJSONHelper.parseJob(jobJArray.getJSONObject(i));
							// Entries the parser returns as null are skipped, so the shown list
							// can be shorter than the array.
							if(job != null){
								jobs.add(job);
							}
						}
						recommendCorrelationJobLogic.saveRecommendJobs(jobs, jobId, recommendJobBatchNo);
						
						showRecommendJobs(jobs);
					}	
				} catch (Exception e) {
					Log.e(TAG, "JsonObjectRequest onResponse error", e);
					showErrorDialog(getString(R.string.common_volley_error));
				}
			}
			
			@Override
			public boolean shouldDeliver() {
				// Unbinding nulls container, so responses that arrive after onDestroyView are not
				// delivered to views that no longer exist.
				return container != null;
			}
		}, new BaseErrorResponseListener(getActivity()){
			@Override
			public boolean shouldShowError() {
				// Errors follow the same rule: none is shown once the view has been unbound.
				return container != null;
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				super.onErrorResponse(error);
			}
			
		});
		// The request is queued on the application under a fixed tag.
		CyneFenApplication.getInstance().addRequestWithTag(postRequest, "Job.recommendCorrelationJob");
	}

	/**
	 * 在视图中显示推荐职位
	 * @param jobs
	 */
	private void showRecommendJobs(List<Job> jobs) {
		// Entries are inflated against recommendJobsLl with attach set to false, so they get that
		// parent's layout params and are added explicitly below.
		LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
		for(int i = 0; i < jobs.size(); i++){
			final Job job = jobs.get(i);
			View entryView = layoutInflater.inflate(R.layout.view_recommend_job_entry, recommendJobsLl, false);
			
			((TextView)entryView.findViewById(R.id.recommendJobTitleTv)).setText(job.getTitle());
			((TextView)entryView.findViewById(R.id.recommendJobCityTv)).setText(job.getCity());
			((TextView)entryView.findViewById(R.id.companyNameTv)).setText(job.getCompanyName());
			((TextView)entryView.findViewById(R.id.salaryTv)).setText(job.getSalary());
			entryView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), JobDetailActivity.class);
					intent.putExtra("com.cynefen.activity.job.JobDetailActivity.jobId", job.getId());
					// The opened detail screen is told the job came from recommendations and
					// receives this screen's batch number.
					intent.putExtra("com.cynefen.activity.job.JobDetailActivity.sourceType", DataSource.SOURCE_TYPE_RECOMMEND_JOBS);
					intent.putExtra("com.cynefen.activity.job.JobDetailActivity.recommendCorrelationJobBatchNo", recommendJobBatchNo);
					startActivity(intent);
				}
			});
			
			recommendJobsLl.addView(entryView);
		}
		
		// The section is made visible whenever this runs, even if every parsed entry was null and
		// the list is empty.
		recommendJobsContainerLl.setVisibility(View.VISIBLE);
	}

	final void applyJob() {

		// Without a user, only the plain "toLogin" string is posted on the EventBus and no spinner
		// is shown.
		if(userLogic.getUser() == null){
			showLogin();
		}else{
			// The spinner appears at once, and the apply event for this job id is posted 500 ms
			// later; onResume hides the spinner again.
			applyFloatActionBtnProgressBar.setVisibility(View.VISIBLE);
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					EventBus.getDefault().post(new ResumeApplyEvent(jobId, "prepareToApply"));
				}
			}, 500);
			
		}
	}

	private void showLogin() {
		EventBus.getDefault().post("toLogin");
	}
	
	/**
	 * Exposes the job id read from the arguments; it is null until onCreateView has run.
	 */
	public String getJobId() {
		return jobId;
	}
	
	
}
