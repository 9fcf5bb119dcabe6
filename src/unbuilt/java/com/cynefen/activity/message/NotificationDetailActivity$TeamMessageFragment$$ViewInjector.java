/*
 * Binds the team message fragment's title and body text views and wires a click on a third view to
 * viewTeamPost; reset clears the two text view fields.
 */
package com.cynefen.activity.message;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class NotificationDetailActivity$TeamMessageFragment$$ViewInjector<T extends NotificationDetailActivity$TeamMessageFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.teamMessageTitleTv = finder.castView((View) finder.findRequiredView(source, 2131821002, "field 'teamMessageTitleTv'"), 2131821002, "field 'teamMessageTitleTv'");
        target.teamMessageTv = finder.castView((View) finder.findRequiredView(source, 2131821003, "field 'teamMessageTv'"), 2131821003, "field 'teamMessageTv'");

        View view;
        view = finder.findRequiredView(source, 2131821004, "method 'viewTeamPost'");
        // DebouncingOnClickListener ignores clicks that arrive right after an accepted one, so
        // rapid taps do not stack up toasts.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // target is declared final so this anonymous listener can capture it and call the
                // fragment's package-private viewTeamPost.
                target.viewTeamPost();
            }
        });
    }

    @Override
    public void reset(T target) {
        target.teamMessageTitleTv = null;
        target.teamMessageTv = null;
    }
}
