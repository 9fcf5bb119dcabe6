/*
 * Tab double-click listener for AllGroupsActivity. When the clicked tab is already the shown page,
 * it builds an AllGroupDoubleEvent with that tab's category id and passes it to EventBus.a().d.
 */
package com.cynefen.activity.group;

import android.view.View;

import com.astuetz.PagerSlidingTabStrip;
import com.cynefen.dto.group.GroupCategory;
import com.cynefen.event.AllGroupDoubleEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

 class AllGroupsActivity$1 implements PagerSlidingTabStrip.OnTabDoubleClickListener{
     final AllGroupsActivity activity;
     final List list;
     
     AllGroupsActivity$1(AllGroupsActivity activity, List<GroupCategory> list) {
         this.activity = activity;
         this.list = list;
     }
     
     @Override
     public void a(int position, View view) {
         // Double clicks on other tabs are ignored. position indexes the list, so the list order
         // must match the pager's page order.
         if (activity.viewPager.getCurrentItem() == position)
             EventBus.a().d(new AllGroupDoubleEvent(((GroupCategory) list.get(position)).getId()));
     }
}
