package com.cynefen.connections;

import static com.cynefen.connections.ConnectionsTesting.await;
import static com.cynefen.connections.ConnectionsTesting.postAs;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.connection.tag.MyTagsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ConnectionEndpoints;
import standin.Store;

/**
 * "My tags" lists the tags put on the user.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTagsTest {

    @Test
    public void myTagsListsTheTagsPutOnMe() throws Exception {
        TestSession.server().install(new ConnectionEndpoints());
        Store.Account me = TestSession.signIn("13900000031", "secret");
        postAs(me, "/api/connection/" + me.uid + "/tag.json", "name", "Reader");

        MyTagsActivity activity = Robolectric.buildActivity(MyTagsActivity.class).setup().get();
        final View tags = activity.findViewById(R.id.tfl_my_tags);
        assertNotNull(await(() -> findText(tags, "Reader")));
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
