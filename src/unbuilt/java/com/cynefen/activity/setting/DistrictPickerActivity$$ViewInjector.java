/*
 * Binds two fields of DistrictPickerActivity. inject takes the views that finder.a returns for
 * R.id.toolbar and R.id.districts_recyclerview, casts each to its field's type and stores it, and
 * reset clears both fields back to null.
 */
package com.cynefen.activity.setting;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.cynefen.R;

public class DistrictPickerActivity$$ViewInjector<T extends DistrictPickerActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final Finder finder, final T target, Object source) {
        View view;
        view = finder.a(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.a(source, R.id.districts_recyclerview, "field 'districtsRecyclerView'");
        target.districtsRecyclerView = finder.castView(view, R.id.districts_recyclerview, "field 'districtsRecyclerView'");
    }

    @Override
    public void reset(T target) {
        target.toolbar = null;
        target.districtsRecyclerView = null;
    }
}
