package com.cynefen.career;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.cynefen.R;
import com.cynefen.mv_.model.api.connection.net.RetrofitTagApi;
import com.cynefen.mv_.model.dto.connection.tag.Tag;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.career.OtherTagsActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.Store;

/**
 * Tags for a friend (opened from their career page with the tags and allowance it has): a tag
 * recommended by the server is picked, and leaving the page saves it on the friend.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherTagsTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closePages() {
        CareerViews.closeAll(opened);
    }

    @SuppressWarnings("unchecked")
    static void befriend(Store.Account a, Store.Account b) {
        Map<String, Object> friends = TestSession.server().store().area("connection.friends");
        JSONObject relation = new JSONObject(true);
        relation.put("name", "colleague");
        relation.put("value", "colleague");
        synchronized (friends) {
            ((Map<String, Object>) friends.computeIfAbsent(a.uid, k -> new LinkedHashMap<String, Object>())).put(b.uid, relation);
            ((Map<String, Object>) friends.computeIfAbsent(b.uid, k -> new LinkedHashMap<String, Object>())).put(a.uid, relation);
        }
    }

    @Test
    public void tagPickedForAFriendIsSaved() throws Exception {
        // the friend has put "踏实" on themselves, so the server recommends it to others
        Store.Account friend = TestSession.signIn("13900000151", "secret");
        new RetrofitTagApi().getTagUpdate(friend.uid, "踏实").toBlocking().first();
        Store.Account me = TestSession.signIn("13900000152", "secret");
        befriend(me, friend);

        final OtherTagsActivity page = CareerViews.open(opened, OtherTagsActivity.class, new Intent()
                .putExtra(OtherTagsActivity.EXTRA_CAREER, friend.uid)
                .putParcelableArrayListExtra(OtherTagsActivity.EXTRA_TAGS, new ArrayList<Tag>())
                .putExtra(OtherTagsActivity.EXTRA_OPERABLE_TAG_COUNT, 5)
                .putStringArrayListExtra(OtherTagsActivity.EXTRA_TAGS_FROM_ME, new ArrayList<String>()));
        View recommended = Screens.await(() -> CareerViews.findText(page.findViewById(R.id.tfl_interested_tags), "踏实"));
        while (recommended.getParent() != page.findViewById(R.id.tfl_interested_tags)) {
            recommended = (View) recommended.getParent();
        }
        Screens.tap(recommended);
        Screens.await(() -> CareerViews.findText(page.findViewById(R.id.tfl_tags), "踏实"));

        page.onBackPressed();
        Screens.await(page::isFinishing);
        // the server keeps the tag on the friend, put there by me
        List<String> fromMe = new ArrayList<>();
        for (Object value : TestSession.server().store().values("connection.tags")) {
            JSONObject tag = (JSONObject) value;
            if (friend.uid.equals(tag.getString("uid")) && me.uid.equals(tag.getString("creator"))) {
                fromMe.add(tag.getString("name"));
            }
        }
        assertEquals(1, fromMe.size());
        assertTrue(fromMe.contains("踏实"));
    }
}
