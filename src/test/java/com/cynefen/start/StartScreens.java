package com.cynefen.start;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.cynefen.R;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.ui.activity.MainActivity;
import com.cynefen.ui.activity.SplashScreenActivity;
import com.cynefen.ui.activity.portal.PortalActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The start command (README: mvn -B test -Dtest=StartScreens): runs the launcher against the stand-in server,
 * logs in with the account given to the server (system properties start.account / start.password) and writes a
 * PNG of each screen it reaches to target/screens/: splash, portal with the login form, main with each of its tabs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreens {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    @Test
    public void start() throws Exception {
        String account = System.getProperty("start.account", "13800000000");
        String password = System.getProperty("start.password", "secret123");
        server.server().addAccount(account, password).careerQualified = true;

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // ImageLoader (Picasso) loads the splash picture off the main thread, hands it over in 200 ms batches
        // and fades it in for 200 ms: the clock goes on until it is on screen
        Screens.await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return ((ImageView) splash.findViewById(R.id.iv_splash_screen)).getDrawable();
        });
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        Screens.writePng(splash, "1-splash");

        // SplashDelayThread waits out the splash delay, then starts the portal.
        Intent toPortal = Screens.awaitStarted(splash);
        final PortalActivity portal = Screens.follow(toPortal, PortalActivity.class);
        Screens.writePng(portal, "2-portal-login");

        ((EditText) portal.findViewById(R.id.edt_account)).setText(account);
        ((EditText) portal.findViewById(R.id.edt_password)).setText(password);
        Screens.tap(portal.findViewById(R.id.btn_login));

        Intent toMain = Screens.await(new Callable<Intent>() {
            @Override
            public Intent call() {
                return org.robolectric.Shadows.shadowOf(portal).getNextStartedActivity();
            }
        });
        MainActivity main = Screens.follow(toMain, MainActivity.class);
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        Screens.writePng(main, "3-main");

        // then each of the other tabs, as a user taps them
        android.view.ViewGroup tabs = (android.view.ViewGroup) ((android.view.ViewGroup) main.findViewById(R.id.tl_main_tabs)).getChildAt(0);
        String[] names = {"4-community", "5-connections", "6-my"};
        for (int tab = 1; tab <= names.length; tab++) {
            Screens.tap(tabs.getChildAt(tab));
            Thread.sleep(500);
            ShadowLooper.idleMainLooper();
            Screens.writePng(main, names[tab - 1]);
        }
    }
}
