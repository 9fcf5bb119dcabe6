/*
 * Callback for NewPostOfMyGroupFragment, built with a message and a showError flag. When called,
 * it casts the object it receives to BaseActivity and opens the message with openUrl. If showError
 * is set and the fragment is still active, it also shows the empty view with the connect-error
 * text formatted with the same message.
 */
package com.cynefen.ui.fragment.group;

import android.view.View;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.ui.activity.BaseActivity;

class NewPostOfMyGroupLoadCallback implements com.b.a.a.a_2<android.support.v4.app.x> {

    final NewPostOfMyGroupFragment fragment;
    final String message;
    final boolean showError;

    NewPostOfMyGroupLoadCallback(NewPostOfMyGroupFragment fragment, String message, boolean showError) {
        this.fragment = fragment;
        this.message = message;
        this.showError = showError;
    }

    /**
     * The argument must be a BaseActivity, or the cast throws ClassCastException before the error
     * text is reached.
     */
    @Override
    public void a(android.support.v4.app.x activity) {
        ((BaseActivity) activity).openUrl(message);
        // openUrl has already run at this point; only the empty-view update depends on the flag
        // and on the fragment still being active.
        if (showError && fragment.isActive()) {
            TextView tvDescription = (TextView) fragment.mEmptyView.findViewById(R.id.tv_empty_description);
            tvDescription.setText(fragment.getString(R.string.text_group_top_connect_error, message));
            fragment.mEmptyView.setVisibility(View.VISIBLE);
        }
    }
}
