package com.cynefen.career;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.cynefen.R;
import com.cynefen.data.common.Image;
import com.cynefen.module.image_picker.ImagePickerActivity;
import com.cynefen.mv_.model.api.career.RetrofitCareerApi;
import com.cynefen.mv_.model.dto.career.Works;
import com.cynefen.testing.DeviceMediaStore;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.career.CareerWorksEditActivity;
import com.cynefen.ui.activity.gallery.ImageGalleryActivity;
import com.cynefen.ui.view.career.CareerInfoLayout;
import com.cynefen.ui.view.career.CareerInfoMultiLineLayout;
import com.cynefen.ui.widget.career.ImageAttachmentGallery;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A work of my career: a one-letter name is refused with its range, a changed name is saved to the server with the rest of the work, as are all its new pictures; a new work's details field
 * shows a hint where to type them.
 */
@RunWith(RobolectricTestRunner.class)
public class WorksSectionTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closePages() {
        CareerViews.closeAll(opened);
    }

    private static final String EXTRA = "com.cynefen.ui.activity.career.CareerWorksEditActivity.EXTRA_WORKS";

    /** A work's picture fills its tile, with its remove mark in a corner off the picture's middle; tapped, it shows full screen. */
    @Test
    public void aWorksPictureIsShownFullScreen() throws Exception {
        TestSession.signIn("13900000123", "secret");
        Image picture = new Image();
        picture.setSmall(TestSession.server().store().putImage(TestSession.server().store().newId(), DeviceMediaStore.JPEG));
        picture.setRaw(picture.getSmall());
        Works.Segment segment = new Works.Segment();
        segment.setTitle("校园海报");
        segment.setContent(Arrays.asList("为社团设计的海报"));
        segment.setImages(new ArrayList<>(Arrays.asList(picture)));
        final CareerWorksEditActivity editor = CareerViews.open(opened, CareerWorksEditActivity.class,
                new Intent().putExtra(EXTRA, segment));

        RecyclerView strip = editor.findViewById(R.id.iag_attachment);
        View tile = Screens.await(() -> strip.getChildAt(0));
        ImageView photo = tile.findViewById(R.id.item_iv_img);
        ImageView remove = tile.findViewById(R.id.item_iv_rm);
        assertEquals(tile.getWidth(), photo.getWidth());
        assertNotNull(remove.getDrawable());
        Rect mark = new Rect();
        remove.getHitRect(mark);
        assertFalse(mark.contains(photo.getWidth() / 2, photo.getHeight() / 2));
        Screens.tap(photo);
        assertEquals(ImageGalleryActivity.class.getName(), Screens.awaitStarted(editor).getComponent().getClassName());
    }

    /** A work with no pictures, as the career page hands it to the editor. */
    private static Works.Segment poster() {
        Works.Segment segment = new Works.Segment();
        segment.setTitle("校园海报");
        segment.setSubtitle("平面设计");
        segment.setStartDate(1420000000000L);
        segment.setContent(Arrays.asList("为社团设计的海报"));
        segment.setImages(new ArrayList<>());
        return segment;
    }

    /** A work the server no longer has is not deleted, and I am told so; saving it then edits it, not adds a second one. */
    @Test
    public void aWorkSavedAfterAFailedDeleteIsEdited() throws Exception {
        TestSession.signIn("13900000125", "secret");
        Works.Segment gone = poster();
        gone.setId("no-such-work");
        final CareerWorksEditActivity editor = CareerViews.open(opened, CareerWorksEditActivity.class,
                new Intent().putExtra(EXTRA, gone));
        Screens.tap(editor.findViewById(R.id.btn_submit_delete));
        Screens.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        Screens.await(() -> "no such segment".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(editor.isFinishing());

        Screens.tap(editor.findViewById(R.id.btn_submit));
        Screens.await(editor::isFinishing);
        // the career page adds a row for 14 (a new work) and replaces the row for 12 (an edit)
        assertEquals(12, shadowOf(editor).getResultCode());
    }

    @Test
    public void changedWorkIsSaved() throws Exception {
        TestSession.signIn("13900000121", "secret");
        final CareerWorksEditActivity editor = CareerViews.open(opened, CareerWorksEditActivity.class,
                new Intent().putExtra(EXTRA, poster()));

        // a one-letter title is refused with the range it must be in
        ((CareerInfoLayout) editor.findViewById(R.id.cil_work_name)).getEditText().setText("A");
        Screens.tap(editor.findViewById(R.id.btn_submit));
        ShadowLooper.idleMainLooper();
        assertEquals("The work title must be 2 to 100 characters", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());

        ((CareerInfoLayout) editor.findViewById(R.id.cil_work_name)).getEditText().setText("迎新晚会海报");
        CareerViews.assertRowsNamed(editor);
        Screens.tap(editor.findViewById(R.id.btn_submit));
        Screens.await(editor::isFinishing);
        Works.Segment saved = shadowOf(editor).getResultIntent().getParcelableExtra(EXTRA);
        assertNotNull(saved.getId());

        Works.Segment stored = new RetrofitCareerApi().fetchCareer().toBlocking().first()
                .getCareer().getWorks().getFirstSegment();
        assertEquals(saved.getId(), stored.getId());
        assertEquals("迎新晚会海报", stored.getTitle());
        assertEquals("平面设计", stored.getSubtitle());
    }

    /** Four new pictures picked for a work are all kept, in the order picked: on the server and when the work is opened again. */
    @Test
    public void aWorkSavedWithFourNewPicturesKeepsThemAll() throws Exception {
        TestSession.signIn("13900000124", "secret");
        DeviceMediaStore.install();
        for (int i = 0; i < 4; i++) {
            byte[] bytes = Arrays.copyOf(DeviceMediaStore.JPEG, DeviceMediaStore.JPEG.length + 1);
            bytes[bytes.length - 1] = (byte) i; // each picture its own bytes, to tell them apart
            Files.write(DeviceMediaStore.addPhoto("Camera", "work" + i + ".jpg").toPath(), bytes);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        final CareerWorksEditActivity editor = CareerViews.open(opened, CareerWorksEditActivity.class,
                new Intent().putExtra(EXTRA, poster()));

        // the add tile offers the camera and the picker: I pick four photos
        RecyclerView strip = editor.findViewById(R.id.iag_attachment);
        Screens.tap(Screens.await(() -> strip.getChildAt(0)));
        Screens.tapItem(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 1);
        Intent pick = Screens.awaitStarted(editor);
        final ImagePickerActivity picker = CareerViews.follow(opened, pick, ImagePickerActivity.class);
        final RecyclerView grid = picker.findViewById(R.id.recycler_view);
        for (int i = 0; i < 4; i++) {
            int position = i;
            Screens.tap(Screens.await(() -> grid.findViewHolderForAdapterPosition(position)).itemView.findViewById(R.id.checked_container));
        }
        Screens.tap(picker, R.id.btn_complete);
        shadowOf(editor).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        List<byte[]> picked = new ArrayList<>();
        for (Image image : ((ImageAttachmentGallery) strip).getData()) {
            picked.add(Files.readAllBytes(image.toFile().toPath()));
        }
        assertEquals(4, picked.size());

        Screens.tap(editor.findViewById(R.id.btn_submit));
        Screens.await(editor::isFinishing);
        Works.Segment stored = new RetrofitCareerApi().fetchCareer().toBlocking().first()
                .getCareer().getWorks().getFirstSegment();
        assertEquals(4, stored.getImages().size());
        for (int i = 0; i < 4; i++) {
            assertArrayEquals(picked.get(i), (byte[]) TestSession.server().store().area("images").get(stored.getImages().get(i).getId()));
        }

        // opened again, the work shows its four pictures (and the add tile)
        final CareerWorksEditActivity again = CareerViews.open(opened, CareerWorksEditActivity.class,
                new Intent().putExtra(EXTRA, stored));
        RecyclerView shown = again.findViewById(R.id.iag_attachment);
        Screens.await(() -> shown.getChildCount() > 0);
        assertEquals(4, ((ImageAttachmentGallery) shown).getData().size());
        assertEquals(5, shown.getAdapter().getItemCount());
    }

    @Test
    public void aNewWorkShowsWhereToTypeAndIsSubmittedOnceComplete() {
        TestSession.signIn("13900000122", "secret");
        CareerWorksEditActivity editor = CareerViews.open(opened, CareerWorksEditActivity.class, new Intent());
        EditText details = ((CareerInfoMultiLineLayout) editor.findViewById(R.id.cil_work_details)).getEditText();
        assertEquals(editor.getString(R.string.text_career_work_details_hint), String.valueOf(details.getHint()));
        Screens.tap(details);
        // with no name, time or details, there is nothing to submit yet
        View submit = editor.findViewById(R.id.btn_submit);
        assertFalse(submit.isEnabled());

        // name and details first, the time last
        ((CareerInfoLayout) editor.findViewById(R.id.cil_work_name)).getEditText().setText("迎新晚会海报");
        details.setText("为社团设计的海报");
        assertFalse(submit.isEnabled());
        Screens.tap(editor.findViewById(R.id.cil_time));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        assertTrue(submit.isEnabled());
    }
}
