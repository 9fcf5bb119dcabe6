/*
 * Adds navigation bar hiding at level 2 and above on top of the Honeycomb implementation, and at
 * that level checks the navigation bit instead of low profile to decide shown or hidden.
 */
package com.cynefen.helper.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.view.View;

@TargetApi(value=14)
/*package*/ class SystemUiHelperImplICS extends SystemUiHelperImplHC
{


    SystemUiHelperImplICS(Activity activity, int i, int j, SystemUiHelper.OnVisibilityChangeListener onvisibilitychangelistener)
    {
        super(activity, i, j, onvisibilitychangelistener);
    }

    protected int getCheckFlags()
    {
        int i;
        // Checks the bit getHideFlags sets for this level: navigation at 2 or above, low profile
        // below 2.
        if (level < 2)
        {
            i = View.SYSTEM_UI_FLAG_LOW_PROFILE;
        } else
        {
            i = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        return i;
    }

    protected int getHideFlags()
    {
        int i;
        // Example: level 2 yields LOW_PROFILE | HIDE_NAVIGATION, level 1 only LOW_PROFILE.
        if (level >= 2)
        {
            i = View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        } else
        {
            i = View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        return i;
    }
}
