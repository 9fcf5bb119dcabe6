package com.cynefen.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cynefen.R;
import com.cynefen.activity.scene.CommentSceneActivity;
import com.cynefen.activity.scene.CreateSceneActivity;
import com.cynefen.fragment.scene.PostSceneFragment;
import com.cynefen.dto.scene.AtSceneComment;
import com.cynefen.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import standin.OlderEndpoints;
import standin.Store;

/** Scenes: a comment written on a scene post reaches the server, is cached for the scene, and the screen returns OK. */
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
