/*
 * Runnable posted by showShowcase with a 2000 ms delay; when it runs, it lets a touch outside the
 * showcase hide it.
 */
package com.cynefen.fragment.group;

class GroupTopFragment$8 implements Runnable {

	final  com.cynefen.fragment.group.GroupTopFragment fragment;
	final  com.github.amlcurran.showcaseview.ShowcaseView showcaseView;
	@Override
	public void run() {
		// A null showcase view is simply skipped.
		if (showcaseView != null) {
			showcaseView.setHideOnTouchOutside(true);
		}
	}

	GroupTopFragment$8( com.cynefen.fragment.group.GroupTopFragment fragment, com.github.amlcurran.showcaseview.ShowcaseView showcaseView ) {
		this.fragment = fragment;
		this.showcaseView = showcaseView;
	}
}
