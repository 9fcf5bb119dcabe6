package com.cynefen.activity.resume;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

/**
 * Binds resume_rv to resumeRv when the activity calls ButterKnife.inject.
 */
public class ResumeListActivity$$ViewBinder<T extends ResumeListActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.resume_rv, "field 'resumeRv'");
        // castView gives the found view the field's RecyclerView type.
        target.resumeRv = finder.castView(view, R.id.resume_rv, "field 'resumeRv'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends ResumeListActivity> implements Unbinder {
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
            target.resumeRv = null;
        }
    }
}
