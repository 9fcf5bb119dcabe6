/*
 * Callbacks for notification rows, each given the adapter position stored at bind time.
 */
package com.cynefen.adapter;

public interface NotificationAdapter$OnItemClickListener {
        public void onItemClick(int position);
        public void onAvatarClick(int position);
    }
