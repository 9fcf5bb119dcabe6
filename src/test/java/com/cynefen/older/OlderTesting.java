package com.cynefen.older;

import com.cynefen.CyneFenApplication;
import com.cynefen.logic.LogicHelper;
import com.cynefen.testing.TestSession;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.robolectric.RuntimeEnvironment;

import standin.OlderEndpoints;
import standin.Store;

/**
 * For the older version's screens. They run under the program's Application (the manifest's
 * CynefenApplication), which is the older CyneFenApplication too: their logic layer, request queue
 * and database come from it. Also the stand-in server with the older endpoints, and a user signed
 * in the way the older logic keeps one (its user row plus the token it signs with).
 */
final class OlderTesting {

    private OlderTesting() {
    }

    /** The older Application of the test's process: the program's, which Robolectric started. */
    static CyneFenApplication startOlderApplication() throws Exception {
        return (CyneFenApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * ORMLite keeps one open-helper instance per process (a static): a test lets go of it at its end, so that
     * the next test's Application opens its own.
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
