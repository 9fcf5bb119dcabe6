/*
 * Toolbar navigation click handler that sends a tap on the navigation icon to the activity's
 * onBackPressed.
 */
package com.cynefen.activity.group;

import android.view.View;

 class GroupBeAtActivity$3 implements View.OnClickListener{
     final GroupBeAtActivity activity;
     GroupBeAtActivity$3(GroupBeAtActivity activity) {
         this.activity = activity;
     }
     @Override
     public void onClick(View view) {
         activity.onBackPressed();
     }
}
