/*
 * Shows the logged-in user's profile header, a name and a portrait, on a job-application page, and
 * links to related screens. For a logged-in user, onCreateView binds the views and registers on
 * the event bus, and then onViewCreated calls loadSocialProfile, which sends a signed GET request.
 * ProfileResponseListener fills in the name and portrait and saves the profile, and both it and
 * ProfileErrorListener stop the swipe-refresh spinner. The same load runs again on a
 * pull-to-refresh or a "socialProfileUpdated" event. A logged-out user gets a placeholder layout,
 * with nothing bound, registered or loaded.
 */
package com.cynefen.fragment.job.apply;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baidu.mobstat.StatService;
import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.activity.account.AccountCenterActivity;
import com.cynefen.activity.account.ImproveInfoActivity;
import com.cynefen.activity.job.apply.AppliedJobCenterActivity;
import com.cynefen.ui.activity.setting.SettingsActivity;
import com.cynefen.mv_.model.dto.SocialProfile;
import com.cynefen.mv_.model.dto.User;
import com.cynefen.fragment.BaseFragment;
import com.cynefen.helper.ApiSigurnatureHelper;
import com.cynefen.helper.ApiUrlHelper;
import com.cynefen.helper.DensityHelper;
import com.cynefen.helper.ImagePathHelper;
import com.cynefen.helper.PicassoImageHelper;
import com.cynefen.helper.job.JobJSONHelper;
import com.cynefen.http.BaseErrorResponseListener;
import com.cynefen.logic.SocialProfileLogic;
import com.cynefen.logic.UserLogic;
import com.cynefen.utils.DelayedToastRunnable;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.json.JSONObject;

public class MyApplyFragment extends BaseFragment {
    private Unbinder unbinder;

    static final String TAG = MyApplyFragment.class.getSimpleName();
    private static final String REQUEST_TAG = MyApplyFragment.class.getSimpleName();
    /**
     * These three fields are filled in when the view is bound, so they stay null for a logged-out
     * user.
     */
    TextView nameText;
    ImageView portraitView;
    SwipeRefreshLayout refreshLayout;
    /**
     * Both logic objects are fetched once, when the fragment is constructed; socialProfileLogic is
     * package-visible so ProfileResponseListener can save the parsed profile through it.
     */
    private UserLogic userLogic = getLogicHelper().getUserLogic();
    SocialProfileLogic socialProfileLogic = getLogicHelper().getSocialProfileLogic();

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        // Logged-in users get the profile layout, everyone else a placeholder
        View fragmentView = (userLogic.isLoggedIn())?inflater.inflate(R.layout.fragment_my_apply,container,false):inflater.inflate(R.layout.view_not_logged_in,container,false);
        // Only the profile layout is bound, and only for a logged-in user, so the view fields and
        // unbinder stay null otherwise.
        if(userLogic.isLoggedIn())
        {
            unbinder = ButterKnife.bind(MyApplyFragment.this,fragmentView);
            refreshLayout.setOnRefreshListener(new ProfileRefreshListener(this));
            refreshLayout.setColorSchemeResources(R.color.md_green_500, R.color.md_red_500, R.color.md_blue_500, R.color.md_orange_500);
            // The job centre's pager re-creates its pages' views (JobCenterSectionsPagerAdapter.getItemPosition),
            // and this instance stays registered until onDestroy.
            if (!EventBus.getDefault().isRegistered(MyApplyFragment.this)) {
                EventBus.getDefault().register(MyApplyFragment.this);
            }
        }
        return fragmentView;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view,savedInstanceState);
        // Loading waits until the view exists, because the response handler writes into the bound
        // views.
        if(userLogic.isLoggedIn())
        {
            loadSocialProfile();
        }
    }
    final void loadSocialProfile()
    {
        // reqTime is separate from the signed timestamp below and only feeds the delay before the
        // refresh spinner is stopped.
        long reqTime = System.currentTimeMillis();
        final User user = userLogic.getUser();
        String url = ApiUrlHelper.formatApiUrl("/social/%s/profile.json", new Object[]{user.getUid()});
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", user.getUid());
        params.put("at", new DateTime().getMillis() + "");
        params.put("resolution", DensityHelper.getDensityName());
        // The signature is computed over uid, at and resolution together with the user's token;
        // sig goes into the map only after signing, so it is not part of its own input.
        params.put("sig", ApiSigurnatureHelper.sign(params, userLogic.getToken()));
        // The query string is built from the map, so each parameter sent is the same string that
        // was signed.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("uid", params.get("uid"));
        builder.appendQueryParameter("at", params.get("at"));
        builder.appendQueryParameter("sig", params.get("sig"));
        builder.appendQueryParameter("resolution", params.get("resolution"));
        // Method 0 is Volley's GET, with a null body; the user and reqTime are captured now, so
        // the response is handled against the user who made the request.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(0, builder.toString(), (org.json.JSONObject) null,
                new ProfileResponseListener(this, user, reqTime), new ProfileErrorListener(this, getActivity()));
        CyneFenApplication.getInstance().addRequestWithTag(jsonRequest, REQUEST_TAG);
    }

    public void toImproveInfo()
    {
        Intent toImproveInfoIntent = new Intent(MyApplyFragment.this.getActivity(),ImproveInfoActivity.class);
        startActivity(toImproveInfoIntent);
    }
    public void toAppliedJobsPage()
    {
        Intent toAppliedJobsPageIntent = new Intent(MyApplyFragment.this.getActivity(),AppliedJobCenterActivity.class);
        // startTab chooses the tab AppliedJobCenterActivity opens on: 0 here, and 1, 2 and 3 in
        // the three methods below.
        toAppliedJobsPageIntent.putExtra("startTab",0);
        startActivity(toAppliedJobsPageIntent);
    }
    public void toFocusAppliedJobsPage()
    {
        Intent toFocusAppliedJobsPageIntent = new Intent(MyApplyFragment.this.getActivity(),AppliedJobCenterActivity.class);
        toFocusAppliedJobsPageIntent.putExtra("startTab",1);
        startActivity(toFocusAppliedJobsPageIntent);
    }
    public void toFavoriteJobsPage()
    {
        Intent toFavoriteJobsPageIntent = new Intent(MyApplyFragment.this.getActivity(),AppliedJobCenterActivity.class);
        toFavoriteJobsPageIntent.putExtra("startTab",2);
        startActivity(toFavoriteJobsPageIntent);
    }
    public void toInvitedJobsPage()
    {
        Intent toInvitedJobsPageIntent = new Intent(MyApplyFragment.this.getActivity(),AppliedJobCenterActivity.class);
        toInvitedJobsPageIntent.putExtra("startTab",3);
        startActivity(toInvitedJobsPageIntent);
    }
    public void toSetting()
    {
        // A "to_setting" statistics event is recorded before settings are opened.
        StatService.onEvent(MyApplyFragment.this.getActivity(),"to_setting",null);
        Intent toSettingIntent = new Intent(MyApplyFragment.this.getActivity(), SettingsActivity.class);
        startActivity(toSettingIntent);
    }
    public void toAccountCenter()
    {
        Intent toAccountCenterIntent = new Intent(MyApplyFragment.this.getActivity(), AccountCenterActivity.class);
        startActivity(toAccountCenterIntent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null when the user was logged out at creation, because bind never ran.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(MyApplyFragment.this);
    }
    /**
     * Receives every String posted on the default bus; only "socialProfileUpdated" triggers a
     * reload, and any other string is ignored.
     */
    public void onEvent(String event)
    {
        switch (event)
        {
            case "socialProfileUpdated":
                loadSocialProfile();
                break;
            default:
                break;
        }
    }

    /**
     * Pull-to-refresh just repeats the profile load; the spinner is cleared by the response or
     * error listener, not here.
     */
    static class ProfileRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        final MyApplyFragment fragment;

        ProfileRefreshListener(MyApplyFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onRefresh() {
            fragment.loadSocialProfile();
        }
    }

    /**
     * Handles a profile response for the user captured when the request was made; startTime is
     * that request's reqTime.
     */
    static class ProfileResponseListener implements Response.Listener<JSONObject> {
        final MyApplyFragment fragment;

        final long startTime;

        final User user;

        ProfileResponseListener(MyApplyFragment fragment,User user,long startTime) {
            super();
            this.fragment = fragment;
            this.user = user;
            this.startTime = startTime;
        }

        @Override
        public void onResponse(JSONObject result) {
            Log.d(MyApplyFragment.TAG , "onResponse : " + result);
            // Any exception in here, such as a JSONException from a missing resultCode key, is
            // logged, and the code after the try still stops the spinner.
            try {
                int resultCode = result.getInt("resultCode");
                // A non-200 code shows failureCause and leaves the header unchanged.
                if (resultCode != 200) {
                    fragment.showErrorDialog(result.getString("failureCause"));
                }
                else {
                    // A 200 response with no profile key changes nothing on screen.
                    if (result.has("profile")) {
                        SocialProfile data = JobJSONHelper.parseSocialProfile(result.getJSONObject("profile"));
                        fragment.socialProfileLogic.saveSocialProfile(data);
                        // An empty or null profile name falls back to the logged-in user's name.
                        if (TextUtils.isEmpty(data.getName())) {
                            this.fragment.nameText.setText(user.getName());

                        }
                        else {
                            this.fragment.nameText.setText(data.getName());
                        }

                        // Placeholder portrait depends on the gender of the profile
                        int portraitPlaceHolder = 0;
                        // Gender mapping: null gives the neutral avatar, "female" the female one,
                        // and every other value, including "" or "male", the male one.
                        if (data.getGender() == null) {
                            portraitPlaceHolder = R.drawable.pic_default_avatar;
                        }
                        else if ("female".equals(data.getGender())) {
                            portraitPlaceHolder = R.drawable.pic_default_avatar_female;
                        }
                        else {
                            portraitPlaceHolder = R.drawable.pic_default_avatar_male;
                        }
                        // The same placeholder is shown while the image loads and if it fails to
                        // load.
                        PicassoImageHelper.loadUrl(ImagePathHelper.resolveImagePath(data.getPortraitSmall())).placeholder(portraitPlaceHolder).error(portraitPlaceHolder).into(this.fragment.portraitView);


                    }
                }
            }
            catch (Exception e) {
                Log.e(MyApplyFragment.TAG, "JsonObjectRequest onResponse error", e);
            }

            if (fragment.refreshLayout != null) {
                // The spinner is stopped later by a posted runnable, whose delay is computed from
                // startTime and 800 ms.
                this.fragment.refreshLayout.postDelayed(new StopRefreshingRunnable(this), DelayedToastRunnable.delay(startTime, 800L));
            }
        }


    }

    static class StopRefreshingRunnable implements Runnable {
        final ProfileResponseListener parent;

        StopRefreshingRunnable(ProfileResponseListener parent) {
            this.parent = parent;
        }

        @Override
        public void run() {
            // Guarded as ProfileErrorListener is: refreshLayout is null once the user has left the page.
            if (parent.fragment.refreshLayout != null) {
                parent.fragment.refreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Stops the spinner at once, with no delay, and adds nothing else to
     * BaseErrorResponseListener, which receives the activity as its context.
     */
    static class ProfileErrorListener extends BaseErrorResponseListener {

        final MyApplyFragment fragment;

        ProfileErrorListener(MyApplyFragment fragment, Context context) {
            super(context);
            this.fragment = fragment;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (fragment.refreshLayout != null) {
                fragment.refreshLayout.setRefreshing(false);
            }

        }
    }
}
