package com.cynefen.community;

import static com.cynefen.community.CommunityTabTest.find;
import static com.cynefen.community.CommunityTabTest.await;
import static com.cynefen.testing.Screens.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.push.PushMessageHandler;
import com.cynefen.service.ImService;
import com.cynefen.support.IntentHelper;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.MainActivity;
import com.cynefen.ui.activity.live.LiveActivity;
import com.cynefen.ui.activity.live.LiveIntroActivity;
import com.cynefen.ui.fragment.community.CommunityTopFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import standin.CommunityEndpoints;
import standin.ConnectionEndpoints;
import standin.LiveEndpoints;
import standin.Store;

/**
 * A live's room (LiveActivity, opened the way the live lists open it): the comments said in it,
 * writing a comment or a question, and a live the user has not joined.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    private Store.Account me;
    private JSONObject live;

    @Before
    public void seed() {
        TestSession.server().install(new CommunityEndpoints());
        TestSession.server().install(new LiveEndpoints());
        Store store = TestSession.server().store();
        me = TestSession.signIn(CommunityTabTest.newPhone(), "secret");
        live = CommunityEndpoints.addLive(store, "Interview talk " + store.newId());
        live.put("host", "host-uid");
        LiveEndpoints.addComment(live, "host-uid", "The host", "host", "Welcome to the talk", false);
    }

    private ActivityController<LiveActivity> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        GroupScreens.closeAll();
    }

    private LiveActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class);
        intent.putExtra(LiveActivity.Companion.getEXTRA_LIVE_ID(), live.getString("liveId"));
        controller = Robolectric.buildActivity(LiveActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void aJoinedLiveShowsItsComments() throws Exception {
        live.getJSONArray("members").add(me.uid);
        LiveActivity activity = open();
        await(() -> find(activity.getWindow().getDecorView(), "Welcome to the talk"));
        assertEquals(live.getString("liveId"), activity.getCurrentRoomId());
        // the message box says what it is for
        assertEquals("Write a comment", ((EditText) activity.findViewById(R.id.et_message)).getHint().toString());
    }

    @Test
    public void aMembersCommentShowsTheirPhoto() throws Exception {
        Store store = TestSession.server().store();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        Store.Account member = store.addAccount(CommunityTabTest.newPhone(), "secret");
        member.name = "A member";
        member.profile.put("portrait", store.putImage("member-" + member.uid + ".jpg", jpeg.toByteArray()));
        live.getJSONArray("members").add(member.uid);
        LiveEndpoints.addComment(live, member.uid, "A member", "", "Hello from me", false);
        live.getJSONArray("members").add(me.uid);
        LiveActivity activity = open();
        View row = await(() -> find(activity.getWindow().getDecorView(), "Hello from me"));
        while (row.findViewById(R.id.civ_avatar) == null) {
            row = (View) row.getParent();
        }
        ImageView avatar = row.findViewById(R.id.civ_avatar);
        await(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 8);
    }

    @Test
    public void aQuestionIsSentToTheLive() throws Exception {
        live.getJSONArray("members").add(me.uid);
        LiveActivity activity = open();
        ((CheckBox) activity.findViewById(R.id.cb_question)).setChecked(true);
        ((EditText) activity.findViewById(R.id.et_message)).setText("How long is the interview?");
        Screens.tap(activity.findViewById(R.id.btn_send));

        JSONArray comments = live.getJSONArray("comments");
        await(() -> comments.size() == 2);
        JSONObject sent = comments.getJSONObject(1);
        assertEquals(me.uid, sent.getJSONObject("account").getString("accountId"));
        assertEquals("How long is the interview?", sent.getJSONObject("content").getString("textMessage"));
        assertTrue(sent.getJSONObject("content").getBooleanValue("isQuestion"));
        // the question box is cleared for the next message
        assertTrue(!((CheckBox) activity.findViewById(R.id.cb_question)).isChecked());
        // my own comment is read by me: My lives shows no unread badge for the live
        MainActivity main = GroupScreens.open(MainActivity.class,
                IntentHelper.createMainIntent(RuntimeEnvironment.getApplication(), "/allLives")).get();
        ((CommunityTopFragment) CynefenApplication.getInstance().getCommunityTopFragment()).getViewPager().setCurrentItem(1);
        View row = (View) await(() -> find(main.getWindow().getDecorView(), "How long is the interview?")).getParent();
        assertEquals(View.GONE, row.findViewById(R.id.tv_unread).getVisibility());
    }

    /** Another member of the live, whose comments reach my open room through my IM poll (see {@link #say}). */
    private Store.Account anotherMember(String name) throws Exception {
        TestSession.server().install(new ConnectionEndpoints());
        // the push handler of this test's application (its singleton was made with an earlier one)
        java.lang.reflect.Constructor<PushMessageHandler> create = PushMessageHandler.class.getDeclaredConstructor();
        create.setAccessible(true);
        java.lang.reflect.Field instance = PushMessageHandler.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, create.newInstance());
        Store.Account other = TestSession.server().store().addAccount(CommunityTabTest.newPhone(), "secret");
        other.name = name;
        live.getJSONArray("members").add(other.uid);
        return other;
    }

    /** The other member writes in the live (as their app sends it). */
    private static void say(Store.Account other, JSONObject live, String content) throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL("http://127.0.0.1:" + TestSession.PORT + "/live/api/"
                + live.getString("liveId") + "/comment/text_message.json").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.getOutputStream().write(("uid=" + other.uid + "&content=" + java.net.URLEncoder.encode(content, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        assertEquals(200, post.getResponseCode());
    }

    @Test
    public void anotherMembersNewCommentComesIntoTheOpenRoom() throws Exception {
        Store.Account other = anotherMember("Another member");
        live.getJSONArray("members").add(me.uid);
        LiveActivity activity = open();
        await(() -> find(activity.getWindow().getDecorView(), "Welcome to the talk"));
        ServiceController<ImService> im = Robolectric.buildService(ImService.class).create().startCommand(0, 1);
        try {
            say(other, live, "Is it recorded?");
            await(() -> find(activity.getWindow().getDecorView(), "Is it recorded?"));
            // seen in the open room, it is read: My lives won't count it
            await(() -> live.getJSONObject("readAt").getLongValue(me.uid) >= live.getJSONArray("messages").getLongValue(1));
        } finally {
            im.destroy();
        }
    }

    @Test
    public void withGuestsOnlyAMembersNewCommentStaysOut() throws Exception {
        Store.Account other = anotherMember("Another member");
        Store.Account guest = anotherMember("The guest");
        live.put("guests", new JSONArray(Collections.<Object>singletonList(guest.uid)));
        live.getJSONArray("members").add(me.uid);
        LiveActivity activity = open();
        await(() -> find(activity.getWindow().getDecorView(), "Welcome to the talk"));
        // the toolbar's overflow, then its item
        java.util.ArrayList<View> more = new java.util.ArrayList<>();
        activity.findViewById(R.id.toolbar).findViewsWithText(more, "More options", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        Screens.tap(more.get(0));
        android.widget.PopupWindow menu = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View item = await(() -> find(menu.getContentView(), "Show guests' comments only"));
        while (!(item.getParent() instanceof android.widget.ListView)) {
            item = (View) item.getParent();
        }
        android.widget.ListView items = (android.widget.ListView) item.getParent();
        Screens.tapItem(items, items.getFirstVisiblePosition() + items.indexOfChild(item));
        await(() -> find(activity.getWindow().getDecorView(), "Welcome to the talk"));
        ServiceController<ImService> im = Robolectric.buildService(ImService.class).create().startCommand(0, 1);
        try {
            say(other, live, "Is it recorded?");
            say(guest, live, "Yes, it is");
            // the guest's comment came after the member's: the member's was pushed too, and left out
            await(() -> find(activity.getWindow().getDecorView(), "Yes, it is"));
            assertNull(find(activity.getWindow().getDecorView(), "Is it recorded?"));
        } finally {
            im.destroy();
        }
    }

    @Test
    public void aLiveNotJoinedOpensItsIntro() throws Exception {
        LiveActivity activity = open();
        Intent started = awaitStarted(activity);
        assertEquals(LiveIntroActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(live.getString("liveId"), started.getStringExtra(LiveIntroActivity.EXTRA_LIVE_ID));
    }

    @Test
    public void aLiveWithANoticeShowsItsCommentsAndTheNotice() throws Exception {
        live.getJSONArray("members").add(me.uid);
        live.put("notice", "Q&A at nine");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class);
        intent.putExtra(LiveActivity.Companion.getEXTRA_LIVE_ID(), live.getString("liveId"));
        controller = Robolectric.buildActivity(LiveActivity.class, intent).create();
        LiveActivity activity = controller.get();
        // the notice crosses the screen once and is then taken away: note it as it comes
        List<String> notices = new ArrayList<>();
        ViewGroup container = activity.findViewById(R.id.size_changed_container);
        container.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                TextView message = child.findViewById(R.id.tv_message);
                if (message != null) {
                    notices.add(message.getText().toString());
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        controller.start().postCreate(null).resume().visible();
        await(() -> find(activity.getWindow().getDecorView(), "Welcome to the talk"));
        assertEquals(Collections.singletonList("Q&A at nine"), notices);
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
