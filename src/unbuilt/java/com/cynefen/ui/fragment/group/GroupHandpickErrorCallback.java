/*
 * Runs an error handler for GroupHandpickFragment: it passes the message to the host's openUrl,
 * then optionally shows the fragment's empty view with that message as its description.
 */
package com.cynefen.ui.fragment.group;

import android.view.View;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.ui.activity.BaseActivity;

class GroupHandpickErrorCallback implements com.b.a.a.a_2<android.support.v4.app.x> {
    final String message;
    final boolean showEmptyView;
    final GroupHandpickFragment fragment;

    GroupHandpickErrorCallback(GroupHandpickFragment fragment, String message, boolean showEmptyView) {
        this.fragment = fragment;
        this.message = message;
        this.showEmptyView = showEmptyView;
    }

    /**
     * The argument must be a BaseActivity, since it is cast before openUrl is called.
     */
    @Override
    public void a(android.support.v4.app.x activity) {
        ((BaseActivity) activity).openUrl(message);
        // The empty view is changed only when the caller asked for it and the fragment is still
        // active, so a detached fragment's views are never touched.
        if (showEmptyView) {
            if (fragment.isActive()) {
                ((TextView)fragment.mEmptyView.findViewById(R.id.tv_empty_description)).setText(fragment.getString(R.string.text_group_top_connect_error, message));
                fragment.mEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
