package com.cynefen.activity.message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds the contest title and the job views. The job view ids are the same ones used in the
 * apply-progress and teacher-recommend layouts.
 */
public class NotificationDetailActivity$ResumeContestFragment$$ViewBinder<T extends NotificationDetailActivity$ResumeContestFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        target.resumeContestTitleTv = finder.castView((View) finder.findRequiredView(source, 2131820995, "field 'resumeContestTitleTv'"), 2131820995, "field 'resumeContestTitleTv'");
        target.jobTitleTv = finder.castView((View) finder.findRequiredView(source, 2131820984, "field 'jobTitleTv'"), 2131820984, "field 'jobTitleTv'");
        target.cityTv = finder.castView((View) finder.findRequiredView(source, 2131820985, "field 'cityTv'"), 2131820985, "field 'cityTv'");
        target.companyTv = finder.castView((View) finder.findRequiredView(source, 2131820941, "field 'companyTv'"), 2131820941, "field 'companyTv'");
        target.salaryTv = finder.castView((View) finder.findRequiredView(source, 2131820938, "field 'salaryTv'"), 2131820938, "field 'salaryTv'");

        View view;
        view = finder.findRequiredView(source, 2131820983, "method 'toJobDetail'");
        // A debounced tap on the job row opens job detail.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.toJobDetail();
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends NotificationDetailActivity$ResumeContestFragment> implements Unbinder {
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
            // Clears the view fields. The click listener is left in place.
            target.resumeContestTitleTv = null;
            target.jobTitleTv = null;
            target.cityTv = null;
            target.companyTv = null;
            target.salaryTv = null;
        }
    }
}
