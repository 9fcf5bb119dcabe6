package com.cynefen.connections;

import static com.cynefen.connections.ConnectionsTesting.await;
import static com.cynefen.connections.ConnectionsTesting.postAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.testing.Screens;
import com.cynefen.service.ImService;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.SyncManager;
import com.cynefen.ui.activity.connection.tag.MyTagsActivity;
import com.cynefen.ui.activity.intention.ChooseIntentionActivity;
import com.cynefen.ui.activity.connection.tag.TagsMessageActivity;
import com.cynefen.ui.activity.connection.tag.TagsTutorialActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import standin.ConnectionEndpoints;
import standin.Store;

/**
 * "My tags" lists the tags put on the user, offers the field choice and, in its menu, the tag messages; a friend's
 * tags on me reach me as a push (a tag message counted unread) and are listed as a tag message.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTagsTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    @After
    public void closeScreens() {
        ConnectionsTesting.closeAll();
    }

    @Test
    public void myTagsListsTheTagsPutOnMe() throws Exception {
        TestSession.server().install(new ConnectionEndpoints());
        Store.Account me = ConnectionsTesting.signIn("13907000031");
        postAs(me, "/api/connection/" + me.uid + "/tag.json", "name", "Reader");

        MyTagsActivity activity = ConnectionsTesting.start(MyTagsActivity.class);
        final View tags = activity.findViewById(R.id.tfl_my_tags);
        assertNotNull(await(() -> findText(tags, "Reader")));
        // the field row, with no field chosen yet, opens the field choice; the menu offers the tag messages
        Screens.tap(activity, R.id.tv_change_intent);
        assertEquals(ChooseIntentionActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertEquals(activity.getString(R.string.text_my_tags_message), menu.findItem(R.id.action_to_my_tag).getTitle().toString());
    }

    @Test
    public void aFriendsTagsOnMeShowAsATagMessage() throws Exception {
        TestSession.server().install(new ConnectionEndpoints());
        Store.Account me = ConnectionsTesting.signIn("13907000032");
        Store.Account zhou = TestSession.server().addAccount("zhou@example.org", "secret");
        ConnectionsTesting.befriend(zhou, me);
        ConnectionsTesting.usePushHandlerOfThisApplication();
        ConnectionsTesting.startService(ImService.class);
        long before = SyncManager.getInstance().getUnreadCount(133);
        postAs(zhou, "/api/connection/" + me.uid + "/tags.json", "tags", "[\"Punctual\",\"Calm\"]");
        // each tag reaches me as a push: a tag message counted unread, whose notification opens the tag messages
        assertTrue(await(() -> SyncManager.getInstance().getUnreadCount(133) == before + 2));
        Notification shown = await(() -> {
            Notification latest = Shadows.shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(416);
            return latest != null && "Calm".contentEquals(Shadows.shadowOf(latest).getContentText()) ? latest : null;
        });
        assertEquals(TagsMessageActivity.class.getName(),
                Shadows.shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        TagsMessageActivity activity = ConnectionsTesting.start(TagsMessageActivity.class);
        final View messages = activity.findViewById(R.id.recycler_view);
        assertNotNull(await(() -> findText(messages, "zhou@example.org")));
        assertNotNull(await(() -> findText(messages, "Punctual")));
        assertNotNull(findText(messages, "Calm"));
        // once read and left, they are no longer counted
        ConnectionsTesting.closeAll();
        assertTrue(await(() -> SyncManager.getInstance().getUnreadCount(133) == 0));
    }

    @Test
    public void theTagsTutorialClosesAfterItsSecondPage() throws Exception {
        ConnectionsTesting.signIn("13907000033");

        TagsTutorialActivity tutorial = ConnectionsTesting.start(TagsTutorialActivity.class);
        View page = tutorial.findViewById(R.id.fl_container);
        Screens.tap(page);
        assertFalse(tutorial.isFinishing());
        Screens.tap(page);
        assertTrue(tutorial.isFinishing());
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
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
}
