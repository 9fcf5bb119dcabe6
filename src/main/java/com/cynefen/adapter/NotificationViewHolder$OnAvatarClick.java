/*
 * Click handler for a notification row's avatar; it forwards the position set at bind time to the
 * listener the holder has when clicked, and does nothing while that listener is null.
 */
package com.cynefen.adapter;

import android.view.View;

class NotificationViewHolder$OnAvatarClick implements View.OnClickListener {

        private int position;

        public void setPosition(int pos) {
            position = pos;
        }
        final NotificationViewHolder holder;

        NotificationViewHolder$OnAvatarClick(NotificationViewHolder notificationViewHolder) {
            holder = notificationViewHolder;
        }

        @Override
        public void onClick(View v) {
            if (holder.listener != null) {
                holder.listener.onAvatarClick(position);
            }
        }
    }
