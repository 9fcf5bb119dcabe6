package com.cynefen.account;

import static com.cynefen.account.AccountTesting.await;
import static com.cynefen.account.AccountTesting.click;
import static com.cynefen.account.AccountTesting.settle;
import static com.cynefen.account.AccountTesting.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.cynefen.R;
import com.cynefen.mv_.model.api.portal.net.RetrofitLoginApi;
import com.cynefen.testing.Screens;
import com.cynefen.ui.activity.account.AccountSettingActivity;
import com.cynefen.ui.activity.account.ChangePasswordActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;
import standin.Store;

/** Change the password from the account settings (ChangePasswordActivity), signed in. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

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

    /**
     * Logs in through the app's own login API (it stores the user the requests are signed for), then taps the
     * account settings' Change password row.
     */
    private static ChangePasswordActivity openSignedIn(String phone, String password) throws Exception {
        new RetrofitLoginApi().login(phone, password).toBlocking().first();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountSettingActivity.class);
        AccountSettingActivity settings = Robolectric.buildActivity(AccountSettingActivity.class, intent).setup().get();
        click(settings, R.id.cil_change_password);
        return Screens.follow(Screens.awaitStarted(settings), ChangePasswordActivity.class);
    }

    @Test
    public void theServerTakesTheNewPassword() throws Exception {
        Store.Account account = server.addAccount("13800000030", "oldpass1");
        ChangePasswordActivity activity = openSignedIn("13800000030", "oldpass1");
        type(activity, R.id.edt_current_password, "oldpass1");
        type(activity, R.id.edt_new_password, "newpass1");
        type(activity, R.id.edt_confirm_new_password, "newpass1");

        click(activity, R.id.btn_submit);

        await(() -> "newpass1".equals(account.password));
        await(activity::isFinishing);
    }

    @Test
    public void aConfirmationThatDiffersIsRefused() throws Exception {
        Store.Account account = server.addAccount("13800000031", "oldpass1");
        ChangePasswordActivity activity = openSignedIn("13800000031", "oldpass1");
        type(activity, R.id.edt_current_password, "oldpass1");
        type(activity, R.id.edt_new_password, "newpass1");
        type(activity, R.id.edt_confirm_new_password, "newpass2");

        click(activity, R.id.btn_submit);
        settle();

        assertEquals("oldpass1", account.password);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aWrongCurrentPasswordIsRefusedByTheServer() throws Exception {
        Store.Account account = server.addAccount("13800000032", "oldpass1");
        ChangePasswordActivity activity = openSignedIn("13800000032", "oldpass1");
        type(activity, R.id.edt_current_password, "notmine1");
        type(activity, R.id.edt_new_password, "newpass1");
        type(activity, R.id.edt_confirm_new_password, "newpass1");

        click(activity, R.id.btn_submit);
        settle();

        assertEquals("oldpass1", account.password);
        assertFalse(activity.isFinishing());
    }
}
