package com.cynefen.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.cynefen.R;
import com.cynefen.activity.account.FindPasswordActivity;
import com.cynefen.activity.account.ResetPasswordMailSentActivity;
import com.cynefen.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Find password: a known account gets the reset mail and the screen moves on to "mail sent". */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest {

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
    public void knownAccountGoesToMailSent() throws Exception {
        OlderTesting.store().addAccount("forgetful@example.com", "secret1");
        FindPasswordActivity activity = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        EditText account = (EditText) activity.findViewById(R.id.account);
        account.setText("  forgetful@example.com ");
        Screens.tap(activity.findViewById(R.id.submit));

        Intent next = Screens.awaitStarted(activity);
        assertEquals(ResetPasswordMailSentActivity.class.getName(), next.getComponent().getClassName());
        // the next screen says the mail went out
        ResetPasswordMailSentActivity sent = Screens.follow(next, ResetPasswordMailSentActivity.class);
        assertTrue(shows(sent.getWindow().getDecorView(), sent.getString(R.string.text_email_was_sent)));
    }

    private static boolean shows(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && view.isShown() && view.getHeight() > 0
                && text.contentEquals(((android.widget.TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
