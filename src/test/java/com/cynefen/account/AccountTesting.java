package com.cynefen.account;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cynefen.di.UserKodeinKt;
import com.cynefen.mv_.model.database.ProfileStore;
import com.cynefen.testing.Screens;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.view.career.CareerInfoLayout;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * What the account tests share: the stand-in server on 127.0.0.1:18080 (the root the app's
 * common.properties names), typing into the screens' fields and waiting for the app's background
 * requests (Schedulers.io, debounce) while the main looper runs.
 */
final class AccountTesting {

    static final int PORT = 18080;

    private AccountTesting() {
    }

    static StandInServer startServer() throws Exception {
        // a server an earlier test class left running through TestSession (without StandInServerRule)
        TestSession.stop();
        StandInServer server = new StandInServer();
        server.start(PORT);
        return server;
    }

    /**
     * Signs out as the app does. The portal reads the signed-in user from the user-level Kodein
     * store, a process-wide singleton that outlives each test's application, so a test that opens
     * the portal calls this first to start at the login form.
     */
    static void signOut() {
        UserKodeinKt.getUserKodein().getTyped().instance(ProfileStore.class, null).clearProfile();
    }

    /** Types into the EditText of an editable CareerInfoLayout (the phone, password, e-mail rows). */
    static void typeInto(Activity activity, int careerInfoLayoutId, String text) {
        EditText editText = ((CareerInfoLayout) activity.findViewById(careerInfoLayoutId)).getEditText();
        editText.setText(text);
    }

    static void type(Activity activity, int editTextId, String text) {
        ((EditText) activity.findViewById(editTextId)).setText(text);
    }

    /** Taps the view as a user would, through Screens.tap (fails on a view not shown, without size or outside the window). */
    static void click(Activity activity, int viewId) {
        Screens.tap(activity, viewId);
    }

    /** The shown TextView under the view whose text is the given one (a view the code binds without an id). */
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

    /** Runs the main looper until the value is there (not null and not false), at most 10 s. */
    static <T> T await(Callable<T> value) throws Exception {
        long until = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper();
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

    /** Lets debounced text changes (200 ms) and pending answers arrive. */
    static void settle() throws Exception {
        long until = System.currentTimeMillis() + 600;
        while (System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
    }
}
