/*
 * Shows and edits the user's profile. onCreateView binds the views and fills them from the Profile
 * held by the hosting AccountCenterActivity. It also builds year and month spinners for the
 * admission and graduation dates. Education and university are picked rather than typed:
 * chooseEducation and chooseUniversity start picker activities, and the EventBus handlers write
 * the chosen values into the profile field and refresh the text. submit validates the form and
 * posts a signed parameter map to the profile endpoint through the application's request queue,
 * and the nested listeners report the outcome and clear the loading indicator.
 */
package com.cynefen.fragment.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.activity.account.AccountCenterActivity;
import com.cynefen.activity.setting.EducationPickerActivity;
import com.cynefen.activity.setting.ProvincePickerActivity;
import com.cynefen.dto.Profile;
import com.cynefen.mv_.model.dto.User;
import com.cynefen.event.EducationChosenEvent;
import com.cynefen.event.UniversityChosenEvent;
import com.cynefen.fragment.BaseFragment;
import com.cynefen.helper.ApiSigurnatureHelper;
import com.cynefen.helper.ApiUrlHelper;
import com.cynefen.http.BaseErrorResponseListener;
import com.cynefen.http.JsonObjectPostRequest;
import com.cynefen.logic.UserLogic;
import com.cynefen.utils.strings.StringUtils;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rey.material.widget.Spinner;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Months;
import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileFragment extends BaseFragment {
	private Unbinder unbinder;

	static final String TAG = ProfileFragment.class.getSimpleName();
	private static final String SIMPLE_NAME = ProfileFragment.class.getSimpleName();
	MaterialEditText nameEditText;
	MaterialEditText majorEditText;
	MaterialEditText phoneNumberEditText;
	MaterialEditText zipCodeEditText;
	MaterialEditText addressEditText;
	MaterialEditText genderEditText;
	MaterialEditText educationEditText;
	MaterialEditText universityEditText;
	Spinner enterSchoolYearSpinner;
	Spinner enterSchoolMonthSpinner;
	Spinner graduationYearSpinner;
	Spinner graduationMonthSpinner;

	/**
	 * These arrays back the spinner adapters, and submit turns each spinner's selected position
	 * back into its string by indexing them, so they must stay the same arrays the adapters were
	 * given.
	 */
	private String[] enterSchoolYears;
	private String[] months;
	private String[] graduationYears;

	/**
	 * Taken from the activity in onCreateView; the event handlers set education, university and
	 * college on it, and submit reads those three from here rather than from the text fields.
	 */
	private Profile profile;

	public ProfileFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_profile, container, false);
		unbinder = ButterKnife.bind(this, view);

		// The registration is undone only in onDestroy, so without this check a recreated view
		// would register the same instance again.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		// The cast assumes the host is AccountCenterActivity; any other host makes it throw
		// ClassCastException.
		AccountCenterActivity accountCenterActivity = (AccountCenterActivity) getActivity();

		profile = accountCenterActivity.getProfile();

		try {
			nameEditText.setText(profile.getName());
			majorEditText.setText(profile.getMajor());
			phoneNumberEditText.setText(profile.getPhone());
			zipCodeEditText.setText(profile.getZip());
			addressEditText.setText(profile.getAddress());
			genderEditText.setText(profile.getGender());
			educationEditText.setText(CyneFenApplication.getInstance().getLogicHelper().getEducationLogic().getEducationName(profile.getEducation()));
			setUniversityText(profile.getUniversity(), profile.getCollege());

		} catch (NullPointerException e) {
			if (nameEditText == null) {
				throw new NullPointerException("view is null");
			}
			if (profile == null) {
				throw new NullPointerException("profile is null");
			}
		}
		// Passing -1 when there is no admission date makes setupEnterSchoolYears select the
		// current year.
		setupEnterSchoolYears(profile.getAdmissionDate() != null ? profile.getAdmissionDateTime().getYear() : -1);
		// Position i holds month i + 1, so a month m sits at position m - 1; both month spinners
		// share this array.
		this.months = new String[12];
		for (int i = 0; i < months.length; i++) {
			months[i] = String.valueOf(i + 1);
		}
		ArrayAdapter<String> enterSchoolMonthAdapter = new ArrayAdapter<String>(getActivity(),
				R.layout.spinner_profile_item, months);
		enterSchoolMonthAdapter.setDropDownViewResource(R.layout.spinner_profile_dropdown_item);
		enterSchoolMonthSpinner.setAdapter(enterSchoolMonthAdapter);
		// The default position 5 shows month 6.
		enterSchoolMonthSpinner.setSelection(profile.getAdmissionDate() != null ? profile.getAdmissionDateTime().getMonthOfYear() - 1 : 5);

		setupGraduationYears(profile.getGraduationDate() != null ? profile.getGraduationDateTime().getYear() : -1);
		ArrayAdapter<String> graduationMonthAdapter = new ArrayAdapter<String>(getActivity(),
				R.layout.spinner_profile_item, months);
		graduationMonthAdapter.setDropDownViewResource(R.layout.spinner_profile_dropdown_item);
		graduationMonthSpinner.setAdapter(graduationMonthAdapter);
		// The default position 9 shows month 10.
		graduationMonthSpinner.setSelection(profile.getGraduationDate() != null ? profile.getGraduationDateTime().getMonthOfYear() - 1 : 9);

		return view;
	}

	public void chooseEducation() {
		Intent intent = new Intent(getActivity(), EducationPickerActivity.class);
		startActivity(intent);
	}

	public void chooseUniversity() {
		Intent intent = new Intent(getActivity(), ProvincePickerActivity.class);
		intent.putExtra("bundleTarget", "targetUniversity");
		startActivity(intent);
	}

	public void onEvent(EducationChosenEvent event) {
		profile.setEducation(event.getEducation().getCode());
		educationEditText.setText(event.getEducation().getName());
	}

	public void onEvent(UniversityChosenEvent event) {
		profile.setUniversity(event.getUniversity());
		profile.setCollege(event.getCollege());
		setUniversityText(event.getUniversity(), event.getCollege());
	}

	/**
	 * A university "A" with college "B" shows "A-B", a college alone shows "-B", and neither gives
	 * an empty field.
	 */
	private void setUniversityText(Profile.University university, Profile.College college) {
		StringBuilder builder = new StringBuilder();
		if (university != null) {
			builder.append(university.getName());
		}
		if (college != null) {
			builder.append("-");
			builder.append(college.getName());
		}
		universityEditText.setText(builder.toString());
	}

	/**
	 * Errors are gathered first so that every problem is listed at once, and nothing is sent while
	 * any remain.
	 */
	public void submit() {
		List<String> errors = new ArrayList<String>();
		final String name = StringUtils.trim(nameEditText.getText().toString());
		if (TextUtils.isEmpty(name)) {
			errors.add(getString(R.string.error_name));
		}

		if (profile.getEducation() == null) {
			errors.add(getString(R.string.error_education));
		}

		if (profile.getUniversity() == null) {
			errors.add(getString(R.string.error_university));
		}

		final String major = StringUtils.trim(majorEditText.getText().toString());
		if (TextUtils.isEmpty(major)) {
			errors.add(getString(R.string.error_major));
		}

		// The selected positions index straight into the arrays built in onCreateView, so submit
		// needs that setup to have run.
		String enterSchoolYearString = enterSchoolYears[enterSchoolYearSpinner.getSelectedItemPosition()];
		String enterSchoolMonthString = months[enterSchoolMonthSpinner.getSelectedItemPosition()];
		// Day and time are fixed at the 1st, 01:01 in the default time zone, so only year and
		// month affect the comparison and the sent value.
		DateTime admissionDate = new DateTime(Integer.valueOf(enterSchoolYearString), Integer.valueOf(enterSchoolMonthString), 1, 1, 1);
		String graduationYearString = graduationYears[graduationYearSpinner.getSelectedItemPosition()];
		String graduationMonthString = months[graduationMonthSpinner.getSelectedItemPosition()];
		DateTime graduationDate = new DateTime(Integer.valueOf(graduationYearString), Integer.valueOf(graduationMonthString), 1, 1, 1);
		if (admissionDate != null && graduationDate != null) {
			// admission must not be later than graduation
			Months months = Months.monthsBetween(graduationDate, admissionDate);
			if (months.getMonths() > 0) {
				errors.add(getString(R.string.error_admissionDate));
			}
		}


		if (errors.size() > 0) {
			showList(errors);
		} else {
			final UserLogic userLogic = getLogicHelper().getUserLogic();
			final User user = userLogic.getUser();
			String url = ApiUrlHelper.buildApiUrl("/profile.json");
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid", user.getUid());
			params.put("name", name);
			// The validation above has already rejected a null education or university, so these
			// calls cannot meet null here; college is optional and sent only when set.
			params.put("education", profile.getEducation().toString());
			params.put("major", major);
			params.put("university", profile.getUniversity().getId());
			if (profile.getCollege() != null) {
				params.put("college", profile.getCollege().getId());
			}
			// Both dates go out as epoch milliseconds.
			params.put("admissionDate", String.valueOf(admissionDate.getMillis()));
			params.put("graduationDate", String.valueOf(graduationDate.getMillis()));
			params.put("phone", StringUtils.trim(phoneNumberEditText.getText().toString()));
			params.put("zip", StringUtils.trim(zipCodeEditText.getText().toString()));
			params.put("address", StringUtils.trim(addressEditText.getText().toString()));
			params.put("gender", StringUtils.trim(genderEditText.getText().toString()));
			params.put("at", new DateTime().getMillis() + "");
			params.put("v", 1 + "");
			// The signature is computed from the map as filled so far, together with the user's
			// token, so it must come last: any parameter added after this line would not be
			// covered by it.
			params.put("sig", ApiSigurnatureHelper.sign(params, userLogic.getToken()));

			JsonObjectPostRequest submitRequest = new JsonObjectPostRequest(url, new SubmitResponseListener(this),
					new SubmitErrorListener(this, getActivity()), params);
			// The same tag string names the loading indicator and the queued request, and both
			// listeners hide the indicator with it.
			showLoading("ProfileFragment.submit");
			CyneFenApplication.getInstance().addRequestWithTag(submitRequest, "ProfileFragment.submit");
		}


	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the bound view references once the view is gone, since the fragment can outlive
		// its view.
		unbinder.unbind();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the guarded registration in onCreateView.
		EventBus.getDefault().unregister(this);
	}

	// Offers 101 years around the current year and selects the given one (current year if negative)
	private void setupEnterSchoolYears(int admissionYear) {
		enterSchoolYears = new String[101];
		DateTime now = new DateTime();
		int centerYear = now.getYear();
		if (admissionYear < 0) {
			admissionYear = centerYear;
		}
		// For a current year Y the list runs from Y-50 to Y+50 with Y at index 50. A requested
		// year outside that window leaves selectionIndex at 0, the oldest year.
		int startYear = centerYear - 50;
		int selectionIndex = 0;
		for (int i = 0; i < enterSchoolYears.length; i++) {
			int temp = startYear + i;
			enterSchoolYears[i] = String.valueOf(temp);
			if (admissionYear == temp) {
				selectionIndex = i;
			}
		}
		ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_profile_item, enterSchoolYears);
		yearAdapter.setDropDownViewResource(R.layout.spinner_profile_dropdown_item);
		enterSchoolYearSpinner.setAdapter(yearAdapter);
		enterSchoolYearSpinner.setSelection(selectionIndex);
	}

	// Offers 101 years around four years from now and selects the given one (four years from now if negative)
	private void setupGraduationYears(int graduationYear) {
		graduationYears = new String[101];
		DateTime now = new DateTime();
		int centerYear = now.getYear();
		if (graduationYear < 0) {
			graduationYear = centerYear + 4;
		}
		// For a current year Y the list runs from Y-46 to Y+54, and the default Y+4 lands at index
		// 50. A year outside the window selects index 0.
		int startYear = centerYear + 4 - 50;
		int selectionIndex = 0;
		for (int i = 0; i < graduationYears.length; i++) {
			int temp = startYear + i;
			graduationYears[i] = String.valueOf(temp);
			if (graduationYear == temp) {
				selectionIndex = i;
			}
		}
		ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_profile_item, graduationYears);
		yearAdapter.setDropDownViewResource(R.layout.spinner_profile_dropdown_item);
		graduationYearSpinner.setAdapter(yearAdapter);
		graduationYearSpinner.setSelection(selectionIndex);
	}

	/**
	 * A static nested class holding the fragment in an explicit field, handed to the request in
	 * submit.
	 */
	static class SubmitResponseListener implements Response.Listener<JSONObject> {

		final ProfileFragment fragment;


		SubmitResponseListener(ProfileFragment fragment) {
			super();
			this.fragment = fragment;
		}

		@Override
		public void onResponse(JSONObject response) {
			fragment.hideLoading("ProfileFragment.submit");
			try {
				// A missing resultCode, or any other JSON access that fails, throws here and ends
				// in the default failure dialog below.
				int code = response.getInt("resultCode");
				if (code != 200) {
					// A non-200 reply without failureCause shows nothing beyond hiding the loading
					// indicator.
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
					fragment.showErrorDialog(fragment.getActivity().getString(R.string.error_profile_save));
				}
			} catch (Exception e) {
				Log.e(ProfileFragment.TAG, "JsonObjectRequest onResponse error", e);
				fragment.showErrorDialog(fragment.getString(R.string.error_default_fail));
			}
		}
	}

	/**
	 * Hides the loading indicator whenever the request fails at the transport level.
	 */
	static class SubmitErrorListener extends BaseErrorResponseListener {

		final ProfileFragment fragment;


		SubmitErrorListener(ProfileFragment fragment, Context context) {
			super(context);
			this.fragment = fragment;
		}

		@Override
		public void onErrorResponse(VolleyError volleyError) {
			// The base listener handles the error with the context given in the constructor; the
			// loading indicator is then hidden using the same tag submit showed it with.
			super.onErrorResponse(volleyError);
			fragment.hideLoading("ProfileFragment.submit");
		}
	}
}
