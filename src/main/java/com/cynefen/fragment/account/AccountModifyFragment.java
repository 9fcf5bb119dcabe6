/*
 * Lets the user change their email address and username, confirmed by their password. onCreateView
 * binds the views and fills them from the host activity's current user. submit trims and checks
 * all three inputs, collecting every problem into one list, and then either shows that list or
 * posts a signed form to the profile endpoint. Both the response listener and the error listener
 * close the loading state opened under the same tag the request is queued with. The response
 * listener then reports success, the server's failure messages or a generic error.
 */
package com.cynefen.fragment.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.activity.account.AccountCenterActivity;
import com.cynefen.common.Constants;
import com.cynefen.mv_.model.dto.User;
import com.cynefen.fragment.BaseFragment;
import com.cynefen.helper.ApiSigurnatureHelper;
import com.cynefen.helper.ApiUrlHelper;
import com.cynefen.helper.Validator;
import com.cynefen.http.BaseErrorResponseListener;
import com.cynefen.http.JsonObjectPostRequest;
import com.cynefen.logic.UserLogic;
import com.cynefen.utils.strings.StringUtils;
import com.cynefen.ui.widget.AutoCompleteEditText;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 编辑邮箱、用户名
 */
public class AccountModifyFragment extends BaseFragment {
	
	static final String 		TAG 				= AccountModifyFragment.class.getSimpleName();
	private static final String CLASS_TAG 			= AccountModifyFragment.class.getSimpleName();
	AutoCompleteEditText 		emailView;
	EditText 							usernameView;
	EditText							passwordView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_account_modify, container, false);
		ButterKnife.bind(this, rootView);
		// The host must be an AccountCenterActivity, or this cast throws; its current user seeds
		// the two editable fields.
		User user = ((AccountCenterActivity) getActivity()).getCurrentUser();
		emailView.setText(user.getMail());
		usernameView.setText(user.getName());
		emailView.setStartAtSymbol("@");
		emailView.setAutoCompleteList(getResources().getStringArray(R.array.email_suffix));
		return rootView;
	}
	
	public void submit() {
		List<String> errorList = new ArrayList<String>();
		String trimmedUsername = StringUtils.trim(usernameView.getText().toString());
		if (TextUtils.isEmpty(trimmedUsername)) {
			errorList.add(getString(R.string.error_username_empty));
		} else {
			// Checks are not exclusive: a 25-character name with disallowed characters adds both
			// the too-long and the invalid message.
			if (trimmedUsername.length() > 20) {
				errorList.add(getString(R.string.error_username_too_long));
				
			}
			if (!Validator.isValidName(trimmedUsername)) {
				errorList.add(getString(R.string.error_username_invalid));
				
			}
		}
		
		String trimmedEmail = StringUtils.trim(emailView.getText().toString());
		if (TextUtils.isEmpty(trimmedEmail)) {
			errorList.add(getString(R.string.error_email_empty));
		} else {
			
			
			if (trimmedEmail.length() > 100) {
				errorList.add(getString(R.string.error_email_too_long));
				
			}
				
			if (!Constants.Patterns.EMAIL_PATTERN.matcher(trimmedEmail).matches()) {
				errorList.add(getString(R.string.error_email_invalid));
				
			}
		}
		
		// The password is only required to be non-empty after trimming; its content is left for
		// the server to verify.
		String trimmedPasswd = StringUtils.trim((passwordView.getText().toString()));
		if (TextUtils.isEmpty(trimmedPasswd)) {
			errorList.add(getString(R.string.error_not_valid_passwd));
		}
		
		// Every field is checked before anything is reported, so the user sees all problems at
		// once, for example both an empty username and a malformed email.
		if (errorList.size() > 0) {
			showList(errorList);
		} else {
			// The uid and signing token come from the user logic helper, not from the activity
			// user shown in the form.
			UserLogic logic = getLogicHelper().getUserLogic();
			User user = logic.getUser();
			String requestUrl = ApiUrlHelper.buildApiUrl("/profile/basic.json");
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid", user.getUid());
			params.put("password", trimmedPasswd);
			params.put("username", trimmedUsername);
			params.put("email", trimmedEmail);
			// The current time in milliseconds, as a decimal string, is added before signing so
			// the timestamp is covered by the signature; sig itself is absent from the map when
			// sign reads it.
			params.put("at", Long.valueOf(new DateTime().getMillis()).toString());
			// signature over all request parameters
			params.put("sig", ApiSigurnatureHelper.sign(params, logic.getToken()));
			JsonObjectPostRequest request = new JsonObjectPostRequest(
					requestUrl, 
					new Response.Listener<JSONObject> () {
				@Override
				public void onResponse(JSONObject response) {
					// The key matches the showLoading call and request tag below, so this closes
					// the spinner opened for this request.
					hideLoading("AccountModify.submit");
					try {
						int resultCode = response.getInt("resultCode");
						if (resultCode == 200) { // success
							showErrorDialog(getActivity().getString(R.string.toast_account_modify_success));
							// Clearing the password after success means any further change needs
							// the password typed again.
							passwordView.setText(null);
						} else if (response.has("failureCause")) { // error
							String errorMsg = response.getString("failureCause");
							// optJSONArray returns null when failureCause is a plain string, so
							// that single message is toasted; an array is expanded into the error
							// list instead.
							if (response.optJSONArray("failureCause") == null) {
								showToast(errorMsg);
							} else {
								JSONArray errorMsgs = response.getJSONArray("failureCause");
								List<String> errorList = new ArrayList<String>();
								for (int i = 0; i < errorMsgs.length(); i++) {
									errorList.add(errorMsgs.getString(i));
								}
								showList(errorList);
							}
						}
						
					} catch (Exception e) {
						// A missing or non-integer resultCode, or any other exception in parsing,
						// ends up here with a generic failure dialog.
						Log.e(TAG, "JsonObjectRequest onResponse error",e);
						showErrorDialog(getString(R.string.error_default_fail));
					}
				}
			}, new BaseErrorResponseListener(getActivity()){	
				@Override
				public void onErrorResponse(VolleyError error) {
					// The base listener reports the network error first, then the loading state
					// opened for this request is closed.
					super.onErrorResponse(error);
					hideLoading("AccountModify.submit");
				}
				
			}, params);
			
			// Loading is shown before the request is queued, and the same tag used for hideLoading
			// is attached to the request.
			showLoading("AccountModify.submit");
			CyneFenApplication.getInstance().addRequestWithTag(request, "AccountModify.submit");
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregisters this fragment from the default EventBus when its view is torn down.
		EventBus.getDefault().unregister(this);
	}

}
