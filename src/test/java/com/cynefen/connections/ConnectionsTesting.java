package com.cynefen.connections;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cynefen.CynefenApplication;
import com.cynefen.push.PushMessageHandler;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.BaseActivity;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.Store;

/**
 * What the connections tests share: another user acting on the stand-in server (a plain HTTP
 * request in that user's name, as that user's app would make it), hosting a fragment the way the
 * connections tab does, and waiting for the app's background requests while the main looper runs.
 */
final class ConnectionsTesting {

    /** The screens a test started (closed by {@link #closeAll()} in each test class's @After). */
    private static final List<ActivityController<?>> started = new ArrayList<>();
    /** The services a test started (destroyed by {@link #closeAll()}). */
    private static final List<ServiceController<?>> services = new ArrayList<>();

    private ConnectionsTesting() {
    }

    /** Builds, starts and shows the activity as the system would, and keeps it for {@link #closeAll()}. */
    static <A extends Activity> A start(Class<A> activity, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(activity, intent);
        started.add(controller);
        return controller.setup().get();
    }

    static <A extends Activity> A start(Class<A> activity) {
        return start(activity, null);
    }

    /** Creates and starts the service as the system would, and keeps it for {@link #closeAll()}. */
    static <S extends Service> S startService(Class<S> service) {
        ServiceController<S> controller = Robolectric.buildService(service);
        services.add(controller);
        return controller.create().startCommand(0, 1).get();
    }

    /**
     * Destroys every screen the test started, latest first (and the services it started; their presenters stop and they leave the
     * app's EventBus: a screen left registered would act on a later test's events, e.g. sign that test's
     * user out on a "loginElsewhere"), then runs what their closing left on the main looper.
     */
    static void closeAll() {
        List<ServiceController<?>> toDestroy = new ArrayList<>(services);
        services.clear();
        for (ServiceController<?> service : toDestroy) {
            service.destroy();
        }
        List<ActivityController<?>> toClose = new ArrayList<>(started);
        started.clear();
        for (int i = toClose.size() - 1; i >= 0; i--) {
            // one closed already (by a shared after-test cleanup, or by itself) is left as it is
            if (!toClose.get(i).get().isDestroyed()) {
                toClose.get(i).close();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Signs out what an earlier test left (the app's own sign-out, which clears the stored
     * conversations and chats: the database outlives a test's app) and signs in as a new user.
     */
    static Store.Account signIn(String login) {
        CynefenApplication.getInstance().getLogicHelper().getProfileStore().clearProfile();
        return TestSession.signIn(login, "secret");
    }

    /**
     * PushMessageHandler is one per process, built with the application of the first test that
     * loaded it (one Application per process in the app; one per test here): gives it this test's,
     * so that its notifications and stores are this test's application's.
     */
    static void usePushHandlerOfThisApplication() throws Exception {
        Constructor<PushMessageHandler> create = PushMessageHandler.class.getDeclaredConstructor();
        create.setAccessible(true);
        Field instance = PushMessageHandler.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, create.newInstance());
    }

    /** POSTs form fields to the stand-in as the given user; returns the answer's text. */
    static String postAs(Store.Account user, String path, String... keysAndValues) throws Exception {
        StringBuilder body = new StringBuilder("uid=").append(user.uid);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.append('&').append(keysAndValues[i]).append('=')
                    .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:18080" + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** GETs from the stand-in as the given user (query fields as for postAs); returns the answer as JSON. */
    static JSONObject getAs(Store.Account user, String path, String... keysAndValues) throws Exception {
        StringBuilder query = new StringBuilder("?uid=").append(user.uid);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            query.append('&').append(keysAndValues[i]).append('=').append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        try (InputStream in = new URL("http://127.0.0.1:18080" + path + query).openStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Makes the two users friends the way their apps would: one asks, the other passes the request. */
    static void befriend(Store.Account asking, Store.Account asked) throws Exception {
        postAs(asking, "/api/connection/friendships/" + asked.uid + "/create.json", "message", "hello", "relation", "colleague");
        for (Object event : getAs(asked, "/api/connection/friendships/incoming.json").getJSONArray("events")) {
            JSONObject request = ((JSONObject) event).getJSONObject("request");
            if (asking.uid.equals(request.getString("uid"))) {
                postAs(asked, "/api/connection/friendships/request/" + request.getString("id") + "/pass.json");
            }
        }
    }

    /** The first TextView at or below the view whose text contains the given text, or null. */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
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

    /** Adds the fragment to an activity of the app's base class (the host every app fragment needs), as the connections tab's pager does. */
    static <F extends Fragment> F host(F fragment) {
        BaseActivity host = start(BaseActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * Runs the main looper until the value is there (not null and not false), at most 20 s. The
     * looper's clock moves on 25 ms a turn, so frame callbacks (RecyclerView layout) run too.
     */
    static <T> T await(Callable<T> value) throws Exception {
        long until = System.currentTimeMillis() + 20_000;
        while (true) {
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
            T result = value.call();
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            if (System.currentTimeMillis() > until) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(25);
        }
    }
}
