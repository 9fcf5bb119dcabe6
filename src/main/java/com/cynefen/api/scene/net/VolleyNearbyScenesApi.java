/*
 * Fetches up to 30 scene posts near a position with a signed Volley GET on the same path the
 * create call posts to. The JSON "posts" array is parsed in a BaseAsyncTask off the main thread,
 * and the parsed list goes to the at-scene logic through addPosts. onPostExecute then returns the
 * list to the caller through Callback.onSuccess. An empty array gives onSuccess(null), and a
 * missing or non-array "posts" gives onError(null). Network errors reach onError with the Volley
 * error before the base error listener's own handling runs.
 */
package com.cynefen.api.scene.net;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.cynefen.CyneFenApplication;
import com.cynefen.api.scene.NearbyScenesApi;
import com.cynefen.async.BaseAsyncTask;
import com.cynefen.dto.draft.ScenePostInfo;
import com.cynefen.dto.scene.AtScenePost;
import com.cynefen.helper.ApiUrlHelper;
import com.cynefen.helper.job.JobJSONHelper;
import com.cynefen.http.BaseErrorResponseListener;
import com.cynefen.http.BaseResponseListener;
import com.cynefen.http.JsonObjectRequestExtend;
import com.cynefen.logic.LogicHelper;
import com.cynefen.utils.ParamsBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VolleyNearbyScenesApi implements NearbyScenesApi {
    private static final String TAG = VolleyNearbyScenesApi.class.getCanonicalName();
    /**
     * Tag passed with each request from this class to addRequestWithTag.
     */
    private static final String REQUEST_TAG = TAG + "_volley";
    /**
     * Taken from the application singleton when the instance is built. It is used during the
     * background parse to store the parsed posts.
     */
    LogicHelper logicHelper = CyneFenApplication.getInstance().getLogicHelper();

    @Override
    public void loadNearbyScenes(ScenePostInfo scenePostInfo, final Callback sceneCallback) {
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        String url = ApiUrlHelper.buildApiUrl("/scene/post.json");
        // The builder holds the URL, and build() supplies the request's URL argument below; the
        // request body is null.
        paramsBuilder.setUrl(url)
                .param("limit", String.valueOf(30))
                .timestamp()
                .uid()
                .resolution()
                .param("longitude", scenePostInfo.getLongitude())
                .param("latitude", scenePostInfo.getLatitude()).signed();
        JsonObjectRequestExtend getQPluginRequest = new JsonObjectRequestExtend(
                Request.Method.GET, paramsBuilder.build(), null,
                new BaseResponseListener<JSONObject>() {
                    @Override
                    public boolean shouldDeliver() {
                        // A response is marked for delivery only when a callback was supplied.
                        return sceneCallback != null;
                    }

                    @Override
                    public void onResponse(JSONObject result) {
                        try {
                            JSONArray postArray = result.getJSONArray("posts");
                            // An empty array skips the background task and reports null rather
                            // than an empty list.
                            if (postArray.length() > 0) {
                                // Passing null makes BaseAsyncTask's own callback hooks no-ops,
                                // and the result is routed by the overridden onPostExecute
                                // instead.
                                new BaseAsyncTask<JSONArray, Void, List<AtScenePost>>(null) {
                                    @Override
                                    protected List<AtScenePost> doInBackground(JSONArray... params) {
                                        JSONArray postArray = params[0];
                                        List<AtScenePost> atScenePostList = new ArrayList<AtScenePost>();
                                        // Each index yields one list entry. An element that can't
                                        // be read as an object is logged, and the parser is then
                                        // called with null for that index.
                                        for (int i = 0; i < postArray.length(); i++) {
                                            JSONObject postObject = null;
                                            try {
                                                postObject = postArray.getJSONObject(i);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            atScenePostList.add(JobJSONHelper.parseAtScenePost(postObject));
                                        }
                                        // This runs on the background thread before delivery, so
                                        // the logic layer already holds the posts when onSuccess
                                        // fires.
                                        logicHelper.getAtSceneLogic().addPosts(atScenePostList);
                                        return atScenePostList;
                                    }

                                    @Override
                                    protected void onPostExecute(List<AtScenePost> atScenePostList) {
                                        // Replaces the base onPostExecute without calling super
                                        // and passes the list straight to sceneCallback on the
                                        // main thread.
                                        deliverResult(atScenePostList);
                                    }

                                    protected void deliverResult(List<AtScenePost> result) {
                                        sceneCallback.onSuccess(result);
                                    }
                                }.execute(postArray);
                            } else {
                                sceneCallback.onSuccess(null);
                            }
                        } catch (JSONException e) {
                            // A missing or non-array "posts" key lands here and is reported with a
                            // null error.
                            sceneCallback.onError(null);
                        }
                    }
                }, new BaseErrorResponseListener(CyneFenApplication.getInstance()) {
            @Override
            public boolean shouldShowError() {
                return sceneCallback != null;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // The caller is told first, then the base listener handles the same error.
                sceneCallback.onError(error);
                super.onErrorResponse(error);
            }
        });
        CyneFenApplication.getInstance().addRequestWithTag(getQPluginRequest, REQUEST_TAG);
    }
}
