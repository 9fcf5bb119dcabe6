package com.cynefen.fragment.job.apply;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.cynefen.mv_.model.dto.SocialProfile;
import com.cynefen.mv_.model.dto.User;
import com.cynefen.helper.ImagePathHelper;
import com.cynefen.helper.PicassoImageHelper;
import com.cynefen.helper.job.JobJSONHelper;
import com.cynefen.utils.DelayedToastRunnable;

import org.json.JSONObject;

/**
 * Handles the profile response: saves the profile, shows the name and portrait, then ends the
 * refresh spinner.
 */
class MyApplyFragment$4 implements Response.Listener<JSONObject> {
    final MyApplyFragment fragment;

    final long startTime;

    final User user;

    MyApplyFragment$4(MyApplyFragment fragment,User user,long startTime) {
        super();
        this.fragment = fragment;
        this.user = user;
        this.startTime = startTime;
    }

    @Override
    public void onResponse(JSONObject result) {
        Log.d(MyApplyFragment.TAG , "onResponse : " + result);
        try {
            int resultCode = result.getInt("resultCode");
            // A non-200 resultCode shows the server's failureCause, and nothing is saved.
            if (resultCode != 200) {
                fragment.showErrorDialog(result.getString("failureCause"));
            }
            else {
                // A successful response without "profile" leaves the screen unchanged.
                if (result.has("profile")) {
                    SocialProfile data = JobJSONHelper.parseSocialProfile(result.getJSONObject("profile"));
                    fragment.socialProfileLogic.saveSocialProfile(data);
                    // An empty or missing profile name falls back to the logged-in user's name.
                    if (TextUtils.isEmpty(data.getName())) {
                        this.fragment.nameText.setText(user.getName());

                    }
                    else {
                        this.fragment.nameText.setText(data.getName());
                    }

                    // Placeholder portrait depends on the gender of the profile
                    int portraitPlaceHolder = 0;
                    // Any gender other than null or "female" takes the last branch.
                    if (data.getGender() == null) {
                        portraitPlaceHolder = 2130837867;
                    }
                    else if ("female".equals(data.getGender())) {
                        portraitPlaceHolder = 2130837868;
                    }
                    else {
                        portraitPlaceHolder = 2130837869;
                    }
                    PicassoImageHelper.loadUrl(ImagePathHelper.resolveImagePath(data.getPortraitSmall())).placeholder(portraitPlaceHolder).error(portraitPlaceHolder).into(this.fragment.portraitView);


                }
            }
        }
        catch (Exception e) {
            // Parse failures are only logged; the spinner is still handled below.
            Log.e(MyApplyFragment.TAG, "JsonObjectRequest onResponse error", e);
        }

        // refreshLayout is null once the view has been reset, so a late response skips the
        // spinner.
        if (fragment.refreshLayout != null) {
            // The request start time and 800 ms go to the helper together with the view.
            this.fragment.refreshLayout.postDelayed(new MyApplyFragment$4$1(this), DelayedToastRunnable.delay(startTime, 800L));
        }
    }


}
