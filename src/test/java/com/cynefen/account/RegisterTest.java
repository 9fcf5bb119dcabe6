package com.cynefen.account;

import static com.cynefen.account.AccountTesting.await;
import static com.cynefen.account.AccountTesting.click;
import static com.cynefen.account.AccountTesting.settle;
import static com.cynefen.account.AccountTesting.type;
import static com.cynefen.account.AccountTesting.typeInto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cynefen.R;
import com.cynefen.g.settings.PrefsStore;
import com.cynefen.mv_.model.api.account.VerifyCodeApi;
import com.cynefen.testing.Screens;
import com.cynefen.ui.activity.account.RegisterActivity;
import com.cynefen.ui.activity.portal.PortalActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;
import standin.Store;

/** Register with phone, verify code and password (RegisterActivity, opened as the login form opens it). */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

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

    /** The login form's link to registration opens it (LoginPresenter.onBackPressed, LoginFragment.close()). */
    private static RegisterActivity open() {
        PortalActivity portal = Robolectric.buildActivity(PortalActivity.class).setup().get();
        // The login form is added by a fragment transaction that runs on the main looper.
        ShadowLooper.idleMainLooper();
        String link = portal.getString(R.string.text_account_register_link);
        Screens.tap(AccountTesting.findText(portal.getWindow().getDecorView(), link));
        Intent intent = shadowOf(portal).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    /** Types the phone, asks the server for a code and returns the code it made. */
    private static String requestCode(RegisterActivity activity, String phone) throws Exception {
        typeInto(activity, R.id.cil_phone_number, phone);
        settle();
        click(activity, R.id.btn_get_verify_code);
        return await(() -> server.store().verificationCode(phone, VerifyCodeApi.REGIST));
    }

    @Test
    public void registersWithTheCodeTheServerSent() throws Exception {
        RegisterActivity activity = open();
        String code = requestCode(activity, "13800000001");
        type(activity, R.id.et_verify_code, code);
        typeInto(activity, R.id.cil_password, "secret12");
        await(() -> activity.findViewById(R.id.btn_create_account).isEnabled());

        click(activity, R.id.btn_create_account);

        Store.Account account = await(() -> server.store().findByPhone("13800000001"));
        assertEquals("secret12", account.password);
        await(activity::isFinishing);
        assertTrue(PrefsStore.isPhoneBinded());
    }

    @Test
    public void aMistypedCodeIsRefused() throws Exception {
        RegisterActivity activity = open();
        String code = requestCode(activity, "13800000002");
        String wrong = code.equals("000000") ? "111111" : "000000";
        type(activity, R.id.et_verify_code, wrong);
        typeInto(activity, R.id.cil_password, "secret12");
        await(() -> activity.findViewById(R.id.btn_create_account).isEnabled());

        click(activity, R.id.btn_create_account);
        settle();

        assertNull(server.store().findByPhone("13800000002"));
        assertFalse(activity.isFinishing());
        // The right code is still the one the server keeps.
        assertEquals(code, server.store().verificationCode("13800000002", VerifyCodeApi.REGIST));
    }

    @Test
    public void aPasswordShorterThanSixKeepsCreateDisabled() throws Exception {
        RegisterActivity activity = open();
        String code = requestCode(activity, "13800000003");
        type(activity, R.id.et_verify_code, code);
        typeInto(activity, R.id.cil_password, "12345");
        settle();

        assertFalse(activity.findViewById(R.id.btn_create_account).isEnabled());
        assertNotNull(server.store().verificationCode("13800000003", VerifyCodeApi.REGIST));
    }

    @Test
    public void noCodeIsSentForAShortPhoneNumber() throws Exception {
        RegisterActivity activity = open();
        typeInto(activity, R.id.cil_phone_number, "1380000");
        settle();

        assertFalse(activity.findViewById(R.id.btn_get_verify_code).isEnabled());
        assertNull(server.store().verificationCode("1380000", VerifyCodeApi.REGIST));
    }
}
