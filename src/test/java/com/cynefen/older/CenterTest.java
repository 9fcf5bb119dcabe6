package com.cynefen.older;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.activity.mycenter.CenterActivity;
import com.cynefen.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Store;

/** Personal centre: opening someone's centre shows their name from the server and keeps their profile. */
@RunWith(RobolectricTestRunner.class)
public class CenterTest {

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
    public void showsTheOwnersProfile() throws Exception {
        OlderTesting.signIn("centre-visitor");
        Store.Account owner = OlderTesting.store().addAccount("centre-owner", "secret1");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CenterActivity.class);
        intent.putExtra("extra_owner_uid", owner.uid);
        final CenterActivity activity = Robolectric.buildActivity(CenterActivity.class, intent).setup().get();

        String name = Screens.await(() -> {
            TextView view = (TextView) activity.findViewById(R.id.name);
            return view != null && view.getText().toString().trim().length() > 0 ? view.getText().toString().trim() : null;
        });
        assertEquals("centre-owner", name);
        assertEquals("centre-owner", OlderTesting.logic().getSocialProfileLogic().findSocialProfile(owner.uid).getName());
    }
}
