package com.cynefen.community;

import static com.cynefen.testing.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cynefen.R;
import com.cynefen.emoji.EmojiManager;
import com.cynefen.module.image_picker.ImagePickerActivity;
import com.cynefen.mv_.model.dto.group.GroupPostData;
import com.cynefen.service.EmojiService;
import com.cynefen.testing.DeviceMediaStore;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.text2.EmojiSpan;
import com.cynefen.ui.activity.group.GroupPostActivity;
import com.cynefen.ui.activity.group.GroupPostEditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import standin.CommunityEndpoints;
import standin.Store;

/**
 * Writing a new post in a group (the group screen's "new post" opens GroupPostEditActivity with
 * action_new): the post is published to the group and the editor closes.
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
        // the empty fields say what goes in them
        assertEquals("Subject", ((EditText) editor.findViewById(R.id.et_editable_subject)).getHint().toString());
        assertEquals("What would you like to say?", ((EditText) editor.findViewById(R.id.et_content)).getHint().toString());
        ((EditText) editor.findViewById(R.id.et_editable_subject)).setText("A subject");
        ((EditText) editor.findViewById(R.id.et_content)).setText("Some words");
        assertTrue(editor.findViewById(R.id.btn_positive).isEnabled());

        Intent comment = new Intent(RuntimeEnvironment.getApplication(), GroupPostEditActivity.class)
                .setAction("action_comment")
                .putExtra("extra_post_id", "post-1")
                .putExtra("extra_post_subject", "A post");
        assertFalse(GroupScreens.open(GroupPostEditActivity.class, comment).get().findViewById(R.id.btn_positive).isEnabled());
    }

    /** Leaving a new post with only its subject keeps it as the group's draft, shown again when the editor reopens. */
    @Test
    public void aPostWithOnlyASubjectIsKeptAsADraft() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupPostEditActivity.class)
                .setAction("action_new")
                .putExtra("extra_group_id", group.getString("id"));
        GroupPostEditActivity editor = GroupScreens.open(GroupPostEditActivity.class, intent).get();
        ((EditText) editor.findViewById(R.id.et_editable_subject)).setText("Only a subject");
        Screens.tap(editor, R.id.btn_negative);
        await(() -> editor.isFinishing() ? Boolean.TRUE : null);
        GroupPostEditActivity again = GroupScreens.open(GroupPostEditActivity.class, intent).get();
        assertEquals("Only a subject", ((EditText) again.findViewById(R.id.et_editable_subject)).getText().toString());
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
        Screens.tap(activity.findViewById(R.id.btn_positive));

        JSONObject post = await(() -> {
            for (Object value : store.values("group.posts")) {
                if (subject.equals(((JSONObject) value).getString("subject"))) {
                    return (JSONObject) value;
                }
            }
            return null;
        });
        assertEquals(group.getString("id"), post.getString("gid"));
        assertEquals(me.uid, post.getString("posterUid"));
        await(() -> activity.isFinishing() ? Boolean.TRUE : null);
    }

    @Test
    public void myPostIsEditedInPlace() throws Exception {
        JSONObject post = CommunityEndpoints.addPost(store, me, group, "Draft " + store.newId().substring(16),
                "Draft words\nSalt & pepper\n[img]/image/none[/img]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupPostEditActivity.class)
                .setAction("action_edit")
                .putExtra("extra_post_id", post.getString("pid"));
        GroupPostEditActivity activity = GroupScreens.open(GroupPostEditActivity.class, intent).get();
        EditText content = activity.findViewById(R.id.et_content);
        await(() -> content.getText().toString().contains("Draft words") ? Boolean.TRUE : null);
        // its lines as written, without the image markers the page shows as photos
        assertEquals("Draft words\nSalt & pepper", content.getText().toString());
        content.setText("Final words");
        Screens.tap(activity.findViewById(R.id.btn_positive));
        await(() -> "Final words".equals(post.getString("content")) ? Boolean.TRUE : null);
        await(() -> activity.isFinishing() ? Boolean.TRUE : null);
    }

    /** An emoji tapped over words selected from their end back replaces them. */
    @Test
    public void anEmojiReplacesWordsSelectedBackwards() throws Exception {
        Intent unpack = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!EmojiService.class.getName().equals(unpack.getComponent().getClassName())) {
            unpack = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        Robolectric.buildService(EmojiService.class, unpack).create().startCommand(0, 1);
        await(() -> !EmojiManager.isEmojiUnavailable());
        GroupPostEditActivity editor = GroupScreens.open(GroupPostEditActivity.class, newPost()).get();
        EditText content = editor.findViewById(R.id.et_content);
        content.setText("Soup and bread");
        content.setSelection(content.length(), 5);

        Screens.tap(editor, R.id.ib_input_emoji);
        ViewPager board = editor.findViewById(R.id.vp_emoji_board);
        ViewGroup emojis = CommunityTabTest.await(() -> board.isShown() ? (ViewGroup) board.getChildAt(0) : null);
        Screens.tap(emojis.getChildAt(0));
        assertEquals("Soup \ufffc", content.getText().toString());
        assertEquals(1, content.getText().getSpans(0, content.length(), EmojiSpan.class).length);
    }

    /**
     * A post with an emoji and four photos of the device: the emoji panel shows the 4 unpacked emojis, the picked
     * photos show in the editor's grid, and the post's page shows the emoji (not its code) and the photos.
     */
    @Test
    public void aPostWithAnEmojiAndPhotosIsShownAsWritten() throws Exception {
        // the application started EmojiService to unpack the bundled emojis: run it as the system would
        Intent unpack = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!EmojiService.class.getName().equals(unpack.getComponent().getClassName())) {
            unpack = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        Robolectric.buildService(EmojiService.class, unpack).create().startCommand(0, 1);
        await(() -> !EmojiManager.isEmojiUnavailable());
        DeviceMediaStore.install();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream(); // a photo that decodes, to see it on the page
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        for (String photo : new String[] {"soup.jpg", "bread.jpg", "salad.jpg", "cake.jpg"}) {
            Files.write(DeviceMediaStore.addPhoto("Camera", photo).toPath(), jpeg.toByteArray());
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupPostEditActivity.class)
                .setAction("action_new")
                .putExtra("extra_group_id", group.getString("id"));
        GroupPostEditActivity editor = GroupScreens.open(GroupPostEditActivity.class, intent).get();
        String subject = "Lunch " + store.newId().substring(16);
        ((EditText) editor.findViewById(R.id.et_editable_subject)).setText(subject);
        EditText content = editor.findViewById(R.id.et_content);
        content.setText("Soup and bread ");
        content.setSelection(content.length());

        // the emoji button shows its picture
        assertTrue(((ImageView) editor.findViewById(R.id.ib_input_emoji)).getDrawable() != null);
        Screens.tap(editor, R.id.ib_input_emoji);
        ViewPager board = editor.findViewById(R.id.vp_emoji_board);
        ViewGroup emojis = CommunityTabTest.await(() -> board.isShown() ? (ViewGroup) board.getChildAt(0) : null);
        int shown = 0;
        for (int i = 0; i < emojis.getChildCount(); i++) {
            View cell = emojis.getChildAt(i);
            shown += i != 6 && cell instanceof ImageView && ((ImageView) cell).getDrawable() != null ? 1 : 0;
        }
        assertEquals(4, shown);
        Screens.tap(emojis.getChildAt(1));
        assertEquals(1, content.getText().getSpans(0, content.length(), EmojiSpan.class).length);

        Screens.tap(editor, R.id.ib_input_image);
        Screens.tapItem(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 1);
        Intent pick = Screens.awaitStarted(editor);
        ImagePickerActivity picker = GroupScreens.open(ImagePickerActivity.class, pick).get();
        RecyclerView photos = picker.findViewById(R.id.recycler_view);
        for (int i = 0; i < 4; i++) {
            int position = i;
            Screens.tap(await(() -> photos.findViewHolderForAdapterPosition(position)).itemView.findViewById(R.id.checked_container));
        }
        Screens.tap(picker, R.id.btn_complete);
        shadowOf(editor).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // the picked photos show in the editor, three to a row
        GridLayout grid = editor.findViewById(R.id.gl_images_grids);
        await(() -> grid.isShown() && grid.getHeight() > 0);
        assertEquals(4, grid.getChildCount());
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertTrue(grid.getChildAt(i).getRight() <= grid.getWidth());
        }

        Screens.tap(editor, R.id.btn_positive);
        JSONObject post = await(() -> {
            for (Object value : store.values("group.posts")) {
                if (subject.equals(((JSONObject) value).getString("subject"))) {
                    return (JSONObject) value;
                }
            }
            return null;
        });
        assertEquals(4, post.getJSONArray("images").size());

        // the post's page: its text with the emoji drawn, and the photos
        Intent read = new Intent(RuntimeEnvironment.getApplication(), GroupPostActivity.class)
                .putExtra("extra_post_id", post.getString("pid"));
        GroupPostActivity page = GroupScreens.open(GroupPostActivity.class, read).get();
        RecyclerView list = page.findViewById(R.id.rv_content);
        TextView text = await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView part = list.getChildAt(i).findViewById(R.id.tv_text);
                if (part != null && part.getText().toString().startsWith("Soup and bread")) {
                    return part;
                }
            }
            return null;
        });
        assertFalse(text.getText().toString().contains("[emo]"));
        assertEquals(1, ((Spanned) text.getText()).getSpans(0, text.length(), EmojiSpan.class).length);
        int images = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            images += list.getAdapter().getItemViewType(i) == GroupPostData.TYPE_IMAGE_PART ? 1 : 0;
        }
        assertEquals(4, images);
        // each photo part shows the served photo in place of its loading picture, across the page
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == GroupPostData.TYPE_IMAGE_PART) {
                list.scrollToPosition(i);
                int position = i;
                ImageView photo = await(() -> list.findViewHolderForAdapterPosition(position)).itemView.findViewById(R.id.iv_image);
                CommunityTabTest.await(() -> photo.getDrawable() != null && shadowOf(photo.getDrawable()).getCreatedFromResId() != R.drawable.pic_loading);
                assertEquals(-1, shadowOf(photo.getDrawable()).getCreatedFromResId());
                // at the page's width, in its proportions (64x48)
                CommunityTabTest.await(() -> Math.abs(photo.getHeight() - list.getWidth() * 48 / 64) <= 1);
                assertEquals(list.getWidth(), photo.getWidth());
            }
        }
    }

    /** A comment with two photos of the device: its own screen (a tap on its row under the post) shows both. */
    @Test
    public void aCommentWithPhotosShowsThemAllOnItsScreen() throws Exception {
        JSONObject post = CommunityEndpoints.addPost(store, store.addAccount(CommunityTabTest.newPhone(), "secret"), group,
                "Desserts " + store.newId().substring(16), "Show us yours");
        DeviceMediaStore.install();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        for (String photo : new String[] {"tart.jpg", "flan.jpg"}) {
            Files.write(DeviceMediaStore.addPhoto("Camera", photo).toPath(), jpeg.toByteArray());
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupPostEditActivity.class)
                .setAction("action_comment")
                .putExtra("extra_post_id", post.getString("pid"))
                .putExtra("extra_post_subject", post.getString("subject"));
        GroupPostEditActivity editor = GroupScreens.open(GroupPostEditActivity.class, intent).get();
        String text = "Tart and flan " + store.newId().substring(16);
        ((EditText) editor.findViewById(R.id.et_content)).setText(text);
        Screens.tap(editor, R.id.ib_input_image);
        Screens.tapItem(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 1);
        Intent pick = Screens.awaitStarted(editor);
        ImagePickerActivity picker = GroupScreens.open(ImagePickerActivity.class, pick).get();
        RecyclerView photos = picker.findViewById(R.id.recycler_view);
        for (int i = 0; i < 2; i++) {
            int position = i;
            Screens.tap(await(() -> photos.findViewHolderForAdapterPosition(position)).itemView.findViewById(R.id.checked_container));
        }
        Screens.tap(picker, R.id.btn_complete);
        shadowOf(editor).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Screens.tap(editor, R.id.btn_positive);
        await(() -> store.values("group.comments").stream().anyMatch(c -> ((JSONObject) c).getString("content").startsWith(text)) ? Boolean.TRUE : null);

        Intent read = new Intent(RuntimeEnvironment.getApplication(), GroupPostActivity.class)
                .putExtra("extra_post_id", post.getString("pid"));
        GroupPostActivity page = GroupScreens.open(GroupPostActivity.class, read).get();
        RecyclerView list = page.findViewById(R.id.rv_content);
        View row = CommunityTabTest.await(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            java.util.ArrayList<View> found = new java.util.ArrayList<>();
            list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            return found.isEmpty() ? null : found.get(0);
        });
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        Screens.tap(row);
        Activity screen = GroupScreens.open(com.cynefen.ui.activity.group.GroupCommentActivity.class, Screens.awaitStarted(page)).get();
        RecyclerView parts = screen.findViewById(R.id.rv_content);
        int images = 0;
        for (int i = 0; i < parts.getAdapter().getItemCount(); i++) {
            images += parts.getAdapter().getItemViewType(i) == GroupPostData.TYPE_IMAGE_PART ? 1 : 0;
        }
        assertEquals(2, images);
    }

    /** A photo taken with the camera: the camera app writes it through the app's file provider, and the editor adds it. */
    @Test
    public void aPhotoTakenWithTheCameraIsAdded() throws Exception {
        GroupPostEditActivity editor = GroupScreens.open(GroupPostEditActivity.class, newPost()).get();
        Intent shot = takePhoto(editor);
        shadowOf(editor).receiveResult(shot, Activity.RESULT_OK, null);
        GridLayout grid = editor.findViewById(R.id.gl_images_grids);
        await(() -> grid.isShown() && grid.getChildCount() == 1);
    }

    /** The editor is recreated (turned) while the camera is open: the photo taken is still added. */
    @Test
    public void aPhotoTakenWhileTheEditorWasRecreatedIsAdded() throws Exception {
        ActivityController<GroupPostEditActivity> controller = GroupScreens.open(GroupPostEditActivity.class, newPost());
        Intent shot = takePhoto(controller.get());
        GroupPostEditActivity again = controller.recreate().get();
        shadowOf(again).receiveResult(shot, Activity.RESULT_OK, null);
        GridLayout grid = again.findViewById(R.id.gl_images_grids);
        await(() -> grid.isShown() && grid.getChildCount() == 1);
    }

    private Intent newPost() {
        return new Intent(RuntimeEnvironment.getApplication(), GroupPostEditActivity.class)
                .setAction("action_new")
                .putExtra("extra_group_id", group.getString("id"));
    }

    /** Opens a camera app from the editor's image button and writes the photo it takes; gives the camera's intent. */
    private static Intent takePhoto(GroupPostEditActivity editor) throws Exception {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // FileProvider keeps the roots of the test that used it first
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        Screens.tap(editor, R.id.ib_input_image);
        Screens.tapItem(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 0);
        Intent shot = Screens.awaitStarted(editor);
        Uri output = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream photo = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        }
        return shot;
    }

    /** Of a post's ten photos the editor shows nine; with one removed, the nine left all show. */
    @Test
    public void removingOneOfTenPhotosShowsTheNineLeft() throws Exception {
        JSONObject post = CommunityEndpoints.addPost(store, me, group, "Album " + store.newId().substring(16), "Ten photos");
        post.getJSONArray("images").addAll(GroupScreens.photos(store, 10));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupPostEditActivity.class)
                .setAction("action_edit")
                .putExtra("extra_post_id", post.getString("pid"));
        GroupPostEditActivity editor = GroupScreens.open(GroupPostEditActivity.class, intent).get();
        GridLayout grid = editor.findViewById(R.id.gl_images_grids);
        await(() -> grid.getChildCount() == 9);
        Screens.tap(grid.getChildAt(0).findViewById(R.id.item_iv_rm));
        assertEquals(9, grid.getChildCount());
    }
}
