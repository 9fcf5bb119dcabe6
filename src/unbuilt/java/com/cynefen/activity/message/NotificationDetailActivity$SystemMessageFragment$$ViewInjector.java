/*
 * Binds the system message fragment's two text views: inject finds each required view by its id in
 * source and casts it into the target field, and reset sets both fields back to null.
 */
package com.cynefen.activity.message;

import android.view.View;

import butterknife.ButterKnife;

public class NotificationDetailActivity$SystemMessageFragment$$ViewInjector<T extends NotificationDetailActivity$SystemMessageFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // The quoted label names the field in the error raised when the view is absent.
        target.systemMessageTitleTv = finder.castView((View) finder.findRequiredView(source, 2131820996, "field 'systemMessageTitleTv'"), 2131820996, "field 'systemMessageTitleTv'");
        target.systemMessageTv = finder.castView((View) finder.findRequiredView(source, 2131820997, "field 'systemMessageTv'"), 2131820997, "field 'systemMessageTv'");
    }

    @Override
    public void reset(T target) {
        target.systemMessageTitleTv = null;
        target.systemMessageTv = null;
    }
}
