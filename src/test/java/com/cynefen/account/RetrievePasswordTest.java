package com.cynefen.account;

import static com.cynefen.account.AccountTesting.await;
import static com.cynefen.account.AccountTesting.click;
import static com.cynefen.account.AccountTesting.settle;
import static com.cynefen.account.AccountTesting.type;
import static com.cynefen.account.AccountTesting.typeInto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import com.cynefen.R;
import com.cynefen.mv_.model.api.account.VerifyCodeApi;
import com.cynefen.testing.Screens;
import com.cynefen.ui.activity.account.RetrievePasswordActivity;
import com.cynefen.ui.activity.portal.PortalActivity;
import com.cynefen.ui.view.career.CareerInfoLayout;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import standin.Store;

/** Reset a forgotten password by phone, or ask for a reset mail (RetrievePasswordActivity, from the login form's link). */
@RunWith(RobolectricTestRunner.class)
public class RetrievePasswordTest {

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

    /** The portal's login form opens it from its "forget password" link. */
    private static RetrievePasswordActivity openFromLoginForm() {
        PortalActivity portal = Robolectric.buildActivity(PortalActivity.class).setup().get();
        // The login form is added by a fragment transaction that runs on the main looper.
        ShadowLooper.idleMainLooper();
        click(portal, R.id.forget_password);
        Intent intent = shadowOf(portal).getNextStartedActivity();
        assertEquals(RetrievePasswordActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RetrievePasswordActivity.class, intent).setup().get();
    }

    private static String fillPhoneForm(RetrievePasswordActivity activity, String phone, String newPassword) throws Exception {
        typeInto(activity, R.id.cil_phone_number, phone);
        settle();
        click(activity, R.id.btn_get_verify_code);
        String code = await(() -> server.store().verificationCode(phone, VerifyCodeApi.RETRIEVE_PASSWORD));
        typeInto(activity, R.id.cil_password, newPassword);
        return code;
    }

    @Test
    public void resetsThePasswordWithTheCodeTheServerSent() throws Exception {
        Store.Account account = server.addAccount("13800000010", "oldpass1");
        RetrievePasswordActivity activity = openFromLoginForm();
        // the phone form shows first, and the "Retrieve by" row says so
        assertEquals(activity.getResources().getStringArray(R.array.text_array_find_password_method)[0],
                ((CareerInfoLayout) activity.findViewById(R.id.cil_find_method)).getText().toString());
        // its button reads as the phone way sets it
        assertEquals(activity.getString(R.string.text_confirm), ((TextView) activity.findViewById(R.id.btn_submit)).getText().toString());
        String code = fillPhoneForm(activity, "13800000010", "newpass1");
        type(activity, R.id.et_verify_code, code);
        await(() -> activity.findViewById(R.id.btn_submit).isEnabled());

        click(activity, R.id.btn_submit);

        await(() -> "newpass1".equals(account.password));
        // The screen then logs in with the new password, saying so, and closes.
        await(activity::isFinishing);
        assertTrue(ShadowToast.showedToast("Password changed, signing you in"));
    }

    @Test
    public void aMistypedCodeLeavesThePassword() throws Exception {
        Store.Account account = server.addAccount("13800000011", "oldpass1");
        RetrievePasswordActivity activity = openFromLoginForm();
        String code = fillPhoneForm(activity, "13800000011", "newpass1");
        type(activity, R.id.et_verify_code, code.equals("000000") ? "111111" : "000000");
        await(() -> activity.findViewById(R.id.btn_submit).isEnabled());

        click(activity, R.id.btn_submit);
        settle();

        assertEquals("oldpass1", account.password);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void byEmailTheServerSendsAResetMail() throws Exception {
        Store.Account account = server.addAccount("forgot@example.com", "oldpass1");
        RetrievePasswordActivity activity = openFromLoginForm();
        click(activity, R.id.cil_find_method);
        ListView methods = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_list);
        Screens.tapItem(methods, 1);
        // the tip says what the mail is for
        assertNotEquals("", ((TextView) activity.findViewById(R.id.tv_email_tip)).getText().toString());
        typeInto(activity, R.id.cil_email, "forgot@example.com");
        await(() -> activity.findViewById(R.id.btn_submit).isEnabled());

        click(activity, R.id.btn_submit);

        JSONObject reset = (JSONObject) await(() -> server.store().values("password.resets").stream().findFirst().orElse(null));
        assertEquals(account.uid, reset.getString("uid"));
        assertEquals("oldpass1", account.password);
    }
}
