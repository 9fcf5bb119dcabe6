/*
 * Binds the resumeRv field of ResumeListActivity. inject takes the view that finder.a returns for
 * R.id.resume_rv, casts it to the field's type and stores it, and reset sets the field back to
 * null.
 */
package com.cynefen.activity.resume;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.cynefen.R;

public class ResumeListActivity$$ViewInjector<T extends ResumeListActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final Finder finder, final T target, Object source) {
        View view;
        view = finder.a(source, R.id.resume_rv, "field 'resumeRv'");
        target.resumeRv = finder.castView(view, R.id.resume_rv, "field 'resumeRv'");
    }

    @Override
    public void reset(T target) {
        target.resumeRv = null;
    }
}
