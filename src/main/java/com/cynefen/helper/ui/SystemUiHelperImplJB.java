/*
 * Builds on the ICS implementation by hiding the status bar through view flags instead of the
 * window fullscreen flag, and manages the action bar only at level 0.
 */
package com.cynefen.helper.ui;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.view.View;

@TargetApi(value=16)
/*package*/ class SystemUiHelperImplJB extends SystemUiHelperImplICS
{

    SystemUiHelperImplJB(Activity activity, int i, int j, SystemUiHelper.OnVisibilityChangeListener onvisibilitychangelistener)
    {
        super(activity, i, j, onvisibilitychangelistener);
    }

    @Override
    protected int getHideFlags()
    {
        int i = super.getHideFlags();
        // Example: level 1 gives low profile plus layout fullscreen, layout stable and fullscreen;
        // level 2 also has hide navigation and adds layout hide navigation.
        if (level >= 1)
        {
            i |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN;
            if (level >= 2)
            {
                i |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            }
        }
        return i;
    }

    @Override
    protected void hideSystemUi()
    {
        // The window FLAG_FULLSCREEN is never touched here, and the action bar is hidden only at
        // level 0.
        if (level == 0)
        {
            ActionBar actionbar = activity.getActionBar();
            if (actionbar != null)
            {
                actionbar.hide();
            }
        }
        dispatchVisibility(false);
    }

    @Override
    protected void showSystemUi()
    {
        // Mirrors hideSystemUi, so the action bar comes back only at level 0.
        if (level == 0)
        {
            ActionBar actionbar = activity.getActionBar();
            if (actionbar != null)
            {
                actionbar.show();
            }
        }
        dispatchVisibility(true);
    }
}
