package com.cynefen.activity.setting;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

/**
 * Binds colleges_recyclerview to collegesRecyclerView when the activity calls ButterKnife.inject.
 */
public class CollegePickerActivity$$ViewBinder<T extends CollegePickerActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.colleges_recyclerview, "field 'collegesRecyclerView'");
        // castView gives the found view the field's RecyclerView type.
        target.collegesRecyclerView = finder.castView(view, R.id.colleges_recyclerview, "field 'collegesRecyclerView'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends CollegePickerActivity> implements Unbinder {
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

        protected void unbind(T target) {
            // Clearing the field drops this activity's reference to the view.
            target.collegesRecyclerView = null;
        }
    }
}
