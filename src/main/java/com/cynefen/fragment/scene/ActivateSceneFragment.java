/*
 * Gets the logged-in user's social profile and then tells other screens which step comes next.
 * When no profile is cached, loadProfile sends a signed GET through the application's Volley
 * queue, parses the reply in an AsyncTask and stores the result in UserLogic. Failures show the
 * empty state, whose click listener retries the load. onProfileReady then posts on the default
 * EventBus either the string "sceneActivated", for a complete profile, or a
 * ViewPagerFragmentChangeEvent that carries an ImproveInfoFragment and this fragment's pageIndex,
 * which arrives through setPageIndex. Logged-out users get an offline layout and no request is
 * sent.
 */
package com.cynefen.fragment.scene;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.adapter.JobCenterSectionsPagerAdapter;
import com.cynefen.mv_.model.dto.SocialProfile;
import com.cynefen.mv_.model.dto.User;
import com.cynefen.event.ViewPagerFragmentChangeEvent;
import com.cynefen.fragment.CynefenProgressFragment;
import com.cynefen.fragment.account.ImproveInfoFragment;
import com.cynefen.helper.ApiSigurnatureHelper;
import com.cynefen.helper.ApiUrlHelper;
import com.cynefen.helper.DensityHelper;
import com.cynefen.helper.job.JobJSONHelper;
import com.cynefen.http.BaseErrorResponseListener;
import com.cynefen.logic.UserLogic;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivateSceneFragment
        extends
            CynefenProgressFragment implements JobCenterSectionsPagerAdapter.FragmentPageIndexer {
    private Unbinder unbinder;

    static final String TAG = ActivateSceneFragment.class.getSimpleName();
    private static final String REQUEST_TAG = ActivateSceneFragment.class.getSimpleName();
    private int pageIndex;
    UserLogic userLogic;
    SocialProfile profile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // userLogic is assigned here, before onViewCreated and onResume read it.
        userLogic = getLogicHelper().getUserLogic();
        if (userLogic.isLoggedIn()) {
            // ButterKnife is bound only for the logged-in layout, so unbinder stays null
            // otherwise.
            rootView = inflater.inflate(R.layout.fragment_job_center_active_scene, container, false);
            unbinder = ButterKnife.bind(this, rootView);
        } else {
            rootView = inflater.inflate(R.layout.fragment_job_center_active_scene_offline, container, false);
        }
        // The chosen layout is left in the inherited rootView field, and the superclass call
        // supplies the view that is returned.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!userLogic.isLoggedIn()) {
            ensureViews();
        } else {

            profile = userLogic.getSocialProfile();
            // With a cached profile nothing is fetched here; onResume calls onProfileReady
            // instead.
            if (null == profile) {
                // Registered before the first load, so a failed attempt leaves a tappable empty
                // view that calls loadProfile again.
                setEmptyViewOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        loadProfile();
                    }
                });
                loadProfile();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // A completed load also sets profile, so every later resume posts the next-step event
        // again.
        if (null != profile) {
            onProfileReady();
        }
    }

    /**
     * 加载当前profile
     */
    final void loadProfile() {
        // 拼装url
        User user = userLogic.getUser();
        // The uid goes into both the path and the query string.
        String url = ApiUrlHelper.formatApiUrl("/social/%s/profile.json", user.getUid());

        // 拼装param
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", user.getUid());
        // at is the current time in epoch milliseconds, written as a decimal string.
        Long at = new DateTime().getMillis();
        params.put("at", at.toString());
        params.put("resolution", DensityHelper.getDensityName());
        // The signature covers uid, at and resolution and is computed with the user's token before
        // sig itself joins the map.
        String sig = ApiSigurnatureHelper.sign(params, userLogic.getToken());
        params.put("sig", sig);

        // 拼装成url的形式
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // All four parameters, sig included, travel as query parameters on the GET URL; the
        // request has no body.
        builder.appendQueryParameter("uid", params.get("uid"));
        builder.appendQueryParameter("at", params.get("at"));
        builder.appendQueryParameter("sig", params.get("sig"));
        builder.appendQueryParameter("resolution", params.get("resolution"));

        // 构造请求
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, builder.toString(),
                (JSONObject) null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(final JSONObject response) {
                        try {
                            // A missing or non-numeric resultCode throws JSONException, which the
                            // outer catch handles by showing the empty state.
                            int resultCode = response.getInt("resultCode");

                            if (resultCode == 200) {// 获取成功
                                // Parsing runs off the main thread, and only onPostExecute touches
                                // views.
                                new AsyncTask<JSONObject, Integer, Boolean>() {

                                    @Override
                                    protected void onPostExecute(final Boolean result) {
                                        handleResult(result);
                                    }

                                    protected void handleResult(Boolean result) {
                                        super.onPostExecute(result);
                                        ensureViews();
                                        if (!result) {
                                            showEmptyState();
                                        } else {
                                            onProfileReady();
                                        }
                                    }

                                    @Override
                                    protected Boolean doInBackground(JSONObject... params) {
                                        return parseProfile(params);
                                    }

                                    protected Boolean parseProfile(JSONObject... params) {
                                        // Returns true only when the reply has a profile object
                                        // that parses; a missing key or a JSONException gives
                                        // false and the empty state.
                                        if (params[0].has("profile")) {

                                            try {
                                                JSONObject profilesObj = params[0].getJSONObject("profile");
                                                // The parsed profile is written to this fragment and
                                                // to UserLogic on the background thread, before
                                                // onPostExecute runs.
                                                profile = JobJSONHelper.parseSocialProfile(profilesObj);
                                                userLogic.setSocialProfile(profile);
                                                return true;
                                            } catch (JSONException e) {
                                                Log.e(TAG, "failed to parse json.", e);
                                            }
                                        }
                                        return false;
                                    }
                                }.execute(response);

                            } else {
                                // Any resultCode other than 200 shows the server's failureCause in
                                // a dialog and then the empty state; if failureCause is absent,
                                // the outer catch shows the empty state instead.
                                showErrorDialog(response.getString("failureCause"));
                                showEmptyState();
                            }

                        } catch (Exception e) {
                            Log.e(TAG, "JsonObjectRequest onResponse error", e);
                            showEmptyState();
                        }

                    }
                },
                new BaseErrorResponseListener(getActivity()) {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        // The base listener handles the Volley error first, and the empty state
                        // then offers a retry.
                        showEmptyState();
                    }
                });
        // 显示加载进度提示
        showLoading();
        // 加入请求队列
        CyneFenApplication.getInstance().addRequestWithTag(jsObjRequest, REQUEST_TAG);
    }

    final void onProfileReady() {

        // Completeness is read from UserLogic, which a successful loadProfile has just updated.
        if (getLogicHelper().getUserLogic().isProfileComplete()) {
            // Subscribers receive a plain string here, not an event object.
            EventBus.getDefault().post("sceneActivated");
        } else {
            // 发送切换Event
            EventBus.getDefault().post(new ViewPagerFragmentChangeEvent(new ImproveInfoFragment(), getPageIndex()));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when the offline layout was used, because bind ran only for logged-in users.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }

    }

    @Override
    public void setPageIndex(int pageIndex) {
        // Becomes the page index carried by the ViewPagerFragmentChangeEvent that onProfileReady
        // posts.
        this.pageIndex = pageIndex;

    }

    public int getPageIndex() {
        return pageIndex;
    }
}
