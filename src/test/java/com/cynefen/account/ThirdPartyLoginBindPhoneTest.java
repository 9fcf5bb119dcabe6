package com.cynefen.account;

import static com.cynefen.account.AccountTesting.await;
import static com.cynefen.account.AccountTesting.click;
import static com.cynefen.account.AccountTesting.settle;
import static com.cynefen.account.AccountTesting.type;
import static com.cynefen.account.AccountTesting.typeInto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cynefen.R;
import com.cynefen.mv_.model.api.account.VerifyCodeApi;
import com.cynefen.testing.Screens;
import com.cynefen.ui.activity.ReplenishProfileActivity;
import com.cynefen.ui.activity.account.BindPhoneAndPasswordActivity;
import com.cynefen.ui.activity.portal.PortalActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;
import standin.StandInServer;
import standin.Store;

/**
 * Third-party login from the portal's panel (QQ, through the ShareSDK sign-in stand-in holding the
 * QQ user the test gives it), then binding a phone and a password (BindPhoneAndPasswordActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginBindPhoneTest {

    private static StandInServer server;

    /** Closes the screens the test left open (they would act on later test classes' events). */
    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = AccountTesting.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signedOut() {
        AccountTesting.signOut();
    }

    /** Signs in with QQ from the portal and returns the screen it goes on to. */
    private static Intent loginWithQq(String accessToken, String qqUserId) throws Exception {
        ShareSDK.initSDK(RuntimeEnvironment.getApplication());
        Platform qq = ShareSDK.getPlatform(RuntimeEnvironment.getApplication(), QZone.NAME);
        qq.getDb().putToken(accessToken);
        qq.getDb().putUserId(qqUserId);

        PortalActivity portal = Robolectric.buildActivity(PortalActivity.class).setup().get();
        click(portal, R.id.btn_thirdparty_login);
        // The panel's buttons appear one after another within 360 ms.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        click(portal, R.id.btn_qq_login);
        return await(() -> shadowOf(portal).getNextStartedActivity());
    }

    private static String fillBindForm(Activity activity, String phone, String password) throws Exception {
        typeInto(activity, R.id.cil_phone_number, phone);
        settle();
        click(activity, R.id.btn_get_verify_code);
        String code = await(() -> server.store().verificationCode(phone, VerifyCodeApi.BIND_PHONE));
        typeInto(activity, R.id.cil_password, password);
        return code;
    }

    @Test
    public void aNewQqUserBindsPhoneAndPasswordThenCompletesTheProfile() throws Exception {
        Intent next = loginWithQq("qq-access-1", "qq-user-1");
        assertEquals(BindPhoneAndPasswordActivity.class.getName(), next.getComponent().getClassName());
        Store.Account account = server.store().findByThirdParty("qq", "qq-access-1");
        assertNull(account.phone);

        BindPhoneAndPasswordActivity activity = Robolectric.buildActivity(BindPhoneAndPasswordActivity.class, next).setup().get();
        String code = fillBindForm(activity, "13800000020", "secret12");
        type(activity, R.id.et_verify_code, code);
        await(() -> activity.findViewById(R.id.btn_submit).isEnabled());
        click(activity, R.id.btn_submit);

        await(() -> "13800000020".equals(account.phone));
        assertEquals("secret12", account.password);
        // A user without a career goes on to complete the profile.
        Intent after = await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(ReplenishProfileActivity.class.getName(), after.getComponent().getClassName());
    }

    @Test
    public void aMistypedCodeBindsNothing() throws Exception {
        Intent next = loginWithQq("qq-access-2", "qq-user-2");
        Store.Account account = server.store().findByThirdParty("qq", "qq-access-2");

        BindPhoneAndPasswordActivity activity = Robolectric.buildActivity(BindPhoneAndPasswordActivity.class, next).setup().get();
        String code = fillBindForm(activity, "13800000021", "secret12");
        type(activity, R.id.et_verify_code, code.equals("000000") ? "111111" : "000000");
        await(() -> activity.findViewById(R.id.btn_submit).isEnabled());
        click(activity, R.id.btn_submit);
        settle();

        assertNull(account.phone);
        assertNull(server.store().findByPhone("13800000021"));
    }
}
