/*
 * Sends a debounced tap to GroupPostEditActivity.toggleEmojiPanel(). Because of the debouncing
 * base class, a rapid second tap is dropped rather than flipping the panel straight back.
 */
package com.cynefen.ui.activity.group;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EmojiToggleClickListener extends DebouncingOnClickListener {
    final GroupPostEditActivity$$ViewBinder binder;
    final GroupPostEditActivity activity;

    EmojiToggleClickListener(GroupPostEditActivity$$ViewBinder binder, GroupPostEditActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.toggleEmojiPanel();
    }
}
