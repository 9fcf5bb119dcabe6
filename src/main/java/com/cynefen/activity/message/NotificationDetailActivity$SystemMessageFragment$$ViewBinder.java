package com.cynefen.activity.message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds the title and body views of the system message layout. This layout has no click handlers.
 */
public class NotificationDetailActivity$SystemMessageFragment$$ViewBinder<T extends NotificationDetailActivity$SystemMessageFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        target.systemMessageTitleTv = finder.castView((View) finder.findRequiredView(source, 2131820996, "field 'systemMessageTitleTv'"), 2131820996, "field 'systemMessageTitleTv'");
        target.systemMessageTv = finder.castView((View) finder.findRequiredView(source, 2131820997, "field 'systemMessageTv'"), 2131820997, "field 'systemMessageTv'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends NotificationDetailActivity$SystemMessageFragment> implements Unbinder {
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
            target.systemMessageTitleTv = null;
            target.systemMessageTv = null;
        }
    }
}
