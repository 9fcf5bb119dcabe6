package com.cynefen.start;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.g.settings.PrefsStore;
import com.cynefen.mv_.model.dto.User;
import com.cynefen.support.ad.AdImageFiles;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.ui.activity.MainActivity;
import com.cynefen.ui.activity.ReplenishProfileActivity;
import com.cynefen.ui.activity.SplashScreenActivity;
import com.cynefen.ui.activity.account.BindPhoneAndPasswordActivity;
import com.cynefen.ui.activity.portal.PortalActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The jobs of the start path, as the app joins them: launcher → portal or main, and password login.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartPathTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    /** Closes the screens the test left open (they would act on later test classes' events). */
    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    /** The stores keep the signed-in user in static fields, which outlive one test's application. */
    @Before
    public void startLoggedOut() {
        CynefenApplication.getInstance().getLogicHelper().getProfileStore().clearProfile();
    }

    private PortalActivity openPortal() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        return Screens.follow(Screens.awaitStarted(splash), PortalActivity.class);
    }

    private static Intent awaitStartedFrom(final PortalActivity portal) throws Exception {
        return Screens.await(new Callable<Intent>() {
            @Override
            public Intent call() {
                return Shadows.shadowOf(portal).getNextStartedActivity();
            }
        });
    }

    private static void login(PortalActivity portal, String account, String password) {
        ((EditText) portal.findViewById(R.id.edt_account)).setText(account);
        ((EditText) portal.findViewById(R.id.edt_password)).setText(password);
        Screens.tap(portal.findViewById(R.id.btn_login));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void launcherOpensThePortalWithTheLoginFormWhenNotLoggedIn() throws Exception {
        PortalActivity portal = openPortal();
        assertNotNull(portal.findViewById(R.id.edt_account));
        assertNotNull(portal.findViewById(R.id.btn_login));
    }

    /** A cached splash ad is shown (tapping it opens its link) while it runs; once expired, the default splash is. */
    @Test
    public void theSplashShowsACachedAdOnlyWhileItRuns() throws Exception {
        String image = "http://127.0.0.1:18080/ad.jpg";
        new FileOutputStream(AdImageFiles.getAdImageFile(image)).close();
        PrefsStore.saveSplashAdvertise("ad-1", image, "http://www.jobsite.example/ad", System.currentTimeMillis() + 3_600_000L);
        SplashScreenActivity running = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Screens.tap(running, R.id.iv_splash_screen);
        Intent opened = Shadows.shadowOf(running).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://www.jobsite.example/ad", opened.getDataString());

        PrefsStore.saveSplashAdvertise("ad-1", image, "http://www.jobsite.example/ad", System.currentTimeMillis() - 3_600_000L);
        SplashScreenActivity expired = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Screens.tap(expired, R.id.iv_splash_screen);
        assertNull(Shadows.shadowOf(expired).getNextStartedActivity());
    }

    @Test
    public void rightPasswordReachesMainAndStoresTheUser() throws Exception {
        Store.Account account = server.server().addAccount("13800000001", "right-pass");
        account.careerQualified = true;
        PortalActivity portal = openPortal();
        login(portal, "13800000001", "right-pass");
        Intent next = awaitStartedFrom(portal);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        User user = CynefenApplication.getInstance().getLogicHelper().getProfileStore().getUser();
        assertEquals(account.uid, user.getUid());
    }

    /** A password that begins and ends with a space is sent as typed. */
    @Test
    public void aPasswordWithSpacesAroundItReachesMain() throws Exception {
        server.server().addAccount("13800000006", " pass 6 ").careerQualified = true;
        PortalActivity portal = openPortal();
        login(portal, "13800000006", " pass 6 ");
        assertEquals(MainActivity.class.getName(), awaitStartedFrom(portal).getComponent().getClassName());
    }

    @Test
    public void launcherOpensMainWhenLoggedIn() throws Exception {
        server.server().addAccount("13800000002", "pass-2").careerQualified = true;
        PortalActivity first = openPortal();
        login(first, "13800000002", "pass-2");
        awaitStartedFrom(first);

        // Started again with the user stored: the portal goes straight on to the main screen.
        PortalActivity again = openPortal();
        Intent next = awaitStartedFrom(again);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Screens.follow(next, MainActivity.class);
    }

    @Test
    public void wrongPasswordShowsTheServersErrorOnTheForm() throws Exception {
        server.server().addAccount("13800000003", "pass-3");
        final PortalActivity portal = openPortal();
        login(portal, "13800000003", "not-the-password");
        // A screen of an earlier test may still toast its own late answer, so the test waits for this one.
        Screens.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast("wrong password");
            }
        });
        assertEquals("", ((EditText) portal.findViewById(R.id.edt_password)).getText().toString());
        assertNull(Shadows.shadowOf(portal).getNextStartedActivity());
    }

    @Test
    public void aLoginWithAnIncompleteCareerGoesToTheProfileSetupInsteadOfMain() throws Exception {
        server.server().addAccount("13800000005", "pass-5");
        PortalActivity portal = openPortal();
        login(portal, "13800000005", "pass-5");
        Intent next = awaitStartedFrom(portal);
        assertEquals(ReplenishProfileActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The portal's WeChat button reads "WeChat" on one line and signs in with WeChat. */
    @Test
    public void theWeChatButtonSignsInWithWeChat() throws Exception {
        ShareSDK.initSDK(RuntimeEnvironment.getApplication());
        Platform wechat = ShareSDK.getPlatform(RuntimeEnvironment.getApplication(), Wechat.NAME);
        wechat.getDb().putToken("wechat-access-1");
        wechat.getDb().putUserId("wechat-user-1");
        PortalActivity portal = openPortal();
        Screens.tap(portal, R.id.btn_thirdparty_login);
        // The panel's buttons appear one after another within 360 ms.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        Button button = portal.findViewById(R.id.btn_weixin_login);
        assertEquals("WeChat", button.getLayout().getText().toString());
        assertEquals(1, button.getLineCount());
        Screens.tap(button);
        assertEquals(BindPhoneAndPasswordActivity.class.getName(), awaitStartedFrom(portal).getComponent().getClassName());
        assertNotNull(server.server().store().findByThirdParty("weixin", "wechat-user-1"));
    }

    @Test
    public void anEmptyFieldIsRefusedByTheFormsOwnCheck() throws Exception {
        PortalActivity portal = openPortal();
        ((EditText) portal.findViewById(R.id.edt_account)).setText("13800000004");
        ((EditText) portal.findViewById(R.id.edt_password)).setText("");
        // The login button stays disabled while a field is empty; the form's submit refuses it too.
        assertFalse(portal.findViewById(R.id.btn_login).isEnabled());
        ((EditText) portal.findViewById(R.id.edt_password)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        ShadowLooper.idleMainLooper();
        assertEquals(portal.getString(R.string.errormsg_password_empty), ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(portal).getNextStartedActivity());
    }
}
