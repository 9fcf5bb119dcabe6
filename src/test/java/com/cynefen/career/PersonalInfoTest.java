package com.cynefen.career;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.cynefen.R;
import com.cynefen.data.common.Image;
import com.cynefen.image.ImageUrls;
import com.cynefen.module.image_picker.ImagePickerActivity;
import com.cynefen.mv_.model.api.career.RetrofitCareerApi;
import com.cynefen.mv_.model.dto.career.Profiles;
import com.cynefen.testing.DeviceMediaStore;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.career.EditPersonalInfoActivity;
import com.cynefen.ui.activity.career.MyCareerActivity;
import com.cynefen.ui.view.career.CareerInfoLayout;
import com.cynefen.utils.DateUtils;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import standin.Store;

/**
 * My career's personal info: the editor shows what the server keeps, refuses to complete without the
 * required e-mail, saves the change, and my career shows it; a new avatar is kept with my career and can be loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closePages() {
        CareerViews.closeAll(opened);
    }

    /** The editor takes typed text after a short pause. */
    private static void pump() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    /** A finger drags the wheel by rows: down (positive) turns it back, up (negative) on. */
    private static void drag(Dialog picker, int wheelId, int rows) {
        ViewGroup wheel = picker.findViewById(wheelId);
        int y = rows * wheel.getChildAt(0).getHeight();
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
    }

    @Test
    public void changedNameAndBirthdayAreSavedAndShown() throws Exception {
        Store.Account account = TestSession.signIn("13900000081", "secret");
        account.name = "李雷";
        new RetrofitCareerApi().fetchCareer().toBlocking().first();
        ((com.alibaba.fastjson.JSONObject) TestSession.server().store().area("career").get(account.uid)).getJSONObject("profiles")
                .getJSONArray("segments").getJSONObject(0).put("birthday", new GregorianCalendar(2003, Calendar.OCTOBER, 1).getTimeInMillis());
        final MyCareerActivity page = CareerViews.open(opened, MyCareerActivity.class, new Intent());
        Screens.await(() -> CareerViews.findText(page.findViewById(R.id.tv_name), "李雷"));

        Screens.tap(page.findViewById(R.id.btn_edit_profile));
        Intent request = Screens.awaitStarted(page);
        final EditPersonalInfoActivity editor = CareerViews.follow(opened, request, EditPersonalInfoActivity.class);
        final CareerInfoLayout name = editor.findViewById(R.id.cil_name);
        Screens.await(() -> "李雷".contentEquals(name.getEditText().getText()));

        name.getEditText().setText("李小雷");
        pump();
        // the e-mail is required: without it the form cannot be completed; its empty field asks for it
        assertFalse(editor.findViewById(R.id.btn_complete).isEnabled());
        assertEquals(editor.getString(R.string.text_account_email_hint),
                String.valueOf(((EditText) editor.findViewById(R.id.actv_email)).getHint()));
        ((EditText) editor.findViewById(R.id.actv_email)).setText("lilei@example.com");
        pump();
        assertTrue(editor.findViewById(R.id.btn_complete).isEnabled());
        // the birthday: the 31st of October, then November, which has 30 days, gives its last day
        Screens.tap(editor, R.id.cil_birthday);
        Dialog picker = ShadowDialog.getLatestDialog();
        drag(picker, R.id.day_wheel, 1);
        drag(picker, R.id.month_wheel, -1);
        Screens.tap(picker.findViewById(R.id.btn_confirm));
        assertEquals("2003年11月30日", String.valueOf(((CareerInfoLayout) editor.findViewById(R.id.cil_birthday)).getText()));
        // back to 1900, then February: 1900 is no leap year (a century year not divisible by 400), the 30th gives the 28th
        Screens.tap(editor, R.id.cil_birthday);
        picker = ShadowDialog.getLatestDialog();
        drag(picker, R.id.year_wheel, 2003 - 1900);
        ShadowLooper.idleMainLooper(); // lays out the month wheel the year rebuilt
        drag(picker, R.id.month_wheel, 9);
        Screens.tap(picker.findViewById(R.id.btn_confirm));
        assertEquals("1900年2月28日", String.valueOf(((CareerInfoLayout) editor.findViewById(R.id.cil_birthday)).getText()));
        Screens.tap(editor.findViewById(R.id.btn_complete));
        Screens.await(editor::isFinishing);
        assertEquals(12, shadowOf(editor).getResultCode());
        Profiles.Segment saved = shadowOf(editor).getResultIntent().getParcelableExtra("EXTRA_PROFILE");
        assertEquals("李小雷", saved.getName());
        assertEquals("1900-02-28", DateUtils.format(saved.getBirthday(), "yyyy-MM-dd"));

        shadowOf(page).receiveResult(request, 12, shadowOf(editor).getResultIntent());
        Screens.await(() -> CareerViews.findText(page.findViewById(R.id.tv_name), "李小雷"));
        assertEquals("李小雷", new RetrofitCareerApi().fetchCareer().toBlocking().first()
                .getCareer().getProfiles().getFirstSegment().getName());
    }

    @Test
    public void aNewAvatarIsKeptAndShown() throws Exception {
        Store.Account account = TestSession.signIn("13900000083", "secret");
        account.name = "韩梅梅";
        account.email = "avatar@example.com";
        DeviceMediaStore.install();
        File photo = DeviceMediaStore.addPhoto("Camera", "me.jpg");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        final MyCareerActivity page = CareerViews.open(opened, MyCareerActivity.class, new Intent());
        Screens.await(() -> CareerViews.findText(page.findViewById(R.id.tv_name), account.name));
        Screens.tap(page, R.id.btn_edit_profile);
        Intent request = Screens.awaitStarted(page);
        final EditPersonalInfoActivity editor = CareerViews.follow(opened, request, EditPersonalInfoActivity.class);
        Screens.await(() -> ((CareerInfoLayout) editor.findViewById(R.id.cil_name)).getEditText().length() > 0);

        // the photo row offers the camera and the picker: the picker lists the device's photos, I pick mine
        Screens.tap(editor, R.id.cil_career_photo);
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        Screens.tapItem(choices, 1);
        Intent pick = Screens.awaitStarted(editor);
        assertEquals(ImagePickerActivity.class.getName(), pick.getComponent().getClassName());
        final ImagePickerActivity picker = CareerViews.follow(opened, pick, ImagePickerActivity.class);
        final RecyclerView grid = picker.findViewById(R.id.recycler_view);
        Screens.tap(Screens.await(() -> grid.findViewHolderForAdapterPosition(0)).itemView.findViewById(R.id.checked_container));
        Screens.tap(picker, R.id.btn_complete);
        shadowOf(editor).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // the crop screen crops that photo and writes its square to the output it was given
        Intent crop = Screens.awaitStarted(editor);
        assertEquals(Uri.fromFile(photo), crop.getData());
        byte[] bytes = DeviceMediaStore.JPEG;
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        new File(output.getPath()).getParentFile().mkdirs();
        Files.write(new File(output.getPath()).toPath(), bytes);
        shadowOf(editor).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));

        Screens.tap(editor, R.id.btn_complete);
        Screens.await(editor::isFinishing);
        assertEquals(12, shadowOf(editor).getResultCode());
        // my career keeps the photo, and the address the app loads it from gives its bytes
        Image kept = new RetrofitCareerApi().fetchCareer().toBlocking().first().getCareer().getProfiles().getFirstSegment().getPhoto();
        try (InputStream in = new URL(ImageUrls.resolveImageUrl(kept.getSmall())).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    @Test
    public void aProfileWithoutItsNameOpensToHaveItWritten() throws Exception {
        Store.Account account = TestSession.signIn("13900000084", "secret");
        new RetrofitCareerApi().fetchCareer().toBlocking().first();
        // the server marks a profile whose name was never given (it holds the phone number)
        com.alibaba.fastjson.JSONObject career = (com.alibaba.fastjson.JSONObject) TestSession.server().store().area("career").get(account.uid);
        career.getJSONObject("profiles").getJSONArray("segments").getJSONObject(0).put("profileNameEmpty", true);

        final EditPersonalInfoActivity editor = CareerViews.open(opened, EditPersonalInfoActivity.class, new Intent());
        final CareerInfoLayout phone = editor.findViewById(R.id.cil_phone_number);
        Screens.await(() -> "13900000084".contentEquals(phone.getEditText().getText()));
        assertEquals("", ((CareerInfoLayout) editor.findViewById(R.id.cil_name)).getEditText().getText().toString());
    }
}
