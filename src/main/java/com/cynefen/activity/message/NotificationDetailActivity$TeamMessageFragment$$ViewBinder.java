package com.cynefen.activity.message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds the title and reply views. A tap on the third view goes to viewTeamPost, which only shows
 * a hint.
 */
public class NotificationDetailActivity$TeamMessageFragment$$ViewBinder<T extends NotificationDetailActivity$TeamMessageFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        target.teamMessageTitleTv = finder.castView((View) finder.findRequiredView(source, 2131821002, "field 'teamMessageTitleTv'"), 2131821002, "field 'teamMessageTitleTv'");
        target.teamMessageTv = finder.castView((View) finder.findRequiredView(source, 2131821003, "field 'teamMessageTv'"), 2131821003, "field 'teamMessageTv'");

        View view;
        view = finder.findRequiredView(source, 2131821004, "method 'viewTeamPost'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.viewTeamPost();
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends NotificationDetailActivity$TeamMessageFragment> implements Unbinder {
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
            // Clears both bound views.
            target.teamMessageTitleTv = null;
            target.teamMessageTv = null;
        }
    }
}
