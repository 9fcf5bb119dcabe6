package com.cynefen.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cynefen.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import standin.Store;

/**
 * The group tests' screens: opened here, closed in @After (latest first) so that no activity of a test stays
 * registered on the EventBus or keeps view traversals queued for the next test.
 */
final class GroupScreens {

    private static final List<ActivityController<?>> open = new ArrayList<>();

    private GroupScreens() {
    }

    static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        open.add(controller);
        return controller;
    }

    static <T extends Activity> ActivityController<T> open(Class<T> screen) {
        return open(screen, null);
    }

    /** Closes what is still open, latest first. */
    static void closeAll() {
        for (int i = open.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = open.get(i);
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        open.clear();
    }

    /** Photos that the stand-in serves (a JPEG that decodes), as a stored post's or comment's "images" hold them. */
    static JSONArray photos(Store store, int count) throws IOException {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        JSONArray photos = new JSONArray();
        for (int i = 0; i < count; i++) {
            JSONObject photo = new JSONObject();
            photo.put("id", store.newId());
            String path = store.putImage(photo.getString("id"), jpeg.toByteArray());
            for (String size : new String[] {"small", "large", "raw", "thumbNailForList", "thumbNailForListGrid", "thumbNailForDetail"}) {
                photo.put(size, path);
            }
            photos.add(photo);
        }
        return photos;
    }

    /** The row's photo grid shows one cell per photo, each on screen with a size and its served photo; the other cells are hidden. */
    static void assertPhotos(View row, int count) throws Exception {
        GridLayout grid = row.findViewById(R.id.gl_images);
        assertTrue("grid cells: " + grid.getChildCount(), grid.getChildCount() >= count);
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView cell = (ImageView) grid.getChildAt(i);
            assertEquals(i < count, cell.isShown());
            if (i < count) {
                CommunityTabTest.await(() -> cell.getDrawable() != null && shadowOf(cell.getDrawable()).getCreatedFromResId() == -1);
                assertTrue(cell.getWidth() > 0 && cell.getHeight() > 0 && cell.getRight() <= grid.getWidth());
            }
        }
    }
}
