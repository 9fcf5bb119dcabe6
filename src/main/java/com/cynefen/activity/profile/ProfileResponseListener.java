/*
 * Handles the JSON reply to the profile POST. The loading dialog is closed first on every path. A
 * resultCode of 200 marks the activity's profile as updated and finishes it. Any other code shows
 * failureCause, which may be a single string or an array of strings.
 */
package com.cynefen.activity.profile;

import android.util.Log;

import com.android.volley.Response;
import com.cynefen.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ProfileResponseListener
implements Response.Listener<JSONObject>
{
    final ProfileActivity activity;

    ProfileResponseListener(ProfileActivity activity) {
    	this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject jo) {
        activity.cancelLoadingDialog((Object) "Profile.submit");
        try {
            // A non-200 result without failureCause shows nothing and leaves the screen open.
            if (jo.getInt("resultCode") != 200) {
                if (jo.has("failureCause")) {
                    // failureCause 可能是单个字符串，也可能是字符串数组
                    String failureCause = jo.optJSONArray("failureCause") == null ? jo.getString("failureCause") : null;
                    if (failureCause != null) {
                        activity.showDialog(failureCause);
                    } else {
                        JSONArray jsonArray = jo.getJSONArray("failureCause");
                        List<String> failureCauses = new ArrayList<String>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            failureCauses.add(jsonArray.getString(i));
                        }
                        activity.showDialog(failureCauses);
                    }
                }
            } else {
            	// Set before finish so that onDestroy posts "profileUpdated".
            	activity.profileUpdated = true;
            	activity.finish();
            }
        } catch (Exception e) {
            // A missing or non-integer resultCode throws JSONException and ends here, and the user
            // sees only a generic toast.
            Log.e(ProfileActivity.TAG, "JsonObjectRequest onResponse error", e);
            activity.showToast(activity.getString(R.string.request_error_unknow));
        }
    }
}
