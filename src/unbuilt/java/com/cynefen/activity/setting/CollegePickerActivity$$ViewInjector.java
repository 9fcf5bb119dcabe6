/*
 * Binds the collegesRecyclerView field of CollegePickerActivity. inject takes the view that
 * finder.a returns for R.id.colleges_recyclerview, casts it to the field's type and stores it, and
 * reset sets the field back to null.
 */
package com.cynefen.activity.setting;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.cynefen.R;

public class CollegePickerActivity$$ViewInjector<T extends CollegePickerActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final Finder finder, final T target, Object source) {
        View view;
        view = finder.a(source, R.id.colleges_recyclerview, "field 'collegesRecyclerView'");
        target.collegesRecyclerView = finder.castView(view, R.id.colleges_recyclerview, "field 'collegesRecyclerView'");
    }

    @Override
    public void reset(T target) {
        target.collegesRecyclerView = null;
    }
}
