/*
 * Edits the signed-in user's profile. onCreate fills the name, education, university-college and
 * major views from the Profile parcel passed in, and the click handlers open picker screens.
 * Choices come back as EventBus events that update the same profile object. submit validates the
 * fields, signs the parameters and queues a POST. ProfileResponseListener sets profileUpdated on
 * success and finishes the activity, and onDestroy then posts a string event saying whether the
 * update happened.
 */
package com.cynefen.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.activity.BaseActivity;
import com.cynefen.activity.setting.EducationPickerActivity;
import com.cynefen.activity.setting.ProvincePickerActivity;
import com.cynefen.dto.Profile;
import com.cynefen.dto.Profile.College;
import com.cynefen.dto.Profile.University;
import com.cynefen.mv_.model.dto.User;
import com.cynefen.event.EducationChosenEvent;
import com.cynefen.event.UniversityChosenEvent;
import com.cynefen.helper.ApiSigurnatureHelper;
import com.cynefen.helper.ApiUrlHelper;
import com.cynefen.http.JsonObjectPostRequest;
import com.cynefen.logic.UserLogic;
import com.cynefen.logic.impl.UserLogicImpl;
import com.cynefen.utils.strings.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public class ProfileActivity extends BaseActivity {
    /**
     * Shared with ProfileResponseListener, which logs its errors under this tag.
     */
    static final String TAG = ProfileActivity.class.getSimpleName();

    EditText nameEditText;
    TextView educationTextView;
    EditText majorEditText;
    TextView universityTextView;


    /**
     * Working copy read from the intent. The picker events write into it, and submit reads
     * education, university and college from it rather than from the views.
     */
    private Profile profile;
    
    /**
     * Set to true only by ProfileResponseListener on a 200 result. onDestroy reads it to choose
     * which event string to post.
     */
    boolean profileUpdated = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);

        // Requires the "bundleProfile" extra; without it profile is null and the next line throws.
        profile = getIntent().getParcelableExtra("bundleProfile");
        nameEditText.setText(profile.getName());

        if (profile.getEducation() != null) {
            educationTextView.setText(getLogicHelper().getEducationLogic().getEducationName(profile.getEducation()));
        }
        showUniversityAndCollege(profile.getUniversity(), profile.getCollege());
        majorEditText.setText(profile.getMajor());
        
        // This registration lets the two onEvent methods receive picker choices. It is undone in
        // onDestroy.
        EventBus.getDefault().register(this);

        setupToolbar(getString(R.string.screen_my_setting_profile));
    }

    public void chooseEducation(View view) {
        Intent intent = new Intent(this, EducationPickerActivity.class);
        startActivity(intent);
    }

    public void chooseUniversity(View view) {
        Intent intent = new Intent(this, ProvincePickerActivity.class);
        // Passes "targetUniversity" under "bundleTarget" to the picker. This activity applies a
        // university choice when a UniversityChosenEvent arrives.
        intent.putExtra("bundleTarget", "targetUniversity");
        startActivity(intent);
    }

    public void submit(View view) {
        // Every failed check is collected, so one dialog lists all problems. For example, an empty
        // name and no education give two messages.
        List<String> errors = new ArrayList<String>();
        String name = StringUtils.trim(nameEditText.getText().toString());
        if (TextUtils.isEmpty(name)) {
            errors.add(getString(R.string.validation_name_empty));
        }
        // Education and university are checked on the profile object, so only the incoming parcel
        // or a picker event can satisfy them.
        if (profile.getEducation() == null) {
            errors.add(getString(R.string.validation_education_empty));
        }
        if (profile.getUniversity() == null) {
            errors.add(getString(R.string.validation_university_empty));
        }
        String major = StringUtils.trim(majorEditText.getText().toString());
        if (TextUtils.isEmpty(major)) {
            errors.add(getString(R.string.validation_major_empty));
        }
        if (errors.size() > 0) {
            showDialog(errors);
        } else {
            UserLogic userLogic = new UserLogicImpl();
            User user = userLogic.getUser();
            String uri = ApiUrlHelper.buildApiUrl("/profile.json");
            Map<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("uid", user.getUid());
            paramsMap.put("name", name);
            paramsMap.put("education", profile.getEducation().toString());
            paramsMap.put("major", major);
            paramsMap.put("university", profile.getUniversity().getId());
            // College is optional: a university without a college sends no college key.
            if (profile.getCollege() != null) {
                paramsMap.put("college", profile.getCollege().getId());
            }
            // The request time in milliseconds is one of the signed parameters.
            paramsMap.put("at", new DateTime().getMillis() + "");
            // The signature covers every parameter put so far, using the user's token. It is added
            // afterwards so it is not part of its own input, and any parameter put after this line
            // would not be covered.
            String sig = ApiSigurnatureHelper.sign(paramsMap, userLogic.getToken());
            paramsMap.put("sig", sig);
            JsonObjectPostRequest request = new JsonObjectPostRequest(uri, new ProfileResponseListener(this), new ProfileErrorListener(this, this), paramsMap);
            // The dialog and the request share the tag "Profile.submit", and both listeners cancel
            // the dialog by that tag.
            showCancelableLoadingDialog((Object) "Profile.submit");
            CyneFenApplication.getInstance().addRequestWithTag(request, "Profile.submit");
        }
    }

    /**
     * Builds "university-college". Names A and B give "A-B", a college alone gives "-B", and both
     * null set the view to an empty string.
     */
    private void showUniversityAndCollege(University university, College college) {
        StringBuilder builder = new StringBuilder();
        if (university != null) {
            builder.append(university.getName());
        }
        if (college != null) {
            builder.append("-").append(college.getName());
        }
        universityTextView.setText(builder.toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onDestroy runs on any exit, so leaving without a successful save posts
        // "profileUpdatingCanceled".
        if (profileUpdated) {
            EventBus.getDefault().post("profileUpdated");
        } else {
            EventBus.getDefault().post("profileUpdatingCanceled");
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Stores the education code on the profile for submit and shows the education name.
     */
    public void onEvent(EducationChosenEvent event) {
        profile.setEducation(event.getEducation().getCode());
        educationTextView.setText(event.getEducation().getName());
    }

    /**
     * Replaces both university and college, so a choice with a null college clears any earlier
     * college.
     */
    public void onEvent(UniversityChosenEvent event) {
        profile.setUniversity(event.getUniversity());
        profile.setCollege(event.getCollege());
        showUniversityAndCollege(profile.getUniversity(), profile.getCollege());
    }
}
