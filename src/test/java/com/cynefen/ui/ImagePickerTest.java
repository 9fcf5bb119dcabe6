package com.cynefen.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.cynefen.R;
import com.cynefen.data.common.Image;
import com.cynefen.data.common.media.Bucket;
import com.cynefen.module.image_picker.ImagePickerActivity;
import com.cynefen.testing.DeviceMediaStore;
import com.cynefen.testing.Screens;
import com.cynefen.ui.activity.gallery.ImageGalleryActivity;
import com.cynefen.ui.activity.gallery.PickerGalleryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The images jobs: the picker lists the device's albums and photos; picking a photo puts it into the
 * picker's result (after the images the caller had already picked), and the gallery shows the images it is given.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePickerTest {

    /** Closes the screens the test left open (they would act on later test classes' events). */
    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    /** Opens the picker as its callers do, with the device's photos readable. */
    private static ImagePickerActivity openPicker(int limit, Image... preselected) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePickerActivity.class)
                .putExtra(ImagePickerActivity.EXTRA_TOTAL_IMAGE_LIMIT, limit)
                .putParcelableArrayListExtra(ImagePickerActivity.EXTRA_SELECTED_IMAGES, new ArrayList<>(Arrays.asList(preselected)));
        return Robolectric.buildActivity(ImagePickerActivity.class, intent).setup().get();
    }

    @Test
    public void pickedImageGoesIntoTheResult() throws Exception {
        DeviceMediaStore.install();
        DeviceMediaStore.addPhoto("Camera", "beach.jpg");
        File newest = DeviceMediaStore.addPhoto("Screenshots", "chart.jpg");
        ImagePickerActivity activity = openPicker(9, new Image("/sdcard/DCIM/first.jpg"));

        // the picker lists the device's albums after "All images", and shows all their photos, newest first
        Spinner albums = (Spinner) activity.findViewById(R.id.spinner);
        Screens.await(() -> albums.getCount() == 3);
        assertEquals("Screenshots", ((Bucket) albums.getAdapter().getItem(2)).getName());
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler_view);
        Screens.await(() -> grid.getAdapter().getItemCount() == 2);

        Screens.tap(Screens.await(() -> grid.findViewHolderForAdapterPosition(0)).itemView.findViewById(R.id.checked_container));
        Screens.tap(activity.findViewById(R.id.btn_complete));

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        ArrayList<Image> result = shadow.getResultIntent().getParcelableArrayListExtra(ImagePickerActivity.EXTRA_RESULT_IMAGES);
        assertEquals(2, result.size());
        assertEquals("/sdcard/DCIM/first.jpg", result.get(0).getPath());
        assertEquals(newest.getPath(), result.get(1).getPath());
    }

    @Test
    public void pickingStopsAtTheLimit() throws Exception {
        DeviceMediaStore.install();
        DeviceMediaStore.addPhoto("Camera", "second.jpg");
        ImagePickerActivity activity = openPicker(1, new Image("/sdcard/DCIM/first.jpg"));

        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler_view);
        Screens.tap(Screens.await(() -> grid.findViewHolderForAdapterPosition(0)).itemView.findViewById(R.id.checked_container));
        Screens.tap(activity.findViewById(R.id.btn_complete));

        ArrayList<Image> result = shadowOf(activity).getResultIntent().getParcelableArrayListExtra(ImagePickerActivity.EXTRA_RESULT_IMAGES);
        assertEquals(1, result.size());
        assertEquals("/sdcard/DCIM/first.jpg", result.get(0).getPath());
    }

    /**
     * Reopened with what it picked before, the picker shows that photo picked and counts it once, also after a
     * photo's preview was looked at: one more can be picked up to the limit.
     */
    @Test
    public void photosPickedBeforeCountOnce() throws Exception {
        DeviceMediaStore.install();
        DeviceMediaStore.addPhoto("Camera", "one.jpg");
        DeviceMediaStore.addPhoto("Camera", "two.jpg");
        ImagePickerActivity first = openPicker(2);
        RecyclerView grid = (RecyclerView) first.findViewById(R.id.recycler_view);
        Screens.tap(Screens.await(() -> grid.findViewHolderForAdapterPosition(0)).itemView.findViewById(R.id.checked_container));
        Screens.tap(first.findViewById(R.id.btn_complete));
        ArrayList<Image> picked = shadowOf(first).getResultIntent().getParcelableArrayListExtra(ImagePickerActivity.EXTRA_RESULT_IMAGES);

        ImagePickerActivity again = openPicker(2, picked.toArray(new Image[0]));
        RecyclerView photos = (RecyclerView) again.findViewById(R.id.recycler_view);
        Screens.await(() -> photos.findViewHolderForAdapterPosition(0) != null
                && "1".contentEquals(((TextView) photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checked_text_view)).getText()));
        Screens.tap(photos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image_view));
        assertEquals(PickerGalleryActivity.class.getName(), Screens.awaitStarted(again).getComponent().getClassName());
        // back from the preview, the picker lists the photos again
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(again);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(again);
        Screens.tap(Screens.await(() -> photos.findViewHolderForAdapterPosition(1)).itemView.findViewById(R.id.checked_container));
        Screens.tap(again.findViewById(R.id.btn_complete));

        ArrayList<Image> result = shadowOf(again).getResultIntent().getParcelableArrayListExtra(ImagePickerActivity.EXTRA_RESULT_IMAGES);
        assertEquals(2, result.size());
    }

    @Test
    public void aDeviceWithoutPhotosIsSaidToHaveNone() {
        DeviceMediaStore.install();
        TextView empty = (TextView) openPicker(9).findViewById(R.id.tv_empty_view);
        assertTrue(empty.isShown());
        assertEquals("No photos yet", empty.getText().toString());
    }

    @Test
    public void galleryShowsTheImagesItIsGiven() {
        ArrayList<Image> images = new ArrayList<>(Arrays.asList(
                new Image("/sdcard/DCIM/a.jpg"), new Image("/sdcard/DCIM/b.jpg"), new Image("/sdcard/DCIM/c.jpg")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageGalleryActivity.class)
                .setAction("action_iamges")
                .putExtra("extra_start_index", 1)
                .putParcelableArrayListExtra("extra_images", images)
                .putExtra("extra_filename_prefix", "test");
        ImageGalleryActivity activity = Robolectric.buildActivity(ImageGalleryActivity.class, intent).setup().get();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }
}
