package com.cynefen.older;

import static org.junit.Assert.assertEquals;

import com.cynefen.R;
import com.cynefen.activity.account.ImproveInfoActivity;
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

        activity.findViewById(R.id.rb_female).performClick();
        activity.findViewById(R.id.btn_complete).performClick();

        Screens.await(() -> activity.isFinishing());
        assertEquals("female", me.profile.get("gender"));
        assertEquals("female", OlderTesting.logic().getUserLogic().getSocialProfile().getGender());
    }
}
