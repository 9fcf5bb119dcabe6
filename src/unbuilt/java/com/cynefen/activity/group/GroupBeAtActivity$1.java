/*
 * Gesture listener for the GroupBeAtActivity toolbar. A double tap passes the string
 * "event_group_be_at_click_toolbar" to EventBus.a().d.
 */
package com.cynefen.activity.group;

import android.view.GestureDetector;
import android.view.MotionEvent;

import de.greenrobot.event.EventBus;

 class GroupBeAtActivity$1 extends GestureDetector.SimpleOnGestureListener {
     final GroupBeAtActivity activity;
     
     GroupBeAtActivity$1(GroupBeAtActivity activity) {
         this.activity = activity;
     }
     
     @Override
     public boolean onDown(MotionEvent motionEvent) {
         // Returning true here lets the detector track the gesture far enough to report the double
         // tap.
         return true;
     }

     @Override
     public boolean onDoubleTap(MotionEvent motionEvent) {
         EventBus.a().d("event_group_be_at_click_toolbar");
         return super.onDoubleTap(motionEvent);
     }

}
