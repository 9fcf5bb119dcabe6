package com.cynefen.connections;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.mv_.model.api.career.RetrofitCareerApi;
import com.cynefen.mv_.model.dto.connection.Connection;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.ui.activity.connection.MutualFriendListActivity;

import org.junit.ClassRule;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Store;

/**
 * Another user's career brings our connection from the server; its mutual friends open in
 * MutualFriendListActivity the way the career page's mutual-friends row starts it.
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

        Connection connection = new RetrofitCareerApi().fetchCareerByCode(other.uid).toBlocking().first().getConnection();
        // as ProfilePresenter.showConnection starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MutualFriendListActivity.class);
        Bundle data = new Bundle();
        data.putParcelable("com.cynefen.ui.activity.connection.MutualFriendListActivity.EXTRA_DATA", connection);
        intent.putExtras(data);
        final MutualFriendListActivity list = ConnectionsTesting.start(MutualFriendListActivity.class, intent);

        TextView name = ConnectionsTesting.await(() ->
                ConnectionsTesting.findText(list.findViewById(R.id.recycler_view), "王芳"));
        assertEquals("王芳", name.getText().toString());
    }
}
