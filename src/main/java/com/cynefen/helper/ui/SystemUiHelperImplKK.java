/*
 * Adds immersive mode on top of the Jelly Bean flags, and only when level is 3.
 */
package com.cynefen.helper.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.view.View;

@TargetApi(value=19)
/*package*/ class SystemUiHelperImplKK extends SystemUiHelperImplJB
{

    SystemUiHelperImplKK(Activity activity, int i, int j, SystemUiHelper.OnVisibilityChangeListener onvisibilitychangelistener)
    {
        super(activity, i, j, onvisibilitychangelistener);
    }

    @Override
    protected int getHideFlags()
    {
        int i = super.getHideFlags();
        // Every other level gets the Jelly Bean flags unchanged.
        if (level != 3) return i;
        // Example: level 3 with flags 2 adds IMMERSIVE_STICKY, and with flags 0 adds IMMERSIVE, to
        // the full level-2-and-above set.
        if ((flags & 2) != 0)
        {
            i |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else
        {
            i |= View.SYSTEM_UI_FLAG_IMMERSIVE;
        }
        return i;
    }
}
