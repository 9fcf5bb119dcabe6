package com.cynefen.fragment.scene.list;

import android.os.AsyncTask;
import android.util.Log;

import com.cynefen.dto.scene.AtScenePost;
import com.cynefen.helper.job.JobJSONHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses off the main thread, then merges the posts on the main thread in onPostExecute.
 */
class BaseScenesFragment$3$1 extends AsyncTask<JSONObject, Void, List<AtScenePost>> {
    final BaseScenesFragment$3 listener;

    BaseScenesFragment$3$1(BaseScenesFragment$3 listener) {
        this.listener = listener;
    }

    @Override
    protected List<AtScenePost> doInBackground(JSONObject... params) {
        return parseScenes(params);
    }

    @Override
    protected void onPostExecute(List<AtScenePost> posts) {
        appendScenes(posts);
    }

    /**
     * Reads the "posts" array of the first argument. Posts reach atSceneLogic only when the array
     * is non-empty. On a JSON error, whatever was parsed so far is returned.
     */
    protected List<AtScenePost> parseScenes(JSONObject... params) {
        List<AtScenePost> posts = new ArrayList<>();
        try {
            JSONArray jsonArray = params[0].getJSONArray("posts");
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    posts.add(JobJSONHelper.parseAtScenePost(jsonArray.getJSONObject(i)));
                }
                Log.d(BaseScenesFragment.logTag, "json parse finished");
                listener.fragment.atSceneLogic.addPosts(posts);
            }
        } catch (JSONException e) {
            Log.e(BaseScenesFragment.logTag, "JsonObjectRequest onResponse error", e);
        }
        return posts;
    }

    protected void appendScenes(List<AtScenePost> posts) {
        super.onPostExecute(posts);
        // A null recyclerView means the view is gone, so the result is dropped.
        if (listener.fragment.recyclerView != null) {
            if (posts.size() > 0) {
                // Refresh pages go on top and load-more pages at the bottom, which keeps the list
                // newest-first.
                if (listener.isRefresh) {
                    listener.fragment.currentPosts.addAll(0, posts);
                } else {
                    listener.fragment.currentPosts.addAll(posts);
                }
                listener.fragment.currentAdapter.notifyDataSetChanged();
            }
            // A short load-more page ends paging, for example 7 posts where 10 were asked for. A
            // short refresh page never does.
            if (posts.size() < 10L && !listener.isRefresh) {
                listener.fragment.hasMore = false;
            }
            listener.fragment.setLoadMoreEnabled(listener.fragment.hideLoading2());
        }
    }
}
