/*
 * Touch listener that sends each touch it receives to the given GestureDetector. The detector's
 * return value becomes the result of onTouch, which tells the view whether the touch was consumed.
 */
package com.cynefen.activity.group;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

 class FavoriteGroupPostActivity$2 implements View.OnTouchListener{
     final FavoriteGroupPostActivity activity;
     final GestureDetector detector;
     FavoriteGroupPostActivity$2(FavoriteGroupPostActivity activity, GestureDetector detector) {
         this.activity = activity;
         this.detector = detector;
     }
     @Override
     public boolean onTouch(View view, MotionEvent event) {
         return detector.onTouchEvent(event);
     }
}
