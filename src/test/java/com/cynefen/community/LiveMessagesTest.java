package com.cynefen.community;

import static com.cynefen.community.CommunityTabTest.await;
import static com.cynefen.community.CommunityTabTest.find;
import static com.cynefen.testing.Screens.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.cynefen.R;
import com.cynefen.adapter.live.LiveAdapter2;
import com.cynefen.format.CacheFilesKt;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.job.CompanyActivity;
import com.cynefen.ui.activity.job.JobActivity;
import com.cynefen.ui.activity.live.LiveActivity;
import com.cynefen.ui.activity.live.LiveGalleryActivity;
import com.cynefen.utils.PropertiesUtil;
import com.cynefen.utils.player.AudioPlayer;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import standin.CommunityEndpoints;
import standin.LiveEndpoints;
import standin.StandInServer;
import standin.Store;

/**
 * Following a live (LiveActivity): the host's and the members' messages of each kind (text, image,
 * audio, audio reply, shared job/company/career) each get their row; an image opens the gallery, a
 * shared job or company opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveMessagesTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    /** A member's audio message: a file on the live host. */
    private String audioUrl;

    private JSONObject live;
    private ServiceController<FileDownloadService.SeparateProcessService> downloads;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void seed() {
        TestSession.server().install(new CommunityEndpoints());
        TestSession.server().install(new LiveEndpoints());
        Store store = TestSession.server().store();
        Store.Account me = TestSession.signIn(CommunityTabTest.newPhone(), "secret");
        live = CommunityEndpoints.addLive(store, "Career talk " + store.newId());
        live.put("host", "host-uid");
        live.getJSONArray("members").add(me.uid);

        LiveEndpoints.addComment(live, "host-uid", "The host", "host", "Welcome, everyone", false);
        JSONObject image = content("image");
        image.put("image", obj("small", "/img/slide-s.jpg", "raw", "/img/slide.jpg"));
        say("host-uid", "The host", "host", image);
        JSONObject audio = content("audio");
        audioUrl = PropertiesUtil.get("live.root.url") + "/audio/q1.amr";
        audio.put("audioMessage", obj("url", audioUrl, "duration", 12));
        JSONObject question = say("member-uid", "A member", "", audio);
        JSONObject reply = content("audio");
        reply.put("audioMessage", obj("url", "/audio/a1.amr", "duration", 30));
        reply.put("isReply", true);
        reply.put("replied", obj("id", question.getJSONObject("content").getString("id"), "accountId", "member-uid", "accountName", "A member"));
        reply.put("textMessage", "About your question");
        say("host-uid", "The host", "host", reply);
        say("member-uid", "A member", "", share("job", "job-7", "Backend engineer"));
        say("member-uid", "A member", "", share("company", "company-3", "Acme Robotics"));
        say("host-uid", "The host", "host", share("career", "host-uid", "The host's career"));
    }

    @After
    public void close() {
        if (downloads != null) {
            downloads.destroy();
        }
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    private static JSONObject content(String type) {
        JSONObject content = new JSONObject(true);
        content.put("type", type);
        return content;
    }

    /** A comment of another kind than text: the stored comment's content takes the given fields. */
    private JSONObject say(String uid, String name, String role, JSONObject content) {
        JSONObject comment = LiveEndpoints.addComment(live, uid, name, role, "", false);
        comment.getJSONObject("content").remove("textMessage");
        comment.getJSONObject("content").putAll(content);
        return comment;
    }

    private static JSONObject obj(Object... keysAndValues) {
        JSONObject object = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return object;
    }

    private static JSONObject share(String type, String id, String title) {
        JSONObject content = content("share");
        content.put("shareMessage", obj("type", type, "id", id,
                "title", title, "description", title + " (shared)"));
        return content;
    }

    private LiveActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class);
        intent.putExtra(LiveActivity.Companion.getEXTRA_LIVE_ID(), live.getString("liveId"));
        ActivityController<LiveActivity> controller = Robolectric.buildActivity(LiveActivity.class, intent).setup();
        opened.add(controller);
        LiveActivity activity = controller.get();
        // the list opens on the newest messages; all seven are loaded
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 7);
        return activity;
    }

    private static int positionOf(RecyclerView list, int viewType) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == viewType) {
                return i;
            }
        }
        return -1;
    }

    private static View rowAt(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        return await(() -> {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        });
    }

    @Test
    public void eachKindOfMessageHasItsRow() throws Exception {
        LiveActivity activity = open();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 7);
        int[] expected = {LiveAdapter2.VIEW_TYPE_HOST_TEXT, LiveAdapter2.VIEW_TYPE_HOST_IMAGE,
                LiveAdapter2.VIEW_TYPE_USER_AUDIO, LiveAdapter2.VIEW_TYPE_HOST_AUDIO_REPLY,
                LiveAdapter2.VIEW_TYPE_USER_SHARE_JOB, LiveAdapter2.VIEW_TYPE_USER_SHARE_COMPANY,
                LiveAdapter2.VIEW_TYPE_HOST_SHARE_CAREER_PLACEHOLDER};
        for (int i = 0; i < expected.length; i++) {
            assertEquals("row " + i, expected[i], list.getAdapter().getItemViewType(i));
        }
        // every row binds
        for (int i = 0; i < expected.length; i++) {
            rowAt(list, i);
        }
        assertTrue(find(rowAt(list, 0), "Welcome, everyone") != null);
        View jobRow = rowAt(list, 4);
        assertTrue(find(jobRow, "Backend engineer") != null);
    }

    @Test
    public void anAudioMessagePlays() throws Exception {
        // the host answers the file's download (the stand-in's bytes; the shadow player is told the clip's length)
        TestSession.server().route("GET", "/live/audio/{name}", request -> StandInServer.ok());
        Uri file = Uri.fromFile(CacheFilesKt.getCacheFile(audioUrl));
        ShadowStatFs.registerStats(new File(file.getPath()).getParentFile(), 100, 100, 100); // room on the device's cache
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.toString()), new ShadowMediaPlayer.MediaInfo(12000, 0));
        // the system binds the downloader's service (Robolectric binds none by itself)
        downloads = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(
                RuntimeEnvironment.getApplication(), FileDownloadService.SeparateProcessService.class), downloads.get().onBind(new Intent()));
        LiveActivity activity = open();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);

        View row = rowAt(list, positionOf(list, LiveAdapter2.VIEW_TYPE_USER_AUDIO));
        // a message not played yet shows its dot
        View dot = row.findViewById(R.id.iv_audio_not_played_indicator);
        assertEquals(View.VISIBLE, dot.getVisibility());
        assertTrue(dot.getWidth() > 0 && ((android.widget.ImageView) dot).getDrawable() != null);
        Screens.tap(row.findViewById(R.id.media_seekbar));
        assertTrue(await(() -> AudioPlayer.getInstance().isPlaying(file)));
        AudioPlayer.getInstance().stop();
        // coming back to the room, the played message has no dot
        RecyclerView again = (RecyclerView) open().findViewById(R.id.recycler_view);
        View played = rowAt(again, positionOf(again, LiveAdapter2.VIEW_TYPE_USER_AUDIO));
        assertEquals(View.INVISIBLE, played.findViewById(R.id.iv_audio_not_played_indicator).getVisibility());
    }

    @Test
    public void anImageOpensTheGallery() throws Exception {
        LiveActivity activity = open();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        int position = await(() -> {
            int p = positionOf(list, LiveAdapter2.VIEW_TYPE_HOST_IMAGE);
            return p < 0 ? null : p;
        });
        Screens.tap(rowAt(list, position).findViewById(R.id.iv_image));
        Intent started = awaitStarted(activity);
        assertEquals(LiveGalleryActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<LiveGalleryActivity> gallery = Robolectric.buildActivity(LiveGalleryActivity.class, started).setup();
        opened.add(gallery);
        assertEquals(1, gallery.get().getImageUris().length);
        assertTrue(gallery.get().getImageUris()[0].toString().endsWith("/img/slide.jpg"));
        // the photo fills the page; a tap on it closes the gallery
        View pager = gallery.get().findViewById(R.id.pager);
        View photo = await(() -> pager.findViewById(R.id.item_imageView));
        assertEquals(pager.getWidth(), photo.getWidth());
        assertTrue(photo.getHeight() > pager.getHeight() / 2);
        Screens.tap(photo);
        assertTrue(gallery.get().isFinishing());
    }

    @Test
    public void sharedJobAndCompanyOpenTheirPages() throws Exception {
        LiveActivity activity = open();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 7);

        Screens.tap(rowAt(list, positionOf(list, LiveAdapter2.VIEW_TYPE_USER_SHARE_JOB)).findViewById(R.id.rl_message_container));
        Intent job = awaitStarted(activity);
        assertEquals(JobActivity.class.getName(), job.getComponent().getClassName());
        assertEquals("job-7", job.getStringExtra(JobActivity.EXTRA_JOB_ID));

        Screens.tap(rowAt(list, positionOf(list, LiveAdapter2.VIEW_TYPE_USER_SHARE_COMPANY)).findViewById(R.id.rl_message_container));
        Intent company = awaitStarted(activity);
        assertEquals(CompanyActivity.class.getName(), company.getComponent().getClassName());
        assertEquals("company-3", company.getStringExtra(CompanyActivity.EXTRA_COMPANY_ID));
    }
}
