package com.cynefen.activity.scene;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.activity.BaseActivity;
import com.cynefen.dto.scene.AtSceneComment;
import com.cynefen.helper.ApiSigurnatureHelper;
import com.cynefen.helper.ApiUrlHelper;
import com.cynefen.helper.job.JobJSONHelper;
import com.cynefen.http.BaseErrorResponseListener;
import com.cynefen.http.BaseResponseListener;
import com.cynefen.http.StringRequest;
import com.cynefen.logic.UserLogic;

import org.joda.time.DateTime;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Writes a comment on a scene post ("extra_comment_to_post"), optionally under the comment it
 * answers ("extra_content" by "extra_owner_name", shown above the input). The comment is posted
 * signed to /scene/<pid>/comment.json and kept in the scene cache, and the screen returns
 * RESULT_OK; a scene deleted meanwhile returns 233, which AtSceneActivity handles.
 */
public class CommentSceneActivity extends BaseActivity {

    private static final String TAG = CommentSceneActivity.class.getSimpleName();

    private String postId;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_scene);
        setupToolbar(R.string.comment);
        postId = getIntent().getStringExtra("extra_comment_to_post");
        input = (EditText) findViewById(R.id.comment_input);
        TextView quoted = (TextView) findViewById(R.id.quoted_comment);
        String ownerName = getIntent().getStringExtra("extra_owner_name");
        if (TextUtils.isEmpty(ownerName)) {
            quoted.setVisibility(View.GONE);
        } else {
            quoted.setText(ownerName + ": " + getIntent().getStringExtra("extra_content"));
        }
    }

    public void send(View view) {
        final String content = input.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        UserLogic userLogic = getLogicHelper().getUserLogic();
        Map<String, String> params = new HashMap<>();
        params.put("uid", userLogic.getUser().getUid());
        params.put("at", Long.toString(new DateTime().getMillis()));
        params.put("content", content);
        params.put("sig", ApiSigurnatureHelper.sign(params, userLogic.getToken()));
        Uri.Builder builder = Uri.parse(ApiUrlHelper.formatApiUrl("/scene/%s/comment.json", postId)).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        StringRequest request = new StringRequest(Request.Method.POST, builder.toString(), new BaseResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                try {
                    JSONObject json = new JSONObject(response);
                    int resultCode = json.getInt("resultCode");
                    if (resultCode == 200) {
                        JSONObject reply = json.getJSONObject("reply");
                        AtSceneComment comment = new AtSceneComment();
                        comment.setPid(postId);
                        comment.setCid(reply.getString("cid"));
                        comment.setContent(reply.getString("content"));
                        comment.setCreatedAt(reply.getLong("createdAt"));
                        comment.setPoster(JobJSONHelper.parseSocialProfile(reply.getJSONObject("poster")));
                        getLogicHelper().getAtSceneLogic().addComment(comment);
                        setResult(RESULT_OK);
                        finish();
                    } else if (resultCode == 404) {
                        setResult(233);
                        finish();
                    } else {
                        showToast(json.getString("failureCause"));
                    }
                } catch (Exception e) {
                    Log.e(TAG, "failed to read the comment answer", e);
                    showToast(getString(R.string.parse_exception));
                }
            }
        }, new BaseErrorResponseListener(this) {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError volleyError) {
                hideLoadingDialog();
                super.onErrorResponse(volleyError);
            }
        });
        showLoadingDialog();
        CyneFenApplication.getInstance().addRequestWithTag(request, TAG);
    }
}
