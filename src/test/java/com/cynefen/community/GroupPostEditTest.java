package com.cynefen.community;

import static com.cynefen.testing.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cynefen.R;
import com.cynefen.testing.DeviceMediaStore;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.module.image_picker.ImagePickerActivity;
import com.cynefen.ui.activity.group.GroupPostEditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.CommunityEndpoints;
import standin.Store;

/**
 * Writing a new post in a group (the group screen's "new post" opens GroupPostEditActivity with
 * action_new): the post, with the photos picked for it, is published to the group and the editor closes.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupPostEditTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    private Store store;
    private Store.Account me;
    private JSONObject group;

    @Before
    public void seed() {
        TestSession.server().install(new CommunityEndpoints());
        store = TestSession.server().store();
        me = TestSession.signIn(CommunityTabTest.newPhone(), "secret");
        group = CommunityEndpoints.addGroup(store, CommunityEndpoints.addCategory(store, "Study"), "Writers " + store.newId());
    }

    @After
    public void close() {
        GroupScreens.closeAll();
    }

    /** An empty post or comment is refused from the moment the editor opens: Publish is off until it is written. */
    @Test
    public void anEmptyPostIsRefused() throws Exception {
        Intent post = new Intent(RuntimeEnvironment.getApplication(), GroupPostEditActivity.class)
                .setAction("action_new")
                .putExtra("extra_group_id", group.getString("id"));
        GroupPostEditActivity editor = GroupScreens.open(GroupPostEditActivity.class, post).get();
        assertFalse(editor.findViewById(R.id.btn_positive).isEnabled());
        ((EditText) editor.findViewById(R.id.et_editable_subject)).setText("A subject");
        ((EditText) editor.findViewById(R.id.et_content)).setText("Some words");
        assertTrue(editor.findViewById(R.id.btn_positive).isEnabled());

        Intent comment = new Intent(RuntimeEnvironment.getApplication(), GroupPostEditActivity.class)
                .setAction("action_comment")
                .putExtra("extra_post_id", "post-1")
                .putExtra("extra_post_subject", "A post");
        assertFalse(GroupScreens.open(GroupPostEditActivity.class, comment).get().findViewById(R.id.btn_positive).isEnabled());
    }

    @Test
    public void aNewPostIsPublishedToTheGroup() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupPostEditActivity.class)
                .setAction("action_new")
                .putExtra("extra_group_id", group.getString("id"));
        GroupPostEditActivity activity = GroupScreens.open(GroupPostEditActivity.class, intent).get();
        String subject = "First post " + store.newId().substring(16); // subjects are at most 30 characters
        ((EditText) activity.findViewById(R.id.et_editable_subject)).setText(subject);
        ((EditText) activity.findViewById(R.id.et_content)).setText("Hello, writers");
        // two photos picked from the device's gallery go with it
        DeviceMediaStore.install();
        DeviceMediaStore.addPhoto("Camera", "first.jpg");
        DeviceMediaStore.addPhoto("Camera", "second.jpg");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Screens.tap(activity.findViewById(R.id.ib_input_image));
        Screens.tapItem(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 1);
        Intent pick = Screens.awaitStarted(activity);
        ImagePickerActivity picker = GroupScreens.open(ImagePickerActivity.class, pick).get();
        RecyclerView grid = picker.findViewById(R.id.recycler_view);
        for (int i = 0; i < 2; i++) {
            int position = i;
            Screens.tap(await(() -> grid.findViewHolderForAdapterPosition(position)).itemView.findViewById(R.id.checked_container));
        }
        Screens.tap(picker.findViewById(R.id.btn_complete));
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Screens.tap(activity.findViewById(R.id.btn_positive));

        JSONObject post = await(() -> {
            for (Object value : store.area("group.posts").values()) {
                if (subject.equals(((JSONObject) value).getString("subject"))) {
                    return (JSONObject) value;
                }
            }
            return null;
        });
        assertEquals(group.getString("id"), post.getString("gid"));
        assertEquals(me.uid, post.getString("posterUid"));
        // its text holds one image marker per image uploaded, in their order, as its page reads them
        JSONArray images = post.getJSONArray("images");
        assertEquals(2, images.size());
        assertEquals("Hello, writers\n[img]" + images.getJSONObject(0).getString("raw") + "[/img]\n[img]"
                + images.getJSONObject(1).getString("raw") + "[/img]", post.getString("content"));
        await(() -> activity.isFinishing() ? Boolean.TRUE : null);
    }

    @Test
    public void myPostIsEditedInPlace() throws Exception {
        JSONObject post = CommunityEndpoints.addPost(store, me, group, "Draft " + store.newId().substring(16), "Draft words");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupPostEditActivity.class)
                .setAction("action_edit")
                .putExtra("extra_post_id", post.getString("pid"));
        GroupPostEditActivity activity = GroupScreens.open(GroupPostEditActivity.class, intent).get();
        EditText content = activity.findViewById(R.id.et_content);
        await(() -> content.getText().toString().contains("Draft words") ? Boolean.TRUE : null);
        content.setText("Final words");
        Screens.tap(activity.findViewById(R.id.btn_positive));
        await(() -> "Final words".equals(post.getString("content")) ? Boolean.TRUE : null);
        await(() -> activity.isFinishing() ? Boolean.TRUE : null);
    }
}
