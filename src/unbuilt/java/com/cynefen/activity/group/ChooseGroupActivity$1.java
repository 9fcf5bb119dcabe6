/*
 * Delayed task that sets ChooseGroupActivity.isExiting back to false, closing the window in which
 * a second back press leaves the screen.
 */
package com.cynefen.activity.group;

 class ChooseGroupActivity$1 implements Runnable{
     final ChooseGroupActivity activity;

     ChooseGroupActivity$1(ChooseGroupActivity activity) {
         this.activity = activity;
     }

     @Override
     public void run() {
         activity.isExiting = false;
     }
}
