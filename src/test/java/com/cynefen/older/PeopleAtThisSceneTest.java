package com.cynefen.older;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.cynefen.R;
import com.cynefen.activity.scene.PeopleAtThisSceneActivity;
import com.cynefen.testing.Screens;
import com.cynefen.widget.RecyclerFooterAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.OlderEndpoints;
import standin.Store;

/** Scenes: "people at this scene" lists the posts made at that scene, not those of other scenes. */
@RunWith(RobolectricTestRunner.class)
public class PeopleAtThisSceneTest {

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
    public void listsThePostsAtTheScene() throws Exception {
        Store.Account me = OlderTesting.signIn("scene-goer");
        Store store = OlderTesting.store();
        Store.Account other = store.addAccount("scene-other", "secret1");
        String fair = OlderEndpoints.addScenePost(store, other, "Job fair", null, "Hall 1");
        OlderEndpoints.addScenePost(store, me, "Job fair", fair, "Hall 1");
        OlderEndpoints.addScenePost(store, other, "Talk", null, "Room 2");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PeopleAtThisSceneActivity.class);
        intent.putExtra("filterPid", fair);
        intent.putExtra("filterSceneSubject", "Job fair");
        final PeopleAtThisSceneActivity activity = Robolectric.buildActivity(PeopleAtThisSceneActivity.class, intent).setup().get();

        RecyclerFooterAdapter shown = Screens.await(() -> {
            RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
            RecyclerFooterAdapter adapter = list == null ? null : (RecyclerFooterAdapter) list.getAdapter();
            return adapter != null && adapter.getWrappedCount() > 0 ? adapter : null;
        });
        assertEquals(2, shown.getWrappedCount());
    }
}
