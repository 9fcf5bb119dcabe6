/*
 * Opens GroupDetailActivity for the group id captured at construction, passing it as the EXTRA_GID
 * extra.
 */
package com.cynefen.ui.activity.group;

import android.content.Intent;
import android.view.View;

class OpenGroupDetailClickListener implements View.OnClickListener {

    final GroupPostActivity activity;

    final String groupId;

    OpenGroupDetailClickListener(GroupPostActivity activity, String groupId) {
        this.activity = activity;
        this.groupId = groupId;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, GroupDetailActivity.class);
        // A null groupId is stored as a null extra, not rejected here.
        intent.putExtra("EXTRA_GID", groupId);
        activity.startActivity(intent);
    }
}
