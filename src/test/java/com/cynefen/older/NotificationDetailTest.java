package com.cynefen.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.cynefen.CyneFenApplication;

import com.cynefen.R;
import com.cynefen.activity.job.JobDetailActivity;
import com.cynefen.activity.message.NotificationDetailActivity;
import com.cynefen.dto.Notification;
import com.cynefen.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import standin.OlderEndpoints;
import standin.Store;

/**
 * Notification detail: a stored system message opened from its id shows the server's detail and becomes read; a
 * resume contest's or a teacher's recommendation's job card opens the job's page.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationDetailTest {

    @Before
    public void startOlderApplication() throws Exception {
        OlderTesting.startOlderApplication();
    }

    @After
    public void releaseDatabaseHelper() {
        Screens.closeAll();
        OlderTesting.releaseDatabaseHelper();
    }

    @Test
    public void opensSystemMessageAndMarksItRead() throws Exception {
        Store.Account me = OlderTesting.signIn("detail-reader");
        Store store = OlderTesting.store();
        String id = OlderEndpoints.addSystemMessage(store, me, 400, "Your résumé was read");
        // The row the message centre's list stored for it (id, kind and cause), not yet read.
        Notification stored = new Notification();
        stored.setId(id);
        stored.setMakerCode(400);
        stored.setCause("Your résumé was read");
        OlderTesting.logic().getNotificationDBLogic().saveNotification(stored);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationDetailActivity.class);
        intent.putExtra("notificationId", id);
        final NotificationDetailActivity activity = Robolectric.buildActivity(NotificationDetailActivity.class, intent).setup().get();

        TextView title = Screens.await(() -> (TextView) activity.findViewById(R.id.system_message_title_tv));
        assertTrue(title.getText().toString().contains("Your résumé was read"));
        Notification now = OlderTesting.logic().getNotificationDBLogic().findNotification(id);
        assertTrue(now.isRead());
        assertTrue(now.isHasLatestDetail());
        assertTrue(((com.alibaba.fastjson.JSONObject) store.area("older.messages").get(id)).getBooleanValue("isRead"));
    }

    @Test
    public void aJobMessagesCardOpensTheJob() throws Exception {
        Store.Account me = OlderTesting.signIn("contest-reader");
        Store store = OlderTesting.store();
        String job = OlderEndpoints.addJob(store, "Contest tester", "bj_bj", "Acme", new String[]{"2"}, "1");
        for (int makerCode : new int[]{300, 201}) {
            String id = OlderEndpoints.addJobMessage(store, me, makerCode, job);
            Notification stored = new Notification();
            stored.setId(id);
            stored.setMakerCode(makerCode);
            stored.setCompanyName("Acme");
            OlderTesting.logic().getNotificationDBLogic().saveNotification(stored);

            Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationDetailActivity.class);
            intent.putExtra("notificationId", id);
            NotificationDetailActivity activity = Robolectric.buildActivity(NotificationDetailActivity.class, intent).setup().get();
            TextView title = Screens.await(() -> (TextView) activity.findViewById(R.id.job_title_tv));
            assertEquals("Contest tester", title.getText().toString());
            Screens.tap(activity, R.id.to_job_detail);
            Intent page = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(JobDetailActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(job, page.getStringExtra("com.cynefen.activity.job.JobDetailActivity.jobId"));
        }
    }

    @Test
    public void aRotatedDetailShowsTheMessageOnce() throws Exception {
        Store.Account me = OlderTesting.signIn("detail-turner");
        String id = OlderEndpoints.addSystemMessage(OlderTesting.store(), me, 400, "Your interview is set");
        Notification stored = new Notification();
        stored.setId(id);
        stored.setMakerCode(400);
        OlderTesting.logic().getNotificationDBLogic().saveNotification(stored);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationDetailActivity.class);
        intent.putExtra("notificationId", id);
        ActivityController<NotificationDetailActivity> controller = Robolectric.buildActivity(NotificationDetailActivity.class, intent).setup();
        Screens.await(() -> controller.get().findViewById(R.id.system_message_title_tv));

        // the screen turns; every request the new screen sends is answered before the content is counted
        RequestQueue queue = CyneFenApplication.getInstance().getRequestQueue();
        int before = queue.getSequenceNumber();
        int[] answered = new int[1];
        queue.addRequestFinishedListener(request -> answered[0] += request.getSequence() > before ? 1 : 0);
        controller.recreate();
        ShadowLooper.idleMainLooper();
        int sent = queue.getSequenceNumber() - before - 1;
        Screens.await(() -> answered[0] >= sent);
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.notification_content)).getChildCount());
    }
}
