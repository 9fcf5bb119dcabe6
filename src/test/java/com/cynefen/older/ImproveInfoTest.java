package com.cynefen.older;

import static org.junit.Assert.assertEquals;

import com.cynefen.R;
import com.cynefen.activity.BaseActivity;
import com.cynefen.activity.account.ImproveInfoActivity;
import com.cynefen.fragment.account.ImproveInfoFragment;
import com.cynefen.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
