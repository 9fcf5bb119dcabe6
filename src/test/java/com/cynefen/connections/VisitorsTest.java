package com.cynefen.connections;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.mv_.model.api.career.RetrofitCareerApi;
import com.cynefen.mv_.model.dto.career.CareerApiVO;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.ui.activity.connection.VisitorsActivity;

import org.junit.ClassRule;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Store;

/**
 * Someone opens my career page; my career from the server (as the My tab loads it) brings that
 * visitor, and VisitorsActivity, started as the My tab's visitors row starts it, lists them.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitorsTest {

    @After
    public void closeScreens() {
        ConnectionsTesting.closeAll();
    }

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    @Test
    public void aVisitorOfMyCareerIsListed() throws Exception {
        Store.Account visitor = ConnectionsTesting.signIn("13907100001");
        visitor.name = "韩梅梅";
        Store.Account me = ConnectionsTesting.signIn("13907100002");
        // the visitor's app opens my career page
        ConnectionsTesting.signIn("13907100001");
        new RetrofitCareerApi().fetchCareerByCode(me.uid).toBlocking().first();

        ConnectionsTesting.signIn("13907100002");
        CareerApiVO career = new RetrofitCareerApi().fetchCareer().toBlocking().first();
        // as CareerPresenter.openVisitors starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VisitorsActivity.class);
        Bundle extras = new Bundle();
        extras.putParcelable("com.cynefen.ui.activity.connection.VisitorFriendListActivity.EXTRA_DATA", career);
        intent.putExtras(extras);
        final VisitorsActivity visitors = ConnectionsTesting.start(VisitorsActivity.class, intent);

        TextView name = ConnectionsTesting.await(() ->
                ConnectionsTesting.findText(visitors.findViewById(R.id.recycler_view), "韩梅梅"));
        assertEquals("韩梅梅", name.getText().toString());
    }
}
