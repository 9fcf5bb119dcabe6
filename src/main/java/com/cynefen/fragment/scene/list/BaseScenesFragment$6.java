package com.cynefen.fragment.scene.list;

import android.util.Log;

import com.android.volley.Response;
import com.cynefen.adapter.SceneAdapter;

import org.json.JSONObject;

class BaseScenesFragment$6 implements Response.Listener<JSONObject> {
    final BaseScenesFragment fragment;
    final String scenePid;
    final boolean like;

    BaseScenesFragment$6(BaseScenesFragment fragment, String scenePid, boolean like) {
        this.fragment = fragment;
        this.scenePid = scenePid;
        this.like = like;
    }

    /**
     * Pending marks clear in both adapters before parsing, so they clear even if the body is
     * malformed.
     */
    @Override
    public void onResponse(JSONObject response) {
        ((SceneAdapter) fragment.mainAdapter.getAdapter()).unmarkPending(scenePid);
        ((SceneAdapter) fragment.filterAdapter.getAdapter()).unmarkPending(scenePid);
        try {
            int resultCode = response.getInt("resultCode");
            if (resultCode != 200) {
                // A deleted scene gets a dialog when the flag is true and posts no failure event.
                // Any other non-200 code shows failureCause and posts a failure event.
                if (response.has("deleted")) {
                    boolean deleted = response.getBoolean("deleted");
                    if (deleted) {
                        fragment.showErrorDialog("该现场已被删除");
                    }
                } else {
                    String failureCause = response.getString("failureCause");
                    fragment.showErrorDialog(failureCause);
                    BaseScenesFragment.notifyLikeFailure(fragment, scenePid, like);
                }
            } else {
                // On 200 the server's likeCount goes out in the success event.
                int likeCount = response.getInt("likeCount");
                BaseScenesFragment.notifyLikeSuccess(fragment, scenePid, like, likeCount);
            }
        } catch (Exception e) {
            // Missing keys land here too and show the exception text in a dialog.
            Log.e(BaseScenesFragment.logTag, "JsonObjectRequest onResponse error", e);
            fragment.showErrorDialog(e.toString());
        }
    }
}
