package com.cynefen.my;

import com.cynefen.CynefenApplication;
import com.cynefen.di.UserKodeinKt;
import com.cynefen.mv_.model.database.ProfileStore;

/** Shared by the my-area tests. */
final class MyTesting {

    private MyTesting() {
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
