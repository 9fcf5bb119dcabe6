/*
 * Shows the universities of the province passed in the launching intent, lets the user jump
 * through them by alphabet section, and on a tap fetches that university's colleges. onCreate
 * wires the shared universities list into the adapter, hooks the side selector to the layout
 * manager and starts the university download, whose response refills that same list. A tap cancels
 * pending requests under the shared tag and then either posts a UniversityChosenEvent when the
 * university has no colleges or opens CollegePickerActivity with the colleges. The activity is on
 * the EventBus from onCreate to onDestroy, and any UniversityChosenEvent it receives finishes it.
 * Back leads to the province picker instead of the previous screen.
 */
package com.cynefen.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.activity.BaseActivity;
import com.cynefen.ui.activity.job.CompanyDetailActivity;
import com.cynefen.adapter.SingleLineAdapter;
import com.cynefen.adapter.UniversityAdapter;
import com.cynefen.mv_.model.dto.City;
import com.cynefen.dto.Profile.College;
import com.cynefen.dto.Profile.University;
import com.cynefen.mv_.model.dto.User;
import com.cynefen.event.UniversityChosenEvent;
import com.cynefen.helper.ApiSigurnatureHelper;
import com.cynefen.helper.ApiUrlHelper;
import com.cynefen.http.BaseErrorResponseListener;
import com.cynefen.logic.UserLogic;
import com.cynefen.logic.impl.UserLogicImpl;
import com.cynefen.ui.view.DividerItemDecoration;
import com.cynefen.ui.widget.AlphabetIndexView;
import com.cynefen.ui.widget.UniversitiesSideSelector;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONObject;

public class UniversityPickerActivity extends BaseActivity {

    static final String TAG = UniversityPickerActivity.class.getSimpleName();

    /**
     * Tag for both requests made here, so the cancelAll in loadColleges drops whichever university
     * or college request is still pending.
     */
    private static final String requestTag = CompanyDetailActivity.class.getSimpleName();

    RecyclerView universitiesRecyclerView;
    UniversitiesSideSelector sideSelector;
    View alphabetMarkerContainer;

    UniversityAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Filled in place by loadUniversities; the click handler indexes it with the adapter position,
     * so it must hold exactly what the adapter shows.
     */
    List<University> universities;
    /**
     * Its code is sent as the locale parameter of the university request.
     */
    private City province;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_university_picker);
        ButterKnife.bind(this);
        // The extra must be present: loadUniversities calls getCode on it without a null check.
        province = (City) getIntent().getSerializableExtra("bundleProvince");
        universities = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this);
        universitiesRecyclerView.setLayoutManager(layoutManager);
        // The adapter gets the selector's sections so it can act as the selector's index at the
        // setSelectionIndexer call below.
        adapter = new UniversityAdapter(universities, sideSelector.getSections());
        adapter.setOnItemClickListener(new SingleLineAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                // The position comes from the adapter and is valid only while universities matches
                // the displayed rows.
                University university = universities.get(position);
                loadColleges(university);
            }

        });
        universitiesRecyclerView.setAdapter(adapter);
        sideSelector.setSelectionIndexer(adapter);
        sideSelector.setSectionSelectedListener(new AlphabetIndexView.SectionSelectedListener() {
            @Override
            public void onSectionSelected(int position) {
                // An offset of 0 puts the first item of the chosen section at the top of the list.
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        });
        sideSelector.setAlphaBetMarkerContainer(alphabetMarkerContainer);
        DividerItemDecoration decoration = new DividerItemDecoration(this, 1);
        universitiesRecyclerView.addItemDecoration(decoration);
        // The request runs asynchronously; its callbacks touch adapter and universities, which are
        // both set up above.
        loadUniversities(province);
        setupToolbar(getString(R.string.text_choose_university));
        // Without this registration onEvent is never called; it is paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Signs uid, locale and the current epoch milliseconds with the user's token, then sends those
     * four values as query parameters.
     */
    private void loadUniversities(City city) {
        // getUser must return a user, since getUid is called on it without a check.
        UserLogic userLogic = new UserLogicImpl();
        User me = userLogic.getUser();
        String url = ApiUrlHelper.buildApiUrl("/universities.json");
        Map<String, String> params = new HashMap<>();
        params.put("uid", me.getUid());
        params.put("locale", city.getCode());
        params.put("at", new DateTime().getMillis() + "");
        String signature = ApiSigurnatureHelper.sign(params, userLogic.getToken());
        // The signature is computed before sig is added, so it covers only uid, locale and at.
        params.put("sig", signature);
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("uid", params.get("uid"));
        builder.appendQueryParameter("locale", params.get("locale"));
        builder.appendQueryParameter("at", params.get("at"));
        builder.appendQueryParameter("sig", params.get("sig"));
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, builder.toString(), (JSONObject) null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The dialog is hidden first so it closes on success, on a non-200 result and on a
                // parse error alike.
                hideLoadingDialog();
                try {
                    int resultCode = response.getInt("resultCode");
                    if (resultCode == 200) {
                        // Clearing first makes a reload replace the list instead of appending to
                        // it.
                        universities.clear();
                        JSONArray universityArray = response.getJSONArray("universities");
                        for (int i = 0; i < universityArray.length(); i++) {
                            JSONObject universityObj = universityArray.getJSONObject(i);
                            University university = new University();
                            university.setName(universityObj.getString("name"));
                            university.setId(universityObj.getString("id"));
                            // Each entry must have name, id and index; a missing key throws into
                            // the catch below, leaving the rows parsed so far in the list without
                            // a notify.
                            university.setIndex(universityObj.getString("index"));
                            universities.add(university);
                        }
                        // One notify after the whole loop rather than one per row.
                        adapter.notifyDataSetChanged();
                    } else {
                        // On a non-200 resultCode the list is left unchanged and the server's
                        // failureCause is shown.
                        showToast(response.getString("failureCause"));
                    }

                } catch (Exception e) {
                    Log.e(TAG, "JsonObjectRequest onResponse error", e);
                    showToast(getString(R.string.toast_error_happened));
                }
            }
        }, new BaseErrorResponseListener(this) {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The base listener handles the error first; hiding the dialog here closes the one
                // shown before queueing.
                super.onErrorResponse(volleyError);
                hideLoadingDialog();
            }
        });
        // Shown before queueing so that either callback can hide it.
        showLoadingDialog();
        CyneFenApplication.getInstance().addRequestWithTag(request, requestTag);
    }

    /**
     * Unlike the university request, this shows no loading dialog and signs only the timestamp,
     * passing an empty string instead of the user's token.
     */
    private void loadColleges(final University university) {
        // A second tap thus cancels the first tap's college request, so only the latest tap opens
        // a picker or posts an event.
        CyneFenApplication.getInstance().cancelAll(requestTag);
        // The id fills the %s, so id 42 gives the path /universities/42/colleges.json.
        String url = ApiUrlHelper.formatApiUrl("/universities/%s/colleges.json", university.getId());
        Map<String, String> params = new HashMap<>();
        params.put("at", new DateTime().getMillis() + "");
        String signature = ApiSigurnatureHelper.sign(params, "");
        params.put("sig", signature);
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("at", params.get("at"));
        builder.appendQueryParameter("sig", params.get("sig"));
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, builder.toString(), (JSONObject) null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    int resultCode = response.getInt("resultCode");
                    if (resultCode == 200) {
                        JSONArray collegeArray = response.getJSONArray("colleges");
                        // A university without colleges is chosen directly
                        if (collegeArray.length() == 0) {
                            UniversityChosenEvent event = new UniversityChosenEvent();
                            event.setUniversity(university);
                            // This activity's own onEvent receives the event and finishes the
                            // screen.
                            EventBus.getDefault().post(event);
                        } else {
                            // The list travels as a Parcelable ArrayList under "bundleColleges",
                            // together with the university under "bundleUniversity".
                            ArrayList<College> colleges = new ArrayList<College>();
                            for (int i = 0; i < collegeArray.length(); i++) {
                                // Each college needs name and id; a missing key ends in the catch
                                // below and nothing is opened.
                                JSONObject universityObj = collegeArray.getJSONObject(i);
                                College college = new College();
                                college.setName(universityObj.getString("name"));
                                college.setId(universityObj.getString("id"));
                                colleges.add(college);
                            }
                            Intent intent = new Intent(UniversityPickerActivity.this, CollegePickerActivity.class);
                            intent.putExtra("bundleUniversity", university);
                            intent.putParcelableArrayListExtra("bundleColleges", colleges);
                            startActivity(intent);
                        }
                    } else {
                        showToast(response.getString("failureCause"));
                    }

                } catch (Exception e) {
                    Log.e(TAG, "JsonObjectRequest onResponse error", e);
                    showToast(getString(R.string.toast_error_happened));
                }
            }
        }, new BaseErrorResponseListener(this) {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Only delegates, since no loading dialog was shown for this request.
                super.onErrorResponse(volleyError);
            }
        });
        CyneFenApplication.getInstance().addRequestWithTag(request, requestTag);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Back always reopens the province picker with the targetUniversity marker and finishes
        // this screen, so it does not stay on the stack.
        Intent intent = new Intent(this, ProvincePickerActivity.class);
        intent.putExtra("bundleTarget", "targetUniversity");
        startActivity(intent);
        finish();
    }

    /**
     * Called by EventBus for UniversityChosenEvent by the onEvent naming rule, whatever posted the
     * event.
     */
    public void onEvent(UniversityChosenEvent event) {
        finish();
    }
}
