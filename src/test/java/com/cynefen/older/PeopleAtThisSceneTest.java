package com.cynefen.older;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.activity.mycenter.CenterActivity;
import com.cynefen.activity.scene.PeopleAtThisSceneActivity;
import com.cynefen.testing.Screens;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.OlderEndpoints;
import standin.Store;

/**
 * Scenes: "people at this scene" lists the posts made at that scene, not those of other scenes; a scene the user liked
 * shows liked there and in its poster's centre.
 */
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
        store.area("older.sceneLikes").put(me.uid + ">" + fair, System.currentTimeMillis()); // the goer liked the fair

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

        // the liked scene shows liked: its wave is filled (TitanicImageView.STATE_COMPLETE, 3)
        View card = Screens.await(() -> card(activity.findViewById(R.id.recycler_view), R.id.name, other.name));
        assertEquals(3, ((TitanicImageView) card.findViewById(R.id.titanic_image)).getState());
        // so it does in its poster's centre, which the card's portrait opens
        Screens.tap(card.findViewById(R.id.portrait_sdv));
        CenterActivity centre = Screens.follow(Shadows.shadowOf(activity).getNextStartedActivity(), CenterActivity.class);
        View centreCard = Screens.await(() -> card(centre.findViewById(R.id.recycler_view), R.id.subject_text_view, "Job fair"));
        assertEquals(3, ((TitanicImageView) centreCard.findViewById(R.id.titanic_image)).getState());
    }

    @Test
    public void theNextPageAtTheSceneFollowsTheFirst() throws Exception {
        OlderTesting.signIn("page-goer");
        Store store = OlderTesting.store();
        Store.Account other = store.addAccount("page-other", "secret1");
        String fair = OlderEndpoints.addScenePost(store, other, "Career day", null, "Hall 5");
        for (int i = 0; i < 11; i++) {
            OlderEndpoints.addScenePost(store, other, "Career day", fair, "Hall 5");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PeopleAtThisSceneActivity.class);
        intent.putExtra("filterPid", fair);
        intent.putExtra("filterSceneSubject", "Career day");
        final PeopleAtThisSceneActivity activity = Robolectric.buildActivity(PeopleAtThisSceneActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        RecyclerFooterAdapter shown = Screens.await(() -> {
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
            return ((RecyclerFooterAdapter) list.getAdapter()).getWrappedCount() == 10 ? (RecyclerFooterAdapter) list.getAdapter() : null;
        });

        // scrolled to the end, the list gets the two posts after the first page, not the first page again
        Screens.await(() -> {
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
            if (shown.getItemCount() == 10) { // no footer: no next page asked for yet
                list.scrollBy(0, 1000);
            }
            return shown.getWrappedCount() > 10;
        });
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(12, shown.getWrappedCount());
    }

    /** The shown card of the list whose text view of that id shows the text, once laid out, or null. */
    private static View card(View list, int id, String text) {
        ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
        for (int i = 0; list instanceof ViewGroup && i < ((ViewGroup) list).getChildCount(); i++) {
            View row = ((ViewGroup) list).getChildAt(i);
            TextView shown = (TextView) row.findViewById(id);
            if (shown != null && shown.isShown() && text.contentEquals(shown.getText())) {
                return row;
            }
        }
        return null;
    }
}
