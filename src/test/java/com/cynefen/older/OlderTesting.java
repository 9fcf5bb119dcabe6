package com.cynefen.older;

import android.content.Context;
import android.content.ContextWrapper;

import com.cynefen.CyneFenApplication;
import com.cynefen.logic.LogicHelper;
import com.cynefen.testing.TestSession;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import standin.OlderEndpoints;
import standin.Store;

/**
 * For the older version's screens. They run beside the program's Application (the manifest's
 * CynefenApplication, which the code both versions share reaches) under the older one,
 * CyneFenApplication, which their logic layer, request queue and database come from: it is set up
 * here on the same base context, as the process would have it. Also the stand-in server with the
 * older endpoints, and a user signed in the way the older logic keeps one (its user row plus the
 * token it signs with).
 */
final class OlderTesting {

    private OlderTesting() {
    }

    /** Creates the older Application on the test app's base context and runs its onCreate. */
    static CyneFenApplication startOlderApplication() throws Exception {
        releaseDatabaseHelper();
        CyneFenApplication older = new CyneFenApplication();
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(older, RuntimeEnvironment.getApplication().getBaseContext());
        older.onCreate();
        return older;
    }

    /**
     * ORMLite keeps one open-helper class and instance per process, and each version's Application names
     * its own (DatabaseHelper, OpenDatabaseHelper): a test run holding both lets go of the open one first.
     */
    static void releaseDatabaseHelper() {
        OpenHelperManager.setHelper(null);
        OpenHelperManager.setOpenHelperClass(null);
    }

    static Store store() {
        TestSession.server().install(new OlderEndpoints());
        return TestSession.server().store();
    }

    static LogicHelper logic() {
        return CyneFenApplication.getInstance().getLogicHelper();
    }

    static Store.Account signIn(String login) throws Exception {
        Store.Account account = store().addAccount(login, "secret1");
        logic().getUserLogic().updateAccount(account.uid, login, null, account.token);
        return account;
    }
}
