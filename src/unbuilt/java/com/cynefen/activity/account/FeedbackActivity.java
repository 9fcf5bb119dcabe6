/*
 * Collects feedback text and an email, validates both, and POSTs them, signed, to /feedback.json.
 * send gathers every validation message before showing them together, so one submit can report
 * several problems. On success both fields are cleared; on a non-200 result failureCause is shown
 * as one message or as a list. When the user is logged in, their uid is included and their token
 * signs the request. The loading dialog and the request share the "Feedback" tag.
 */
package com.cynefen.activity.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.mobstat.StatService;
import com.cynefen.CyneFenApplication;
import com.cynefen.activity.BaseActivity;
import com.cynefen.constants.Constant;
import com.cynefen.helper.ApiSigurnatureHelper;
import com.cynefen.helper.ApiUrlHelper;
import com.cynefen.http.BaseErrorResponseListener;
import com.cynefen.http.JsonObjectPostRequest;
import com.cynefen.logic.UserLogic;
import com.cynefen.utils.common.lang3.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity {

    static final String TAG = FeedbackActivity.class.getSimpleName();

    /**
     * Set by FeedbackActivity$$ViewInjector; send reads both.
     */
    EditText content;
    EditText email;

    private UserLogic userLogic = getLogicHelper().getUserLogic();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903148);
        ButterKnife.a(this);
        setupToolbar(getString(2131362121));
    }

    public void send(View btnSend) {

        // Messages accumulate here instead of returning at the first error.
        List<String> errorMessages = new ArrayList<>();

        String content = this.content.getText().toString();
        content = StringUtils.a(content);
        if (TextUtils.isEmpty(content)) {
            errorMessages.add(getString(2131361945));
        }

        // The length and pattern checks run only for a non-empty email, and both can fail at once.
        // For example, a 120-character string that does not match EMAIL_PATTERN adds two messages.
        String email = this.email.getText().toString();
        email = StringUtils.a(email);
        if (TextUtils.isEmpty(email)) {
            errorMessages.add(getString(2131361954));
        } else {
            if (email.length() > 100) {
                errorMessages.add(getString(2131361956));
            }
            if (!Constant.Account.EMAIL_PATTERN.matcher(email)
                    .matches()) {
                errorMessages.add(getString(2131361955));
            }
        }

        // Nothing is sent while any message exists.
        if (errorMessages.size() > 0) {
            showDialog(errorMessages);
        } else {
            // 发送反馈
            String url = ApiUrlHelper.buildApiUrl(
                    "/feedback.json");

            Map<String, String> params = new HashMap<>();
            // The sent content is the text from getString for a fixed id followed by the user's
            // text; the email is sent as returned by StringUtils.a.
            params.put("content", getString(2131362129) + content);
            params.put("email", email);
            String token = "";
            // Only when logged in does uid join the signed params and the user's token become the
            // signing key; otherwise token keeps its initial value.
            if (userLogic.isLoggedIn()) {
                params.put("uid", userLogic.getCurrentUser().getUid());
                token = userLogic.getToken();
            }
            params.put("at", Long.valueOf(new DateTime().c()).toString());
            // sig is computed before it is put, so it covers content, email, at and, when present,
            // uid.
            params.put("sig", ApiSigurnatureHelper.sign(params, token));

            JsonObjectPostRequest jsonObjectRequest =
                    new JsonObjectPostRequest(url, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            FeedbackActivity.this.cancelLoadingDialog("Feedback");
                            try {
                                int resultCode = response.getInt("resultCode");
                                if (resultCode == 200) {
                                    // Clearing both fields on success keeps a second tap from
                                    // sending the same text again.
                                    FeedbackActivity.this.content.setText(null);
                                    FeedbackActivity.this.email.setText(null);
                                    showDialog(getString(2131362404));
                                } else {
                                    if (response.has("failureCause")) {
                                        // A non-array failureCause is shown as one string; an
                                        // array is collected entry by entry into a list dialog.
                                        String errorMessage = response.optJSONArray("failureCause") == null
                                                ? response.getString("failureCause") : null;
                                        if (errorMessage != null) {
                                            FeedbackActivity.this.showDialog(errorMessage);
                                        } else {
                                            JSONArray array = response.getJSONArray("failureCause");
                                            // A new list, separate from the validation list in the
                                            // enclosing send method.
                                            List<String> errorMessages = new ArrayList<String>();
                                            for (int i = 0; i < array.length(); i++) {
                                                errorMessages.add(array.getString(i));
                                            }
                                            FeedbackActivity.this.showDialog(errorMessages);
                                        }
                                    }
                                }

                            } catch (Exception e) {
                                // Failures reading the response are only logged.
                                Log.e(TAG, "JsonObjectRequest onResponse error", e);
                            }
                        }
                    }, new BaseErrorResponseListener(FeedbackActivity.this) {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // The base handling runs first, then the tagged dialog is cancelled.
                            super.onErrorResponse(error);
                            FeedbackActivity.this.cancelLoadingDialog("Feedback");
                        }
                    }, params);

            FeedbackActivity.this.showCancelableLoadingDialog("Feedback");
            CyneFenApplication.getInstance().addRequestWithTag(jsonObjectRequest, "Feedback");
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The same getString value is passed here and in onPause, so the two calls use one key.
        StatService.a(this, getString(2131361914));
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.b(this, getString(2131361914));
    }
}
