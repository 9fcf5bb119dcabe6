package com.cynefen.connections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.ui.activity.career.CareerActivity;
import com.cynefen.ui.activity.connection.MutualFriendListActivity;

import org.junit.ClassRule;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import standin.Store;

/**
 * Another user's career page shows our connection from the server: its "Mutual friends" row opens
 * MutualFriendListActivity, which lists the friend we share.
 */
@RunWith(RobolectricTestRunner.class)
public class MutualFriendsTest {

    @After
    public void closeScreens() {
        ConnectionsTesting.closeAll();
    }

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    @Test
    public void theServersMutualFriendIsListed() throws Exception {
        Store.Account friend = ConnectionsTesting.signIn("13907200001");
        friend.name = "王芳";
        Store.Account other = ConnectionsTesting.signIn("13907200002");
        Store.Account me = ConnectionsTesting.signIn("13907200003");
        ConnectionsTesting.befriend(me, friend);
        ConnectionsTesting.befriend(other, friend);

        // the other user's career page shows our mutual friends in a row that opens their list
        CareerActivity page = ConnectionsTesting.start(CareerActivity.class, new Intent().putExtra("EXTRA_USER_ID", other.uid));
        View row = ConnectionsTesting.await(() -> page.findViewById(R.id.fl_mutual));
        assertNotNull(ConnectionsTesting.findText(row, page.getString(R.string.text_mutual_friends)));
        Screens.tap(row);
        final MutualFriendListActivity list = ConnectionsTesting.start(MutualFriendListActivity.class, Shadows.shadowOf(page).getNextStartedActivity());

        TextView name = ConnectionsTesting.await(() ->
                ConnectionsTesting.findText(list.findViewById(R.id.recycler_view), "王芳"));
        assertEquals("王芳", name.getText().toString());
    }
}
