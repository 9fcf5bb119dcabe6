/*
 * Binds the activity's mToolbar field to a required view found by a fixed id in the given source
 * on inject, and clears that field again on reset.
 */
package com.cynefen.activity.group;

import android.view.View;

import butterknife.ButterKnife;

public class MyGroupPostActivity$$ViewInjector<T extends MyGroupPostActivity> implements ButterKnife.Injector<T> { 
	 @Override
	 public void inject(ButterKnife.Finder finder, final T target, Object source)  { 
	      target.mToolbar = finder.castView((View) finder.findRequiredView(source, 2131820703, "field \'mToolbar\'"), 2131820703, "field \'mToolbar\'");
	}

	 @Override
	 public void reset(T target)  { 
	      target.mToolbar = null;
	    
	}
 }
