/*
 * Posts a fixed string event on the default EventBus each time a double tap is detected.
 */
package com.cynefen.ui.activity.group;

import android.view.GestureDetector;
import android.view.MotionEvent;

import de.greenrobot.event.EventBus;

class FavoriteGroupPostGestureListener extends GestureDetector.SimpleOnGestureListener {

    final FavoriteGroupPostActivity activity;

    FavoriteGroupPostGestureListener(FavoriteGroupPostActivity activity) {

        this.activity = activity;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Claiming every down event keeps the gesture detector fed with the rest of the touch
        // sequence, which it needs in order to recognize the second tap.
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        EventBus.getDefault().post("event_favorite_post_click_toolbar");
        return super.onDoubleTap(e);
    }

}
