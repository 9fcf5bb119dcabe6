package com.cynefen.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.activity.scene.AtSceneActivity;
import com.cynefen.activity.scene.CommentSceneActivity;
import com.cynefen.activity.scene.CreateSceneActivity;
import com.cynefen.fragment.scene.PostSceneFragment;
import com.cynefen.dto.scene.AtSceneComment;
import com.cynefen.testing.Screens;
import com.cynefen.titanic.Titanic;
import com.cynefen.titanic.TitanicImageView;
import com.cynefen.widget.RecyclerFooterAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.OlderEndpoints;
import standin.Store;

/**
 * Scenes: a comment written on a scene post reaches the server, is cached for the scene, and the screen returns OK;
 * a like from the scene screen's toolbar is counted by the server and its wave stops.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneCommentTest {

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
    public void commentIsPostedAndCached() throws Exception {
        OlderTesting.signIn("commenter");
        Store store = OlderTesting.store();
        Store.Account poster = store.addAccount("scene-poster", "secret1");
        String scene = OlderEndpoints.addScenePost(store, poster, "Job fair", null, "Hall 1");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentSceneActivity.class);
        intent.putExtra("extra_comment_to_post", scene);
        final CommentSceneActivity activity = Robolectric.buildActivity(CommentSceneActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.comment_input)).setText("See you there");
        Screens.tap(activity, R.id.submit);

        Screens.await(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        List<AtSceneComment> cached = OlderTesting.logic().getAtSceneLogic().getComments(scene);
        assertEquals(1, cached.size());
        assertEquals("See you there", cached.get(0).getContent());
        assertEquals(1, ((com.alibaba.fastjson.JSONObject) store.area("older.scenePosts").get(scene)).getIntValue("commentCount"));
    }

    @Test
    public void aLikeFromTheSceneScreenIsCounted() throws Exception {
        Store.Account me = OlderTesting.signIn("scene-fan");
        Store store = OlderTesting.store();
        String pid = OlderEndpoints.addScenePost(store, store.addAccount("liked-poster", "secret1"), "Open studio", null, "Loft");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AtSceneActivity.class)
                .putExtra("post_id", pid).putExtra("post_name", "Open studio");
        final AtSceneActivity scene = Robolectric.buildActivity(AtSceneActivity.class, intent).setup().get();
        TextView subject = (TextView) scene.findViewById(R.id.text_subject);
        Screens.await(() -> "Open studio".contentEquals(subject.getText()));

        // the toolbar's wave is the like; the like goes out 1.2 s after the tap, and once the server counted it the
        // wave stops (filled) at the end of its pass. Robolectric plays an endless animator's pass just twice, and
        // the main looper's idle plays every frame at once: frames here wait for the clock, which waits at 1.2 s
        // until the like's answer is in, else the one pass end (3 s) may go by before it
        TitanicImageView wave = (TitanicImageView) scene.findViewById(R.id.tiv_titanic);
        final boolean[] answered = new boolean[1];
        CyneFenApplication.getInstance().getRequestQueue().addRequestFinishedListener(
                request -> answered[0] |= "AtScene.dolike".equals(request.getTag()));
        ShadowChoreographer.setPaused(true);
        Screens.tap((View) wave.getParent());
        Titanic shown = new Titanic(wave);
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
        Screens.await(() -> answered[0]);
        Screens.await(() -> {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            return !shown.isRunning();
        });
        assertTrue(store.area("older.sceneLikes").containsKey(me.uid + ">" + pid));
        assertEquals(1, ((com.alibaba.fastjson.JSONObject) store.area("older.scenePosts").get(pid)).getJSONObject("like").getIntValue("likeCount"));
    }

    @Test
    public void theNextPageOfCommentsFollowsTheFirst() throws Exception {
        OlderTesting.signIn("comment-reader");
        Store store = OlderTesting.store();
        Store.Account guest = store.addAccount("comment-guest", "secret1");
        String pid = OlderEndpoints.addScenePost(store, guest, "Book swap", null, "Library");
        long at = System.currentTimeMillis();
        for (int i = 0; i < 27; i++) {
            com.alibaba.fastjson.JSONObject comment = new com.alibaba.fastjson.JSONObject();
            comment.put("cid", store.newId());
            comment.put("pid", pid);
            comment.put("content", "Comment " + i);
            comment.put("createdAt", at + i);
            com.alibaba.fastjson.JSONObject by = new com.alibaba.fastjson.JSONObject();
            by.put("uid", guest.uid);
            by.put("name", guest.name);
            comment.put("poster", by);
            store.area("older.sceneComments").put(comment.getString("cid"), comment);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AtSceneActivity.class)
                .putExtra("post_id", pid).putExtra("post_name", "Book swap");
        final AtSceneActivity scene = Robolectric.buildActivity(AtSceneActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) scene.findViewById(R.id.rv_sceneDetail);
        RecyclerFooterAdapter shown = (RecyclerFooterAdapter) list.getAdapter();
        Screens.await(() -> {
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
            return shown.getWrappedCount() == 25;
        });

        // scrolled to the end, the list gets the two comments before the first page, not the first page again
        Screens.await(() -> {
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
            list.scrollBy(0, 4000);
            return shown.getWrappedCount() > 25;
        });
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(27, shown.getWrappedCount());
    }

    @Test
    public void theSceneEditorOpensToPostAtAScene() throws Exception {
        OlderTesting.signIn("scene-editor");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateSceneActivity.class)
                .setAction("action_attach_to_scene").putExtra("extra_scene_subject", "Job fair")
                .putExtra("extra_scene_address_name", "Hall 1");
        final CreateSceneActivity activity = Robolectric.buildActivity(CreateSceneActivity.class, intent).setup().get();

        View content = Screens.await(() -> {
            View found = activity.findViewById(R.id.et_content);
            return found != null && found.isShown() ? found : null;
        });
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_layout) instanceof PostSceneFragment);
        Screens.tap(content);
    }
}
