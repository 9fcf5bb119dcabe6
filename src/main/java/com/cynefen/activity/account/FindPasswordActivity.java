/*
 * Lets a user request a password reset. send trims the account field and rejects an empty value
 * with a dialog; otherwise it signs user and at and sends them as a GET to /password/forgot.json.
 * A 200 result opens ResetPasswordMailSentActivity and closes this screen, while other results
 * show failureCause as one message or as a list. The loading dialog is shown and cancelled under
 * the "FindPassword" tag, which also tags the queued request.
 */
package com.cynefen.activity.account;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.activity.BaseActivity;
import com.cynefen.helper.ApiSigurnatureHelper;
import com.cynefen.helper.ApiUrlHelper;
import com.cynefen.http.BaseErrorResponseListener;
import com.cynefen.utils.strings.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONObject;

public class FindPasswordActivity extends BaseActivity {

    static final String TAG = FindPasswordActivity.class.getSimpleName();

    /**
     * Set by FindPasswordActivity$$ViewInjector; send reads it.
     */
    EditText account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903149);
        ButterKnife.bind(this);
        setupToolbar(getString(R.string.text_find_password_title));
    }

    /**
     * The clicked view is not used; the result depends only on the account field.
     */
    public void send(View btnSend) {

        String account = this.account.getText().toString();
        account = StringUtils.trim(account);
        // The emptiness check runs on the value returned by StringUtils.trim.
        if (TextUtils.isEmpty(account)) {
            showDialog(getString(R.string.error_find_password_account_empty));
            return;
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("user", account);
            params.put("at", Long.valueOf(new DateTime().getMillis()).toString());
            // Signed over user and at only, since "sig" is put after sign returns; no user token
            // is involved.
            params.put("sig", ApiSigurnatureHelper.sign(params, ""));

            Uri.Builder builder =
                    Uri.parse(ApiUrlHelper.buildApiUrl("/password/forgot.json"))
                            .buildUpon();
            builder.appendQueryParameter("user", params.get("user"));
            builder.appendQueryParameter("at", params.get("at"));
            builder.appendQueryParameter("sig", params.get("sig"));

            // The (JSONObject) null cast selects Volley's constructor that takes a JSON request
            // body, and no body is sent.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                    builder
                            .toString(), (JSONObject) null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Cancelled under the same tag it was shown with, before any branch, so the
                    // dialog closes on every response.
                    cancelLoadingDialog("FindPassword");
                    try {
                        int resultCode = response.getInt("resultCode");
                        if (resultCode == 200) {
                            Intent intent = new Intent(FindPasswordActivity.this, ResetPasswordMailSentActivity.class);
                            startActivity(intent);
                            // finish removes this form, so going back from the confirmation screen
                            // does not return to it.
                            FindPasswordActivity.this.finish();
                        } else {
                            if (response.has("failureCause")) {
                                // optJSONArray is null when failureCause is not an array, so a
                                // plain value is read as one string. An array goes to the else
                                // branch, which collects every entry for a list dialog. When
                                // failureCause is absent, nothing is shown.
                                String errorMessage = response.optJSONArray("failureCause") == null
                                        ? response.getString("failureCause") : null;
                                if (errorMessage != null) {
                                    FindPasswordActivity.this.showDialog(errorMessage);
                                } else {
                                    JSONArray array = response.getJSONArray("failureCause");
                                    List<String> errorMessages = new ArrayList<String>();
                                    for (int i = 0; i < array.length(); i++) {
                                        errorMessages.add(array.getString(i));
                                    }
                                    FindPasswordActivity.this.showDialog(errorMessages);
                                }
                            }
                        }

                    } catch (Exception e) {
                        // Failures reading the response are only logged; the user sees no message.
                        Log.e(TAG, "JsonObjectRequest onResponse error", e);
                    }
                }
            }, new BaseErrorResponseListener(this) {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The base handling runs first, then the tagged dialog is cancelled.
                    super.onErrorResponse(error);
                    cancelLoadingDialog("FindPassword");
                }
            });

            showCancelableLoadingDialog("FindPassword");
            CyneFenApplication.getInstance().addRequestWithTag(jsonObjectRequest, "FindPassword");
        }
    }
}
