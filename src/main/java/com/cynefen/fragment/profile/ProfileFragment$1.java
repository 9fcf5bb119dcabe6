package com.cynefen.fragment.profile;

import android.util.Log;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Success listener for the profile submit request.
 */
class ProfileFragment$1 implements Response.Listener<JSONObject> {

	final ProfileFragment fragment;


	ProfileFragment$1(ProfileFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onResponse(JSONObject response) {
		// The indicator is hidden first, so every outcome below starts with it gone.
		fragment.hideLoading("ProfileFragment.submit");
		try {
			int code = response.getInt("resultCode");
			if (code != 200) {
				if (response.has("failureCause")) {
					// failureCause is either a single message or an array of messages
					String cause = response.optJSONArray("failureCause") == null ? response.getString("failureCause") : null;
					if (cause != null) {
						fragment.showToast(cause);
					} else {
						JSONArray array = response.getJSONArray("failureCause");
						List errors = new ArrayList();
						for (int i = 0; i < array.length(); i++) {
							errors.add(array.getString(i));
						}
						fragment.showList(errors);
					}
				}
			} else {
				fragment.showErrorDialog(fragment.getActivity().getString(2131362492));
			}
		} catch (Exception e) {
			Log.e(ProfileFragment.TAG, "JsonObjectRequest onResponse error", e);
			fragment.showErrorDialog(fragment.getString(2131361952));
		}
	}
}
