package com.cynefen.fragment.profile;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.rey.material.widget.Spinner;

/**
 * Binds the ProfileFragment view fields and click handlers to the inflated layout;
 * ButterKnife.inject in onCreateView runs it.
 */
public class ProfileFragment$$ViewBinder<T extends ProfileFragment> implements ViewBinder<T> {

	/**
	 * findRequiredView throws if an id is missing from the layout; the description string names
	 * the field or method in that error.
	 */
	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		InnerUnbinder<T> unbinder = createUnbinder(target);
		target.nameEditText = (MaterialEditText) finder.castView(
			(View) finder.findRequiredView(source, 2131821017, "field 'nameEditText'"),
			2131821017,
			"field 'nameEditText'"
		);
		target.majorEditText = (MaterialEditText) finder.castView(
			(View) finder.findRequiredView(source, 2131821020, "field 'majorEditText'"),
			2131821020,
			"field 'majorEditText'"
		);
		target.phoneNumberEditText = (MaterialEditText) finder.castView(
			(View) finder.findRequiredView(source, 2131821025, "field 'phoneNumberEditText'"),
			2131821025,
			"field 'phoneNumberEditText'"
		);
		target.zipCodeEditText = (MaterialEditText) finder.castView(
			(View) finder.findRequiredView(source, 2131821028, "field 'zipCodeEditText'"),
			2131821028,
			"field 'zipCodeEditText'"
		);
		target.addressEditText = (MaterialEditText) finder.castView(
			(View) finder.findRequiredView(source, 2131821027, "field 'addressEditText'"),
			2131821027,
			"field 'addressEditText'"
		);
		target.genderEditText = (MaterialEditText) finder.castView(
			(View) finder.findRequiredView(source, 2131821026, "field 'genderEditText'"),
			2131821026,
			"field 'genderEditText'"
		);
		// The education view is looked up once and serves both as the field and as the click
		// target for chooseEducation.
		View educationView = (View) finder.findRequiredView(source, 2131821018,
			"field 'educationEditText' and method 'chooseEducation'");
		target.educationEditText = (MaterialEditText) finder.castView(
			educationView,
			2131821018,
			"field 'educationEditText'"
		);
		educationView.setOnClickListener(new EducationClickListener(this, target));
		// The university view is looked up once and serves both as the field and as the click
		// target for chooseUniversity.
		View universityView = (View) finder.findRequiredView(source, 2131821019,
			"field 'universityEditText' and method 'chooseUniversity'");
		target.universityEditText = (MaterialEditText) finder.castView(
			universityView,
			2131821019,
			"field 'universityEditText'"
		);
		universityView.setOnClickListener(new UniversityClickListener(this, target));
		target.enterSchoolYearSpinner = (Spinner) finder.castView(
			(View) finder.findRequiredView(source, 2131821021, "field 'enterSchoolYearSpinner'"),
			2131821021,
			"field 'enterSchoolYearSpinner'"
		);
		target.enterSchoolMonthSpinner = (Spinner) finder.castView(
			(View) finder.findRequiredView(source, 2131821022, "field 'enterSchoolMonthSpinner'"),
			2131821022,
			"field 'enterSchoolMonthSpinner'"
		);
		target.graduationYearSpinner = (Spinner) finder.castView(
			(View) finder.findRequiredView(source, 2131821023, "field 'graduationYearSpinner'"),
			2131821023,
			"field 'graduationYearSpinner'"
		);
		target.graduationMonthSpinner = (Spinner) finder.castView(
			(View) finder.findRequiredView(source, 2131821024, "field 'graduationMonthSpinner'"),
			2131821024,
			"field 'graduationMonthSpinner'"
		);
		((View) finder.findRequiredView(source, 2131820710, "method 'submit'"))
			.setOnClickListener(new SubmitClickListener(this, target));
		return unbinder;
	}

	protected InnerUnbinder<T> createUnbinder(T target) {
		return new InnerUnbinder<>(target);
	}

	protected static class InnerUnbinder<T extends ProfileFragment> implements Unbinder {
		private T target;

		protected InnerUnbinder(T target) {
			this.target = target;
		}

		@Override
		public final void unbind() {
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			unbind(target);
			target = null;
		}

		/**
		 * Called by ButterKnife.reset in onDestroyView. It only nulls the fields, so the views keep
		 * their click listeners, and the submit view never had a field.
		 */
		protected void unbind(T target) {
			target.nameEditText = null;
			target.majorEditText = null;
			target.phoneNumberEditText = null;
			target.zipCodeEditText = null;
			target.addressEditText = null;
			target.genderEditText = null;
			target.educationEditText = null;
			target.universityEditText = null;
			target.enterSchoolYearSpinner = null;
			target.enterSchoolMonthSpinner = null;
			target.graduationYearSpinner = null;
			target.graduationMonthSpinner = null;
		}
	}

	/**
	 * Click handler for the education field; opens the education picker.
	 */
	static class EducationClickListener extends DebouncingOnClickListener {

		final ProfileFragment$$ViewBinder injector;

		final ProfileFragment target;


		EducationClickListener(ProfileFragment$$ViewBinder injector, ProfileFragment target) {
			super();
			this.injector = injector;
			this.target = target;
		}

		/**
		 * The debouncing base class drops rapid repeat clicks before this runs.
		 */
		@Override
		public void doClick(View view) {
			target.chooseEducation();
		}
	}

	/**
	 * Click handler for the university field; opens the province picker for choosing a university.
	 */
	static class UniversityClickListener extends DebouncingOnClickListener {

		final ProfileFragment$$ViewBinder injector;

		final ProfileFragment target;


		UniversityClickListener(ProfileFragment$$ViewBinder injector, ProfileFragment target) {
			super();
			this.injector = injector;
			this.target = target;
		}

		/**
		 * The debouncing base class drops rapid repeat clicks before this runs.
		 */
		@Override
		public void doClick(View view) {
			target.chooseUniversity();
		}
	}

	/**
	 * Click handler for the submit view; runs validation and sends the profile.
	 */
	static class SubmitClickListener extends DebouncingOnClickListener {

		final ProfileFragment$$ViewBinder injector;

		final ProfileFragment target;


		SubmitClickListener(ProfileFragment$$ViewBinder injector, ProfileFragment target) {
			super();
			this.injector = injector;
			this.target = target;
		}

		/**
		 * The debouncing base class drops rapid repeat clicks before this runs, so one tap sends one
		 * request.
		 */
		@Override
		public void doClick(View view) {
			target.submit();
		}
	}
}
