package com.cynefen.community;

import static com.cynefen.community.CommunityTabTest.await;
import static com.cynefen.community.CommunityTabTest.find;
import static com.cynefen.testing.Screens.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import cn.sharesdk.wechat.friends.Wechat;

import com.cynefen.R;
import com.cynefen.event.LiveSharingEvent;
import com.cynefen.mv_.model.api.career.RetrofitAddSectionApi;
import com.cynefen.mv_.model.dto.career.CareerPostApiVO;
import com.cynefen.mv_.model.dto.live.LiveRecord;
import com.cynefen.mv_.model.dto.live.LiveSharing;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.live.LiveActivity;
import com.cynefen.ui.activity.live.LiveIntroActivity;
import com.cynefen.ui.activity.live.LiveMemberActivity;
import com.cynefen.ui.activity.live.LiveSettingActivity;
import com.cynefen.ui.widget.SettingItem;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import standin.CommunityEndpoints;
import standin.LiveEndpoints;
import standin.Store;

/**
 * A live's settings (LiveSettingActivity, from the room's menu): its members (LiveMemberActivity,
 * from the avatars) and leaving the live.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveSettingsTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    private Store.Account me;
    private JSONObject live;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void seed() {
        TestSession.server().install(new CommunityEndpoints());
        TestSession.server().install(new LiveEndpoints());
        Store store = TestSession.server().store();
        me = TestSession.signIn(CommunityTabTest.newPhone(), "secret");
        live = CommunityEndpoints.addLive(store, "Offer talk " + store.newId());
        live.put("host", "host-uid");
        live.getJSONArray("members").add(me.uid);
        LiveEndpoints.addComment(live, "host-uid", "The host", "host", "Hello", false);
    }

    @After
    public void close() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private LiveSettingActivity openSettings() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class);
        intent.putExtra(LiveActivity.Companion.getEXTRA_LIVE_ID(), live.getString("liveId"));
        LiveActivity room = start(LiveActivity.class, intent);
        await(() -> find(room.getWindow().getDecorView(), "Hello"));
        assertEquals("Settings", ((TextView) room.findViewById(R.id.menu_setting)).getText().toString());
        Screens.tap(room, R.id.menu_setting);
        Intent settings = awaitStarted(room);
        assertEquals(LiveSettingActivity.class.getName(), settings.getComponent().getClassName());
        return start(LiveSettingActivity.class, settings);
    }

    @Test
    public void theSettingsListTheMembers() throws Exception {
        me.profile.put("portrait", TestSession.server().store().putImage("me-" + me.uid, new byte[0]));
        CareerPostApiVO education = new CareerPostApiVO();
        education.setSectionName("educations");
        education.setData(JSON.parseObject("{\"university\":{\"name\":\"Fudan\"},\"major\":\"Physics\"}"));
        new RetrofitAddSectionApi().post(education).toBlocking().first();
        LiveSettingActivity settings = openSettings();
        // the latest members with a picture head the row: mine
        await(() -> ((ViewGroup) settings.findViewById(R.id.ll_avatars_container)).getChildCount() == 1);
        // the host and I: as many as the members page lists
        String count = ((TextView) settings.findViewById(R.id.tv_member_count)).getText().toString();
        assertTrue(count, count.contains("2"));

        LiveMemberActivity list = openMembers(settings);
        String myName = me.name != null ? me.name : me.uid;
        await(() -> find(list.getWindow().getDecorView(), "host-uid"));
        TextView mine = await(() -> find(list.getWindow().getDecorView(), myName));
        // my row's second line: my education as the row puts it (university, college, major)
        assertEquals("Fudan  Physics", ((TextView) ((ViewGroup) mine.getParent()).findViewById(R.id.tv_education)).getText().toString());
        // the search box says what it searches
        assertEquals("Search members by name", ((TextView) list.findViewById(R.id.edt_keyword)).getHint().toString());
    }

    private LiveMemberActivity openMembers(LiveSettingActivity settings) throws Exception {
        Screens.tap(settings.findViewById(R.id.fl_avatars));
        Intent members = awaitStarted(settings);
        assertEquals(LiveMemberActivity.class.getName(), members.getComponent().getClassName());
        return start(LiveMemberActivity.class, members);
    }

    @Test
    public void theMembersPageListsTheHostThenTheGuestsThenTheOthers() throws Exception {
        Store store = TestSession.server().store();
        Store.Account guest = store.addAccount(CommunityTabTest.newPhone(), "secret");
        guest.name = "The guest";
        live.getJSONArray("members").add(guest.uid);
        live.getJSONArray("members").add("host-uid");
        live.put("guests", new com.alibaba.fastjson.JSONArray(java.util.Collections.<Object>singletonList(guest.uid)));
        LiveMemberActivity list = openMembers(openSettings());
        android.support.v7.widget.RecyclerView rows = list.findViewById(R.id.rv_members);
        await(() -> find(rows, "The guest"));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        assertEquals(java.util.Arrays.asList("host-uid", "The guest", me.name != null ? me.name : me.uid), names);
    }

    @Test
    public void aLongMembersPageHasItsTitleAndBackArrowFromTheFirstPage() throws Exception {
        for (int i = 0; i < 20; i++) {
            live.getJSONArray("members").add("member-" + i);
        }
        LiveMemberActivity list = openMembers(openSettings());
        await(() -> find(list.getWindow().getDecorView(), "host-uid"));
        // the first of two pages: the title already counts the host, me and the 20 others
        android.support.v7.widget.Toolbar bar = list.findViewById(R.id.toolbar);
        assertTrue(String.valueOf(bar.getTitle()), find(bar, "Members (22)") != null);
        ArrayList<android.view.View> back = new ArrayList<>();
        bar.findViewsWithText(back, bar.getNavigationContentDescription(), android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        Screens.tap(back.get(0));
        assertTrue(list.isFinishing());
    }

    @Test
    public void aLiveWithoutASummaryOffersItsIntroduction() throws Exception {
        LiveSettingActivity settings = openSettings();
        // only a finished live with a summary offers it (in place of the introduction)
        assertFalse(settings.findViewById(R.id.si_summary).isShown());
        Screens.tap(settings.findViewById(R.id.si_detail_introduction));
        Intent intro = awaitStarted(settings);
        assertEquals(LiveIntroActivity.class.getName(), intro.getComponent().getClassName());
    }

    /** Share offers the social targets for the live. */
    @Test
    public void shareOffersTheTargets() throws Exception {
        LiveSettingActivity settings = openSettings();
        Screens.tap(settings, R.id.si_share);
        await(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                Wechat.NAME) != null);
    }

    @Test
    public void aNewRecordingJoinsTheListedOnes() throws Exception {
        long hour = 3600_000L;
        LiveEndpoints.addRecord(live, "First session", System.currentTimeMillis() - 50 * hour, System.currentTimeMillis() - 49 * hour);
        LiveSettingActivity settings = openSettings();
        await(() -> find(settings.getWindow().getDecorView(), "First session"));
        pushRecording("Second session");
        await(() -> find(settings.getWindow().getDecorView(), "Second session"));
    }

    @Test
    public void theFirstRecordingShowsWhenItIsMade() throws Exception {
        LiveSettingActivity settings = openSettings();
        // none yet: the recordings are hidden
        await(() -> !settings.findViewById(R.id.rl_live_record).isShown());
        pushRecording("First session");
        await(() -> find(settings.getWindow().getDecorView(), "First session"));
    }

    /** The live's push of a new recording, as PushMessageHandler posts it. */
    private void pushRecording(String title) {
        long hour = 3600_000L;
        LiveRecord replay = new LiveRecord();
        replay.setTitle(title);
        replay.setStartedAt(System.currentTimeMillis() - 2 * hour);
        replay.setClosedAt(System.currentTimeMillis() - hour);
        LiveSharing sharing = new LiveSharing();
        sharing.setLiveId(live.getString("liveId"));
        sharing.setEvent(LiveSharing.EVENT_TYPE_ADD_REPLAY);
        sharing.setReplay(replay);
        EventBus.getDefault().post(new LiveSharingEvent(sharing));
    }

    @Test
    public void mutingTheLiveSticks() throws Exception {
        LiveSettingActivity settings = openSettings();
        SettingItem mute = settings.findViewById(R.id.si_refuse_push);
        assertFalse(mute.isChecked());
        Screens.tap(mute.findViewById(R.id.setting_item_switch));
        await(() -> TestSession.server().store().area("live.muted").containsKey(live.getString("liveId") + "/" + me.uid));
        SettingItem again = openSettings().findViewById(R.id.si_refuse_push);
        assertTrue(again.isChecked());
    }

    @Test
    public void pinningAndUnpinningTheLiveSticksAndKeepsMeAMember() throws Exception {
        SettingItem pin = openSettings().findViewById(R.id.si_top_live);
        assertFalse(pin.isChecked());
        Screens.tap(pin.findViewById(R.id.setting_item_switch));
        await(() -> TestSession.server().store().area("live.top").containsKey(live.getString("liveId") + "/" + me.uid));
        SettingItem pinned = openSettings().findViewById(R.id.si_top_live);
        assertTrue(pinned.isChecked());
        Screens.tap(pinned.findViewById(R.id.setting_item_switch));
        await(() -> !TestSession.server().store().area("live.top").containsKey(live.getString("liveId") + "/" + me.uid));
        assertTrue(live.getJSONArray("members").contains(me.uid));
    }

    @Test
    public void leavingTheLiveFromItsSettings() throws Exception {
        LiveSettingActivity settings = openSettings();
        Screens.tap(settings.findViewById(R.id.tv_unsubscribe));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        Screens.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        await(() -> !live.getJSONArray("members").contains(me.uid));
        await(settings::isFinishing);
        // the room it was opened from closes too: I may no longer write in it
        assertTrue(opened.get(0).get().isFinishing());
    }
}
