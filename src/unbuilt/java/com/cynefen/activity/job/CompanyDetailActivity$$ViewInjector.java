/*
 * Binds the activity's listView field to a required view found by a fixed id in the given source
 * on inject, and sets it back to null on reset.
 */
package com.cynefen.activity.job;

import android.view.View;

import butterknife.ButterKnife;

public class CompanyDetailActivity$$ViewInjector<T extends CompanyDetailActivity> implements ButterKnife.Injector<T> { 
	 @Override
	 public void inject(ButterKnife.Finder finder, final T target, Object source)  { 
	      target.listView = finder.castView((View) finder.findRequiredView(source, 2131820887, "field \'listView\'"), 2131820887, "field \'listView\'");
	}

	 @Override
	 public void reset(T target)  { 
	      target.listView = null;
	    
	}
 }
