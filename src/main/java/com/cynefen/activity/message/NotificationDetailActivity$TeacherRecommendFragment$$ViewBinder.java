package com.cynefen.activity.message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds the recommendation title, the job card and the teacher's message. Only the job row is
 * clickable.
 */
public class NotificationDetailActivity$TeacherRecommendFragment$$ViewBinder<T extends NotificationDetailActivity$TeacherRecommendFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        target.teacherRecommendTitle = finder.castView((View) finder.findRequiredView(source, 2131820998, "field 'teacherRecommendTitle'"), 2131820998, "field 'teacherRecommendTitle'");
        target.jobTitleTv = finder.castView((View) finder.findRequiredView(source, 2131820984, "field 'jobTitleTv'"), 2131820984, "field 'jobTitleTv'");
        target.cityTv = finder.castView((View) finder.findRequiredView(source, 2131820985, "field 'cityTv'"), 2131820985, "field 'cityTv'");
        target.companyTv = finder.castView((View) finder.findRequiredView(source, 2131820941, "field 'companyTv'"), 2131820941, "field 'companyTv'");
        target.salaryTv = finder.castView((View) finder.findRequiredView(source, 2131820938, "field 'salaryTv'"), 2131820938, "field 'salaryTv'");
        target.teacherMessageTv = finder.castView((View) finder.findRequiredView(source, 2131821000, "field 'teacherMessageTv'"), 2131821000, "field 'teacherMessageTv'");

        View view;
        view = finder.findRequiredView(source, 2131820983, "method 'toJobDetail'");
        // Debounced, so a quick double tap opens job detail only once.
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

    protected static class InnerUnbinder<T extends NotificationDetailActivity$TeacherRecommendFragment> implements Unbinder {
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
            // Clears all six view fields. The listener stays on its view.
            target.teacherRecommendTitle = null;
            target.jobTitleTv = null;
            target.cityTv = null;
            target.companyTv = null;
            target.salaryTv = null;
            target.teacherMessageTv = null;
        }
    }
}
