package com.cynefen.my;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynefen.CynefenApplication;
import com.cynefen.di.UserKodeinKt;
import com.cynefen.mv_.model.database.ProfileStore;

/** Shared by the my-area tests. */
final class MyTesting {

    private MyTesting() {
    }

    /** The shown TextView under the view whose text is the given one. */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Starts a test signed out: the application's profile store and the static one of userKodein
     * (which outlives a test's application) forget the user an earlier test class signed in.
     */
    static void signOut() {
        CynefenApplication.getInstance().getLogicHelper().getProfileStore().clearProfile();
        UserKodeinKt.getUserKodein().getTyped().instance(ProfileStore.class, null).clearProfile();
    }
}
