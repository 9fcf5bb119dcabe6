package com.cynefen.activity.message.chat;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Assigns views by resource id straight into the activity's fields. That is why those fields are
 * package-visible rather than private.
 */
public class ChatActivity$$ViewBinder<T extends ChatActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        target.toolbar = ((Toolbar) finder.castView((View) finder.findRequiredView(source, 2131820703, "field 'toolbar'"), 2131820703, "field 'toolbar'"));
        target.recyclerView = ((RecyclerView) finder.castView((View) finder.findRequiredView(source, 2131820746, "field 'mRecyclerView'"), 2131820746, "field 'mRecyclerView'"));
        // The message box is bound both as a field and as a click target that scrolls the chat to
        // the bottom.
        View view = (View) finder.findRequiredView(source, 2131820744, "field 'messageBox' and method 'messageBoxClick'");
        target.messageBox = ((EditText) finder.castView(view, 2131820744, "field 'messageBox'"));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onMessageBoxClick();
            }
        });
        target.companyInfoContainerView = (View) finder.findRequiredView(source, 2131820736, "field 'companyInfoContainerView'");
        target.companyInfoView = (View) finder.findRequiredView(source, 2131820737, "field 'companyInfoView'");
        target.fetchingCompanyInfoProgress = (View) finder.findRequiredView(source, 2131820742, "field 'fetchingCompanyInfoProgress'");
        ((View) finder.findRequiredView(source, 2131820745, "method 'sendMessage'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.sendMessage();
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends ChatActivity> implements Unbinder {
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
            target.toolbar = null;
            target.recyclerView = null;
            target.messageBox = null;
            target.companyInfoContainerView = null;
            target.companyInfoView = null;
            target.fetchingCompanyInfoProgress = null;
        }
    }
}
