/*
 * Touch listener that gives each toolbar touch to its GestureDetector and returns the detector's
 * result as the consumed flag.
 */
package com.cynefen.activity.group;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

 class GroupBeAtActivity$2 implements View.OnTouchListener{
     final GroupBeAtActivity activity;
     final GestureDetector detector;
     GroupBeAtActivity$2(GroupBeAtActivity activity, GestureDetector detector) {
         this.activity = activity;
         this.detector = detector;
     }
     @Override
     public boolean onTouch(View view, MotionEvent event) {
         return detector.onTouchEvent(event);
     }
}
