/*
 * Binds CareerIssuesActivity's single RecyclerView field for ButterKnife and returns an unbinder
 * that nulls it again. The unbinder drops its target after the first unbind, so a second call
 * throws IllegalStateException.
 */
package com.cynefen.ui.activity.career;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

public class CareerIssuesActivity$$ViewBinder<T extends CareerIssuesActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_list,
                "field 'mRecyclerView'"), R.id.rv_list, "field 'mRecyclerView'");
        return unbinder;
    }

    /**
     * Protected so a binder for a subclass can supply an extended unbinder.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends CareerIssuesActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(target);
            target = null;
        }

        /**
         * No listeners were set during bind, so clearing the field is all unbinding needs.
         */
        protected void unbind(T target) {
            target.mRecyclerView = null;
        }
    }
}
