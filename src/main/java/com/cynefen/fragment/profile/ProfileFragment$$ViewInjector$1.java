package com.cynefen.fragment.profile;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler for the education field; opens the education picker.
 */
class ProfileFragment$$ViewInjector$1 extends DebouncingOnClickListener {

	final ProfileFragment$$ViewBinder injector;

	final ProfileFragment target;


	ProfileFragment$$ViewInjector$1(ProfileFragment$$ViewBinder injector, ProfileFragment target) {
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
