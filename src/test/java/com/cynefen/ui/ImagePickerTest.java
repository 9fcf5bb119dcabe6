package com.cynefen.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cynefen.R;
import com.cynefen.data.common.Image;
import com.cynefen.module.image_picker.ImagePickerActivity;
import com.cynefen.testing.Screens;
import com.cynefen.ui.activity.gallery.ImageGalleryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The images jobs: picking an image in the picker puts it into the picker's result (after the
 * images the caller had already picked), and the gallery shows the images it is given.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePickerTest {

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }

    /** Closes the screens the test left open (they would act on later test classes' events). */
    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void pickedImageGoesIntoTheResult() {
        Image preselected = new Image("/sdcard/DCIM/first.jpg");
        Image other = new Image("/sdcard/DCIM/second.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePickerActivity.class)
                .putExtra(ImagePickerActivity.EXTRA_TOTAL_IMAGE_LIMIT, 9)
                .putParcelableArrayListExtra(ImagePickerActivity.EXTRA_SELECTED_IMAGES, new ArrayList<>(Arrays.asList(preselected)));
        ImagePickerActivity activity = Robolectric.buildActivity(ImagePickerActivity.class, intent).setup().get();

        // The photos of the chosen bucket arrive (the media store is the device's; here they are given).
        activity.showPhotos(Arrays.asList(preselected, other));
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler_view);
        layout(activity.getWindow().getDecorView());
        ShadowLooper.idleMainLooper();

        Screens.tap(grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.checked_container));
        Screens.tap(activity.findViewById(R.id.btn_complete));

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        ArrayList<Image> result = shadow.getResultIntent().getParcelableArrayListExtra(ImagePickerActivity.EXTRA_RESULT_IMAGES);
        assertEquals(2, result.size());
        assertEquals("/sdcard/DCIM/first.jpg", result.get(0).getPath());
        assertEquals("/sdcard/DCIM/second.jpg", result.get(1).getPath());
    }

    @Test
    public void pickingStopsAtTheLimit() {
        Image preselected = new Image("/sdcard/DCIM/first.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePickerActivity.class)
                .putExtra(ImagePickerActivity.EXTRA_TOTAL_IMAGE_LIMIT, 1)
                .putParcelableArrayListExtra(ImagePickerActivity.EXTRA_SELECTED_IMAGES, new ArrayList<>(Arrays.asList(preselected)));
        ImagePickerActivity activity = Robolectric.buildActivity(ImagePickerActivity.class, intent).setup().get();

        activity.showPhotos(Arrays.asList(new Image("/sdcard/DCIM/second.jpg")));
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler_view);
        layout(activity.getWindow().getDecorView());
        ShadowLooper.idleMainLooper();

        Screens.tap(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checked_container));
        Screens.tap(activity.findViewById(R.id.btn_complete));

        ArrayList<Image> result = shadowOf(activity).getResultIntent().getParcelableArrayListExtra(ImagePickerActivity.EXTRA_RESULT_IMAGES);
        assertEquals(1, result.size());
        assertEquals("/sdcard/DCIM/first.jpg", result.get(0).getPath());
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
