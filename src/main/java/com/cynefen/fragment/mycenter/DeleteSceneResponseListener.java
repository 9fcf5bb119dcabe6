/*
 * Reads the server's JSON reply to a delete. A resultCode of 200 passes control to onSceneDeleted,
 * which clears the deleting flag. Any other code clears the flag here and shows failureCause. A
 * missing field or a non-numeric code throws, and the catch also clears the flag and shows the
 * exception text.
 */
package com.cynefen.fragment.mycenter;

import android.util.Log;

import com.cynefen.http.BaseResponseListener;

import org.json.JSONObject;

class DeleteSceneResponseListener extends BaseResponseListener<JSONObject> {
    private final AttenSenceListFragment fragment;
    private final String sceneId;
    private final int position;

    DeleteSceneResponseListener(AttenSenceListFragment fragment, String sceneId, int position) {
        super();
        this.fragment = fragment;
        this.sceneId = sceneId;
        this.position = position;
    }

    @Override
    public boolean shouldDeliver() {
        return true;
    }

    @Override
    public void onResponse(JSONObject json) {
        Log.d(AttenSenceListFragment.LOG_TAG, "onResponse : " + json);
        try {
            final int resultCode = json.getInt("resultCode");
            if (resultCode == 200) {
                fragment.onSceneDeleted(sceneId, position);
            } else {
                fragment.deleting = false;
                // For example, {"resultCode":500} clears the flag, then getString throws. The
                // catch then shows the exception text instead of a failure cause.
                final String errMsg = json.getString("failureCause");
                fragment.showErrorDialog(errMsg);
            }
        } catch (Exception e) {
            Log.e(AttenSenceListFragment.LOG_TAG, "JsonObjectRequest onResponse error", e);
            fragment.deleting = false;
            fragment.showErrorDialog(e.toString());
        }
    }
}
