package com.cynefen.fragment.profile;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler for the submit view; runs validation and sends the profile.
 */
class ProfileFragment$$ViewInjector$3 extends DebouncingOnClickListener {

	final ProfileFragment$$ViewBinder injector;

	final ProfileFragment target;


	ProfileFragment$$ViewInjector$3(ProfileFragment$$ViewBinder injector, ProfileFragment target) {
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
