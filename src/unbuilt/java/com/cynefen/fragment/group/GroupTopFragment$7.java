/*
 * Listener for the showcase created in showShowcase; of its three callbacks, only b does anything.
 */
package com.cynefen.fragment.group;

import com.github.amlcurran.showcaseview.ShowcaseView;

class GroupTopFragment$7 implements com.github.amlcurran.showcaseview.OnShowcaseEventListener {

	final  com.cynefen.fragment.group.GroupTopFragment fragment;
	@Override
	public void a(ShowcaseView showcaseView) {
	}

	@Override
	public void b(ShowcaseView showcaseView) {
		// Skips everything unless both adapters exist, so it is a no-op before setupRecyclerView
		// has run. Otherwise it clears the flag that setupRecyclerView set from the tutorial
		// preference, then calls d() on footerAdapter.
		if ((fragment.footerAdapter != null) && (fragment.adapter != null)) {
			fragment.adapter.setFlagged(false);
			fragment.footerAdapter.d();
		}
	}

	@Override
	public void c(ShowcaseView showcaseView) {
	}

	GroupTopFragment$7( com.cynefen.fragment.group.GroupTopFragment fragment ) {
		this.fragment = fragment;
	}
}
