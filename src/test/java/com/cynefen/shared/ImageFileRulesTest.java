package com.cynefen.shared;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import com.cynefen.utils.BitmapUtils;
import com.cynefen.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/**
 * Rules the picked-photo path of the older screens rests on (async/RotateExifTaskFactory: scale a
 * photo down into a new JPEG, then turn it by its EXIF rotation) and the scene post's drop of
 * pictures whose files are gone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageFileRulesTest {

    @Test
    public void pickedPhotoIsScaledDownIntoANewFileAndTurnedByItsExifRotation() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File photo = new File(context.getCacheDir(), "photo.jpg");
        FileUtils.saveBitmap(Bitmap.createBitmap(2400, 1200, Bitmap.Config.ARGB_8888), photo, Bitmap.CompressFormat.JPEG, 90);
        assertEquals(0, FileUtils.getExifRotation(photo.getPath()));
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        assertEquals(90, FileUtils.getExifRotation(photo.getPath()));

        String scaledPath = FileUtils.scaleImageToPath(context, photo.getPath(), 1080, 1080, 80);
        assertNotEquals(photo.getPath(), scaledPath);
        Bitmap scaled = decode(scaledPath);
        assertEquals(1080, scaled.getWidth());
        assertEquals(540, scaled.getHeight());

        Bitmap turned = BitmapUtils.rotateBitmap(90, scaled);
        assertEquals(540, turned.getWidth());
        assertEquals(1080, turned.getHeight());
        assertEquals(scaled, BitmapUtils.rotateBitmap(0, scaled));
    }

    @Test
    public void aPhotoSmallerThanTheBoxKeepsItsSize() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File photo = new File(context.getCacheDir(), "small.jpg");
        FileUtils.saveBitmap(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888), photo, Bitmap.CompressFormat.JPEG, 90);
        Bitmap scaled = decode(FileUtils.scaleImageToPath(context, photo.getPath(), 1080, 1080, 80));
        assertEquals(300, scaled.getWidth());
        assertEquals(200, scaled.getHeight());
        assertEquals(0, FileUtils.getExifRotation(new File(context.getCacheDir(), "missing.jpg").getPath()));
    }

    @Test
    public void picturesWhoseFilesAreGoneAreDroppedInOrder() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File first = new File(dir, "a.jpg");
        File third = new File(dir, "c.jpg");
        first.createNewFile();
        third.createNewFile();
        String gone = new File(dir, "b.jpg").getPath();
        assertEquals(Arrays.asList(first.getPath(), third.getPath()),
                FileUtils.filterExistingFiles(Arrays.asList(first.getPath(), gone, third.getPath())));
    }

    private static Bitmap decode(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
