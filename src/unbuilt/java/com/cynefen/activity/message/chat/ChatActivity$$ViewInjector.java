/*
 * Binds ChatActivity's view fields and click handlers to views found under a given source. inject
 * fetches each view by id through the finder, casts it to the field's type and stores it on the
 * target. The message box and send button get click handlers that call onMessageBoxClick and
 * sendMessage. reset clears the same six fields.
 */
package com.cynefen.activity.message.chat;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

public class ChatActivity$$ViewInjector<T extends ChatActivity> implements Injector<T> {
    @Override
    public void inject(Finder finder, final T target, Object source) {
        target.toolbar = ((Toolbar) finder.a((View) finder.a(source, 2131820703, "field 'toolbar'"), 2131820703, "field 'toolbar'"));
        target.recyclerView = ((RecyclerView) finder.a((View) finder.a(source, 2131820746, "field 'mRecyclerView'"), 2131820746, "field 'mRecyclerView'"));
        View view = (View) finder.a(source, 2131820744, "field 'messageBox' and method 'messageBoxClick'");
        target.messageBox = ((EditText) finder.a(view, 2131820744, "field 'messageBox'"));
        // ButterKnife's debouncing listener drops a click that comes right after another, so a
        // quick double tap is handled once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onMessageBoxClick();
            }
        });
        target.companyInfoContainerView = (View) finder.a(source, 2131820736, "field 'companyInfoContainerView'");
        target.companyInfoView = (View) finder.a(source, 2131820737, "field 'companyInfoView'");
        target.fetchingCompanyInfoProgress = (View) finder.a(source, 2131820742, "field 'fetchingCompanyInfoProgress'");
        ((View) finder.a(source, 2131820745, "method 'sendMessage'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Tapping send calls sendMessage, which ignores an empty box.
                target.sendMessage();
            }
        });
    }

    @Override
    public void reset(T target) {
        // Only fields are cleared; click listeners set in inject stay on their views.
        target.toolbar = null;
        target.recyclerView = null;
        target.messageBox = null;
        target.companyInfoContainerView = null;
        target.companyInfoView = null;
        target.fetchingCompanyInfoProgress = null;
    }
}
