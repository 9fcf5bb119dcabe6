package com.cynefen.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.activity.account.AccountCenterActivity;
import com.cynefen.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Store;

/**
 * Account centre: the signed user's profile comes from the server and fills the account tab, whose changes the
 * server keeps; the password tab's fields say what goes in them.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountCenterTest {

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
    public void showsTheAccountFromTheServer() throws Exception {
        Store.Account me = OlderTesting.signIn("keeper");
        me.email = "keeper@example.com";
        me.profile.put("name", "Kim");
        me.profile.put("major", "History");

        final AccountCenterActivity activity = Robolectric.buildActivity(AccountCenterActivity.class).setup().get();

        Screens.await(() -> ((ViewPager) activity.findViewById(R.id.view_pager)).getChildCount() > 0);
        assertEquals("keeper@example.com", ((TextView) activity.findViewById(R.id.email)).getText().toString());
        assertEquals("keeper", ((TextView) activity.findViewById(R.id.username)).getText().toString());
        // the new password's empty field says what goes in it
        assertEquals("Password", String.valueOf(((TextView) activity.findViewById(R.id.password)).getHint()));

        // a new email, confirmed with the password and saved, is kept by the server
        ((TextView) activity.findViewById(R.id.email)).setText("kim@example.com");
        TextView password = (TextView) activity.findViewById(R.id.password);
        password.setText("secret1");
        Screens.tap(((View) password.getParent()).findViewById(R.id.submit));
        Screens.await(() -> password.getText().length() == 0); // cleared once saved
        assertEquals("kim@example.com", me.email);
    }

    @Test
    public void thePasswordTabSaysWhatGoesInEachField() throws Exception {
        OlderTesting.signIn("pass-keeper");
        final AccountCenterActivity activity = Robolectric.buildActivity(AccountCenterActivity.class).setup().get();
        // the pager holds the Password tab beside the first one
        EditText current = Screens.await(() -> (EditText) activity.findViewById(R.id.current_password));
        assertEquals(activity.getString(R.string.text_account_current_password), String.valueOf(current.getHint()));
        assertEquals(activity.getString(R.string.text_account_new_password),
                String.valueOf(((EditText) activity.findViewById(R.id.new_password)).getHint()));
        assertEquals(activity.getString(R.string.text_account_confirm_new_password),
                String.valueOf(((EditText) activity.findViewById(R.id.confirm_new_password)).getHint()));
    }

    @Test
    public void theProfileTabShowsTheStoredProfile() throws Exception {
        Store.Account me = OlderTesting.signIn("profile-keeper");
        me.profile.put("name", "Kim");
        me.profile.put("major", "History");
        final AccountCenterActivity activity = Robolectric.buildActivity(AccountCenterActivity.class).setup().get();
        Screens.await(() -> ((ViewPager) activity.findViewById(R.id.view_pager)).getChildCount() > 0);
        android.view.ViewGroup strip = (android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
        Screens.tap(strip.getChildAt(1));
        Screens.await(() -> ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem() == 1);
        Screens.tap(strip.getChildAt(2));
        TextView name = Screens.await(() -> (TextView) activity.findViewById(R.id.name_edit_text));
        Screens.await(() -> ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem() == 2);
        assertEquals("Kim", name.getText().toString());
        assertEquals("History", ((TextView) activity.findViewById(R.id.major_edit_text)).getText().toString());
        assertTrue(name.isShown());
    }
}
