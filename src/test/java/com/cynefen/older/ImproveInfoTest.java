package com.cynefen.older;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.cynefen.R;
import com.cynefen.activity.BaseActivity;
import com.cynefen.activity.account.ImproveInfoActivity;
import com.cynefen.fragment.account.ImproveInfoFragment;
import com.cynefen.testing.DeviceMediaStore;
import com.cynefen.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import javax.imageio.ImageIO;

import standin.Store;

/** Improve info: the gender chosen is sent to the server, kept there and in the user's profile, and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class ImproveInfoTest {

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
    public void savesTheChosenGender() throws Exception {
        Store.Account me = OlderTesting.signIn("improver");
        final ImproveInfoActivity activity = Robolectric.buildActivity(ImproveInfoActivity.class).setup().get();
        // with no portrait yet, the page shows the default avatar and an add-photo sign that offers the photo choice
        for (int id : new int[]{R.id.cir_avatar, R.id.cir_avatar_add}) {
            org.junit.Assert.assertNotNull(((android.widget.ImageView) activity.findViewById(id)).getDrawable());
        }
        Screens.tap(activity, R.id.cir_avatar_add);
        org.junit.Assert.assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();

        Screens.tap(activity, R.id.rb_female);
        Screens.tap(activity, R.id.btn_complete);

        Screens.await(() -> activity.isFinishing());
        assertEquals("female", me.profile.get("gender"));
        assertEquals("female", OlderTesting.logic().getUserLogic().getSocialProfile().getGender());
    }

    @Test
    public void theSceneStepSendsFemaleWhenFemaleIsPicked() throws Exception {
        Store.Account me = OlderTesting.signIn("improver-2");
        me.profile.put("gender", "male");
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ImproveInfoFragment step = new ImproveInfoFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, step).commitNow();

        Screens.tap(host, R.id.mBtnFemale);
        Screens.tap(host, R.id.btn_complete);

        Screens.await(() -> "female".equals(me.profile.get("gender")));
        Screens.await(() -> OlderTesting.logic().getUserLogic().getSocialProfile() != null
                && "female".equals(OlderTesting.logic().getUserLogic().getSocialProfile().getGender()));
    }

    /** The screen is recreated (turned) while the camera is open: the photo taken still goes on to the crop as the avatar. */
    @Test
    public void aPhotoTakenWhileTheScreenWasRecreatedIsCroppedAsTheAvatar() throws Exception {
        OlderTesting.signIn("improver-3");
        Robolectric.buildContentProvider(ScanningMediaStore.class).create(MediaStore.AUTHORITY);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        BaseActivity host = controller.get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ImproveInfoFragment()).commitNow();

        Screens.tap(host, R.id.mBtnFemale);
        Screens.tap(host, R.id.civ_add);
        Screens.tapItem(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 0);
        Intent shot = Screens.awaitStarted(host);
        Uri output = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream photo = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        }
        BaseActivity again = controller.recreate().get();
        shadowOf(again).receiveResult(shot, Activity.RESULT_OK, null);

        Intent crop = Screens.awaitStarted(again);
        Bitmap cropped = BitmapFactory.decodeFile(crop.getData().getPath());
        assertEquals(64, cropped.getWidth());
        assertEquals(48, cropped.getHeight());
    }

    /**
     * The device's media store as the system uses it before a camera starts: it scans the file the camera is told to
     * write and hands the camera its media Uri, through which the camera writes that file.
     */
    public static class ScanningMediaStore extends DeviceMediaStore {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DATA, arg);
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row));
            return out;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            try (Cursor row = query(uri, new String[]{MediaStore.Images.Media.DATA}, "_id = " + ContentUris.parseId(uri), null, null)) {
                row.moveToFirst();
                return ParcelFileDescriptor.open(new File(row.getString(0)), ParcelFileDescriptor.parseMode(mode));
            }
        }
    }
}
