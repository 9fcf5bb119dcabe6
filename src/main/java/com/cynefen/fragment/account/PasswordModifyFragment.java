/*
 * Lets the signed-in user change their password: submit checks three trimmed fields and, if all
 * pass, sends a signed POST with the current and new password through
 * CyneFenApplication.addRequestWithTag. Validation errors are gathered and shown together in one
 * list. The tag "PasswordModify.submit" ties the loading indicator to the request, and both the
 * response and error listeners hide it. A 200 reply clears the form; otherwise the server's
 * failureCause, as one string or a list, is shown.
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
import com.cynefen.mv_.model.dto.User;
import com.cynefen.fragment.BaseFragment;
import com.cynefen.helper.ApiSigurnatureHelper;
import com.cynefen.helper.ApiUrlHelper;
import com.cynefen.http.BaseErrorResponseListener;
import com.cynefen.http.JsonObjectPostRequest;
import com.cynefen.logic.UserLogic;
import com.cynefen.utils.strings.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONObject;

public class PasswordModifyFragment extends BaseFragment {

    private static final String CLASS_SIMPLE_NAME = PasswordModifyFragment.class.getSimpleName();
    static final String LOG_TAG = PasswordModifyFragment.class.getSimpleName();


    EditText currentPassword;
    EditText newPassword;
    EditText confirmNewPassword;

    public PasswordModifyFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_password_modify, container, false);
        ButterKnife.bind(this, contentView);
        return contentView;

    }

    /**
     * Each empty field adds its own message, and the match check runs only when the confirmation
     * is non-empty. Example: new empty and confirm "abc" gives two messages, empty new password
     * and mismatch; all three empty gives three.
     */
    public void submit() {
        List<String> errorList = new ArrayList<>();
        String currentPwdContent = StringUtils.trim(currentPassword.getText().toString());
        if (TextUtils.isEmpty(currentPwdContent)) {
            errorList.add(getString(R.string.empty_current_password));
        }
        String newPwdContent = StringUtils.trim(newPassword.getText().toString());
        if (TextUtils.isEmpty(newPwdContent)) {
            errorList.add(getString(R.string.empty_new_password));
        }
        String newRePwdContent = StringUtils.trim(confirmNewPassword.getText().toString());
        if (TextUtils.isEmpty(newRePwdContent)) {
            errorList.add(getString(R.string.empty_confirm_new_password));
        }
        else if (!newPwdContent.equals(newRePwdContent)) {
            errorList.add(getString(R.string.not_equals_for_new_password));
        }
        if (errorList.size() > 0) {
            showList(errorList);
            // 表单有错误
            // 显示错误信息
        } else {
            UserLogic userLogic = getLogicHelper().getUserLogic();
            User user = userLogic.getUser();

            String modifyPwdUrl = ApiUrlHelper.buildApiUrl("/profile/password.json");
            Map<String, String> parameters = new HashMap<>();
            parameters.put("uid", user.getUid());
            parameters.put("password", currentPwdContent);
            parameters.put("newPassword", newPwdContent);
            DateTime initTimestamp = new DateTime();
            // at is the current time in epoch milliseconds as a decimal string; for example, 1500
            // ms after the epoch becomes "1500".
            parameters.put("at", new Long(initTimestamp.getMillis()).toString());
            // The signature covers uid, password, newPassword and at; sig is added after signing
            // so it is not part of its own input.
            parameters.put("sig", ApiSigurnatureHelper.sign(parameters, userLogic.getToken()));

            JsonObjectPostRequest modifyPasswordRequest = new JsonObjectPostRequest(modifyPwdUrl, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Hidden first, so the indicator closes on every path through the response,
                    // including the catch.
                    hideLoading("PasswordModify.submit");
                    try {
                        int resultCode = response.getInt("resultCode");
                        if (resultCode == 200) {
                            showErrorDialog(getActivity().getString(R.string.qbt_success_alert_dialog));
                            // Cleared only on success, so after a rejection the entries stay for
                            // the user to correct.
                            currentPassword.setText(null);
                            newPassword.setText(null);
                            confirmNewPassword.setText(null);
                        } else {
                            // A non-200 reply without failureCause shows nothing beyond closing
                            // the loading indicator.
                            if (response.has("failureCause")) {// 失败
                                // optJSONArray returns null when failureCause is not an array, so
                                // a plain string goes to a toast, while an array such as ["a","b"]
                                // goes to showList as two entries.
                                String failureCauseString = response.optJSONArray("failureCause") == null ? response.getString("failureCause") : null;
                                if (failureCauseString != null) {
                                    showToast(failureCauseString);
                                } else {
                                    JSONArray errorArray = response.getJSONArray("failureCause");
                                    List<String> errorList = new ArrayList<String>();
                                    for (int i = 0; i < errorArray.length(); i++) {
                                        errorList.add(errorArray.getString(i));
                                    }
                                    showList(errorList);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while reading the reply, not only a JSON error, ends here
                        // and shows the parse error dialog.
                        Log.e(LOG_TAG, "JsonObjectRequest onResponse error", e);
                        showErrorDialog(getString(R.string.parse_exception));
                    }
                }
            }, new BaseErrorResponseListener(getActivity()) {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // The base listener handles the Volley error first; the indicator is then
                    // hidden under the same tag.
                    super.onErrorResponse(volleyError);
                    hideLoading("PasswordModify.submit");
                }
            }, parameters);
            // Opened before queuing, with the same tag as the request and the later hideLoading
            // calls.
            showLoading("PasswordModify.submit");
            CyneFenApplication.getInstance().addRequestWithTag(modifyPasswordRequest, "PasswordModify.submit");
        }
    }
}
