/*
 * Click handler for a row's logo that toggles joining as the checkbox does, then updates both the
 * group and the checkbox.
 */
package com.cynefen.adapter.group;

import android.view.View;

class GroupChooseLogoListener implements View.OnClickListener {
    final GroupChooseViewHolder holder;
    final GroupChooseAdapter adapter;

    GroupChooseLogoListener(GroupChooseViewHolder holder, GroupChooseAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (holder.adapter.joinedGroupStore.toggleJoin(holder.adapter.groups.get(holder.position).getId())) {
            holder.adapter.groups.get(holder.position).setJoined(true);
            // A logo click does not toggle the checkbox itself, so its check state is set here
            // from the store's result.
            holder.checkBox.setChecked(true);
        } else {
            holder.adapter.groups.get(holder.position).setJoined(false);
            holder.checkBox.setChecked(false);

        }
    }
}
