package com.cynefen.account;

import static com.cynefen.account.AccountTesting.await;
import static com.cynefen.account.AccountTesting.click;
import static com.cynefen.account.AccountTesting.settle;
import static com.cynefen.account.AccountTesting.type;
import static com.cynefen.account.AccountTesting.typeInto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.cynefen.R;
import com.cynefen.mv_.model.api.account.VerifyCodeApi;
import com.cynefen.mv_.model.api.career.RetrofitCareerApi;
import com.cynefen.mv_.model.api.portal.net.RetrofitLoginApi;
import com.cynefen.testing.Screens;
import com.cynefen.ui.activity.account.AccountSettingActivity;
import com.cynefen.ui.activity.account.BindPhoneActivity;
import com.cynefen.ui.activity.career.EditPersonalInfoActivity;
import com.cynefen.ui.view.career.CareerInfoLayout;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;
import standin.StandInServer;
import standin.Store;

/** The account settings (AccountSettingActivity): the bindings the server keeps, binding QQ and a phone. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingTest {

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

    /** Logs in through the app's own login API, then opens the settings as the settings screen does. */
    private static AccountSettingActivity openSignedIn(String login, String password) {
        new RetrofitLoginApi().login(login, password).toBlocking().first();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountSettingActivity.class);
        return Robolectric.buildActivity(AccountSettingActivity.class, intent).setup().get();
    }

    private static String rowText(AccountSettingActivity activity, int rowId) {
        return String.valueOf(((CareerInfoLayout) activity.findViewById(rowId)).getText());
    }

    @Test
    public void showsThePhoneAndBindsQqWithTheSignedInQqUser() throws Exception {
        Store.Account account = server.addAccount("13800000040", "secret12");
        AccountSettingActivity activity = openSignedIn("13800000040", "secret12");
        await(() -> "13800000040".equals(rowText(activity, R.id.cil_phone)));
        // an account with no QQ says so on its row
        assertEquals(activity.getString(R.string.text_account_not_bound), rowText(activity, R.id.cil_qq));

        ShareSDK.initSDK(RuntimeEnvironment.getApplication());
        Platform qq = ShareSDK.getPlatform(RuntimeEnvironment.getApplication(), QZone.NAME);
        qq.getDb().putToken("qq-access-40");
        qq.getDb().putUserId("qq-user-40");
        click(activity, R.id.cil_qq);

        await(() -> "qq-access-40".equals(account.thirdParty.get("qq")));
        // the server keeps the nick just after the identity
        String nick = await(() -> account.thirdPartyNick.get("qq"));
        await(() -> nick.equals(rowText(activity, R.id.cil_qq)));
    }

    @Test
    public void anAccountWithoutPhoneBindsOneWithTheCodeTheServerSent() throws Exception {
        Store.Account account = server.addAccount("nophone@example.com", "secret12");
        AccountSettingActivity settings = openSignedIn("nophone@example.com", "secret12");
        settle();
        click(settings, R.id.cil_phone);
        Intent next = await(() -> shadowOf(settings).getNextStartedActivity());
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(BindPhoneActivity.TITLE_BIND, next.getAction());

        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class, next).setup().get();
        typeInto(activity, R.id.cil_phone_number, "13800000041");
        settle();
        click(activity, R.id.btn_get_verify_code);
        String code = await(() -> server.store().verificationCode("13800000041", VerifyCodeApi.BIND_PHONE));
        type(activity, R.id.et_verify_code, code);
        await(() -> activity.findViewById(R.id.btn_save).isEnabled());
        click(activity, R.id.btn_save);

        await(() -> "13800000041".equals(account.phone));
        await(activity::isFinishing);

        // the phone now bound, the row shows it and a tap asks before changing it
        await(() -> "13800000041".equals(rowText(settings, R.id.cil_phone)));
        click(settings, R.id.cil_phone);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(settings.getString(R.string.text_do_you_confirm_rebinding_phone), shadowOf(confirm).getMessage().toString());
        Screens.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(BindPhoneActivity.TITLE_MODIFY, shadowOf(settings).getNextStartedActivity().getAction());
    }

    /**
     * A registered number changed for another: the new number logs in, the old one no longer does; my career's
     * personal info shows the new number, and its name, which was the old number, is the new one.
     */
    @Test
    public void aChangedPhoneLogsInAndTheOldNumberNoLonger() throws Exception {
        Store.Account account = server.addAccount("13800000042", "secret12");
        AccountSettingActivity settings = openSignedIn("13800000042", "secret12");
        new RetrofitCareerApi().fetchCareer().toBlocking().first(); // as the My tab loads it, with the number then
        await(() -> "13800000042".equals(rowText(settings, R.id.cil_phone)));
        click(settings, R.id.cil_phone);
        Screens.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        BindPhoneActivity activity = Screens.follow(shadowOf(settings).getNextStartedActivity(), BindPhoneActivity.class);
        typeInto(activity, R.id.cil_phone_number, "13800000043");
        settle();
        click(activity, R.id.btn_get_verify_code);
        type(activity, R.id.et_verify_code, await(() -> server.store().verificationCode("13800000043", VerifyCodeApi.BIND_PHONE)));
        await(() -> activity.findViewById(R.id.btn_save).isEnabled());
        click(activity, R.id.btn_save);
        await(() -> "13800000043".equals(rowText(settings, R.id.cil_phone)));

        assertEquals(account.uid, new RetrofitLoginApi().login("13800000043", "secret12").toBlocking().first().getUser().getUid());
        try {
            new RetrofitLoginApi().login("13800000042", "secret12").toBlocking().first();
            fail("the old number still logs in");
        } catch (RuntimeException expected) {
            // the server knows no account of that number
        }
        EditPersonalInfoActivity info = Robolectric.buildActivity(EditPersonalInfoActivity.class).setup().get();
        await(() -> "13800000043".equals(String.valueOf(((CareerInfoLayout) info.findViewById(R.id.cil_phone_number)).getText())));
        assertEquals("13800000043", new RetrofitCareerApi().fetchCareer().toBlocking().first()
                .getCareer().getProfiles().getFirstSegment().getName());
    }
}
