package com.cynefen.community;

import static com.cynefen.community.CommunityTabTest.await;
import static com.cynefen.community.CommunityTabTest.find;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.cynefen.R;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.group.FavoriteGroupPostActivity;
import com.cynefen.ui.activity.group.GroupPostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import standin.CommunityEndpoints;
import standin.Store;

/**
 * Favouriting a post on its page (GroupPostActivity's star) and the favourite posts list
 * (FavoriteGroupPostActivity, from the group top's menu); with no favourites the list shows the editors' picks.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritePostTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    private Store store;
    private Store.Account me;
    private JSONObject post;
    private JSONObject other;
    private JSONObject group;
    private Store.Account poster;

    @Before
    public void seed() {
        TestSession.server().install(new CommunityEndpoints());
        store = TestSession.server().store();
        me = TestSession.signIn(CommunityTabTest.newPhone(), "secret");
        poster = store.addAccount(CommunityTabTest.newPhone(), "secret");
        group = CommunityEndpoints.addGroup(store, CommunityEndpoints.addCategory(store, "Study"), "Gardeners " + store.newId().substring(16));
        group.getJSONArray("members").add(me.uid);
        post = CommunityEndpoints.addPost(store, poster, group, "Roses " + store.newId().substring(16), "When to prune?");
        other = CommunityEndpoints.addPost(store, poster, group, "Tulips " + store.newId().substring(16), "Bulbs in autumn");
    }

    @After
    public void close() {
        GroupScreens.closeAll();
    }

    @Test
    public void aFavouritedPostIsListedInMyFavourites() throws Exception {
        Intent read = new Intent(RuntimeEnvironment.getApplication(), GroupPostActivity.class)
                .putExtra("extra_post_id", post.getString("pid"));
        ActivityController<GroupPostActivity> reading = GroupScreens.open(GroupPostActivity.class, read);
        await(() -> find(reading.get().getWindow().getDecorView(), post.getString("subject")));
        Screens.tap(reading.get().findViewById(R.id.iv_fav));
        await(() -> post.getJSONArray("favoriters").contains(me.uid));
        reading.pause().stop().destroy();

        ActivityController<FavoriteGroupPostActivity> controller = GroupScreens.open(FavoriteGroupPostActivity.class);
        FavoriteGroupPostActivity activity = controller.get();
        await(() -> find(activity.getWindow().getDecorView(), post.getString("subject")));
        assertNull(find(activity.getWindow().getDecorView(), other.getString("subject")));
        controller.pause().stop().destroy();
    }

    @Test
    public void withoutFavouritesTheEditorsPicksAreRecommended() throws Exception {
        CommunityEndpoints.addHandpick(store, other, other.getString("subject"), "Spring is coming");
        ActivityController<FavoriteGroupPostActivity> controller = GroupScreens.open(FavoriteGroupPostActivity.class);
        FavoriteGroupPostActivity activity = controller.get();
        await(() -> find(activity.getWindow().getDecorView(), other.getString("subject")));
        await(() -> find(activity.getWindow().getDecorView(), "Picked by the editors"));
        controller.pause().stop().destroy();
    }

    @Test
    public void moreFavouritesLoadAsTheListScrolls() throws Exception {
        // one more than a page (25): the oldest favourite comes with the next page, asked for by its own paid
        List<JSONObject> favourites = new ArrayList<>();
        for (int i = 0; i < 26; i++) {
            JSONObject herb = CommunityEndpoints.addPost(store, poster, group, "Herb " + i + " " + store.newId().substring(16), "Basil?");
            CommunityEndpoints.addFavorite(store, me, herb);
            favourites.add(herb);
        }
        FavoriteGroupPostActivity activity = GroupScreens.open(FavoriteGroupPostActivity.class).get();
        await(() -> find(activity.getWindow().getDecorView(), favourites.get(25).getString("subject")));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        await(() -> {
            list.scrollBy(0, 2000);
            return find(activity.getWindow().getDecorView(), favourites.get(0).getString("subject"));
        });
    }
}
