package com.cynefen.account;

import static com.cynefen.account.AccountTesting.await;
import static com.cynefen.account.AccountTesting.click;
import static com.cynefen.account.AccountTesting.settle;
import static com.cynefen.account.AccountTesting.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.cynefen.R;
import com.cynefen.mv_.model.api.portal.net.RetrofitLoginApi;
import com.cynefen.testing.Screens;
import com.cynefen.ui.activity.account.FeedbackActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import standin.StandInServer;

/** Send feedback (FeedbackActivity, opened from the settings screen). */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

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
    public void clearFeedback() {
        server.store().area("feedback").clear();
    }

    /** Signs in through the app's own login API first: the settings screen that opens it is a signed-in one. */
    private static FeedbackActivity open() {
        server.addAccount("13800000060", "secret12");
        new RetrofitLoginApi().login("13800000060", "secret12").toBlocking().first();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class);
        return Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
    }

    @Test
    public void theServerKeepsTheFeedbackAndTheFormEmpties() throws Exception {
        FeedbackActivity activity = open();
        type(activity, R.id.tv_content, "The job list is great");
        type(activity, R.id.email, "me@example.com");

        click(activity, R.id.btn_send);

        Map<String, Object> kept = server.store().area("feedback");
        await(() -> !kept.isEmpty());
        JSONObject feedback = (JSONObject) kept.values().iterator().next();
        assertEquals("The job list is great", feedback.getString("content"));
        assertEquals("me@example.com", feedback.getString("email"));
        await(() -> ((EditText) activity.findViewById(R.id.tv_content)).getText().length() == 0);
    }

    @Test
    public void emptyContentIsRefused() throws Exception {
        FeedbackActivity activity = open();
        type(activity, R.id.email, "me@example.com");

        click(activity, R.id.btn_send);
        settle();

        assertTrue(server.store().area("feedback").isEmpty());
    }
}
