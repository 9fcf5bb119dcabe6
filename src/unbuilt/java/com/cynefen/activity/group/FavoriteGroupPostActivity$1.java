/*
 * Gesture listener for the favorite-post toolbar. It turns a double tap into the string
 * "event_favorite_post_click_toolbar", which it passes to EventBus.a().d.
 */
package com.cynefen.activity.group;

import android.view.GestureDetector;
import android.view.MotionEvent;

import de.greenrobot.event.EventBus;

 class FavoriteGroupPostActivity$1 extends GestureDetector.SimpleOnGestureListener {
     final FavoriteGroupPostActivity activity;
     
     FavoriteGroupPostActivity$1(FavoriteGroupPostActivity activity) {
         this.activity = activity;
     }
     
     @Override
     public boolean onDown(MotionEvent motionEvent) {
         // Returning true from onDown makes the GestureDetector keep following the gesture;
         // without it onDoubleTap would not be reached.
         return true;
     }

     @Override
     public boolean onDoubleTap(MotionEvent motionEvent) {
         EventBus.a().d("event_favorite_post_click_toolbar");
         return super.onDoubleTap(motionEvent);
     }

}
