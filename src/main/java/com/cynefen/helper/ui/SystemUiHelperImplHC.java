/*
 * Hides system UI by setting the decor view's visibility flags, and only changes the action bar
 * and window once the platform reports the new visibility. When the reported bits contain
 * getCheckFlags, hideSystemUi hides the action bar, sets window fullscreen and reports hidden;
 * otherwise showSystemUi undoes both and reports visible. Subclasses change behaviour by
 * overriding getCheckFlags, getHideFlags and those two steps.
 */
package com.cynefen.helper.ui;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

@TargetApi(value=11)
/*package*/ class SystemUiHelperImplHC extends SystemUiHelper.SystemUiHelperImpl
    implements android.view.View.OnSystemUiVisibilityChangeListener
{

    final View decorView;

    SystemUiHelperImplHC(Activity activity, int i, int j, SystemUiHelper.OnVisibilityChangeListener onvisibilitychangelistener)
    {
        super(activity, i, j, onvisibilitychangelistener);
        decorView = activity.getWindow().getDecorView();
        // Registered once, so every later visibility change, not only the ones hide causes,
        // reaches onSystemUiVisibilityChange.
        decorView.setOnSystemUiVisibilityChangeListener(this);
    }

    @Override
    void hide()
    {
        // Reports nothing itself; dispatchVisibility runs only from the platform's callback.
        decorView.setSystemUiVisibility(getHideFlags());
    }

    @Override
    public final void onSystemUiVisibilityChange(int i)
    {
        // Example: with LOW_PROFILE as the check flag, a report of 0 goes to showSystemUi, and one
        // containing LOW_PROFILE goes to hideSystemUi.
        if ((getCheckFlags() & i) != 0)
        {
            hideSystemUi();
            return;
        } else
        {
            showSystemUi();
            return;
        }
    }

    /**
     * The bit whose presence in a report means the UI is hidden; here it is the same bit that hide
     * sets.
     */
    protected int getCheckFlags()
    {
        return View.SYSTEM_UI_FLAG_LOW_PROFILE;
    }

    protected int getHideFlags()
    {
        return View.SYSTEM_UI_FLAG_LOW_PROFILE;
    }

    protected void hideSystemUi()
    {
        ActionBar actionbar = activity.getActionBar();
        if (actionbar != null)
        {
            actionbar.hide();
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dispatchVisibility(false);
    }

    protected void showSystemUi()
    {
        ActionBar actionbar = activity.getActionBar();
        if (actionbar != null)
        {
            actionbar.show();
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dispatchVisibility(true);
    }
}
