package com.cynefen.testing;

import com.cynefen.mv_.model.api.portal.net.RetrofitLoginApi;

import standin.StandInServer;
import standin.Store;

/**
 * The stand-in server of a test run (127.0.0.1:18080, the root common.properties gives every API) and a signed-in
 * user. The server is started on first use; StandInServerRule stops it after its test class, so that other test
 * classes can start their own on the same port.
 */
public final class TestSession {

    public static final int PORT = 18080;

    private static StandInServer server;

    private TestSession() {
    }

    public static synchronized StandInServer server() {
        if (server == null) {
            StandInServer started = new StandInServer();
            try {
                started.start(PORT);
            } catch (java.io.IOException e) {
                throw new IllegalStateException("cannot start the stand-in server on " + PORT, e);
            }
            server = started;
        }
        return server;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /**
     * Gives the server the account (once per login) and logs in with it through the app's own login
     * (RetrofitLoginApi), which stores the user as the current one the way the login form does.
     */
    public static Store.Account signIn(String login, String password) {
        Store.Account known = server().store().findByLogin(login);
        Store.Account account = known != null ? known : server().addAccount(login, password);
        new RetrofitLoginApi().login(login, password).toBlocking().first();
        return account;
    }
}
