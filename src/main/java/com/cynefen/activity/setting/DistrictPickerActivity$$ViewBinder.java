/*
 * Finds two views in a source, casts them into fields of the target activity and returns an
 * unbinder holding that target; its unbind later nulls the same two fields, so bind must come
 * first.
 */
package com.cynefen.activity.setting;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

/**
 * Binds toolbar and districts_recyclerview to their fields when the activity calls
 * ButterKnife.inject.
 */
public class DistrictPickerActivity$$ViewBinder<T extends DistrictPickerActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        // castView gives each found view the type of its field.
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.districts_recyclerview, "field 'districtsRecyclerView'");
        target.districtsRecyclerView = finder.castView(view, R.id.districts_recyclerview, "field 'districtsRecyclerView'");
        return unbinder;
    }

    /**
     * Protected so a subclass can return its own InnerUnbinder that clears extra fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends DistrictPickerActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind already ran, so a second call throws rather than clearing
            // twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // Dropping the target makes this unbinder single-use and releases its hold on the
            // activity.
            target = null;
        }

        protected void unbind(T target) {
            // Clearing both fields drops this activity's references to the views.
            target.toolbar = null;
            target.districtsRecyclerView = null;
        }
    }
}
