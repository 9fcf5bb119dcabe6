/*
 * Click handler for a row's checkbox that toggles the group's joined state through the adapter's
 * store and copies the returned state into the group.
 */
package com.cynefen.adapter.group;

import android.view.View;

class GroupChooseCheckListener implements View.OnClickListener {
    final GroupChooseViewHolder holder;
    final GroupChooseAdapter adapter;

    GroupChooseCheckListener(GroupChooseViewHolder holder, GroupChooseAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The checkbox has already flipped itself when clicked, so only the model is updated here.
        if (holder.adapter.joinedGroupStore.toggleJoin(holder.adapter.groups.get(holder.position).getId())) {
            holder.adapter.groups.get(holder.position).setJoined(true);
        } else {
            holder.adapter.groups.get(holder.position).setJoined(false);

        }
    }
}
