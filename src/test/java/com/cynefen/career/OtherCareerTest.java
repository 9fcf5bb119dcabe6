package com.cynefen.career;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.career.CareerActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.CareerEndpoints;
import standin.Store;

/** Someone else's career page (opened from chats, lives and friend lists) shows that user's career from the server. */
@RunWith(RobolectricTestRunner.class)
public class OtherCareerTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    @Test
    public void showsTheOtherUsersName() throws Exception {
        TestSession.server().install(new CareerEndpoints());
        TestSession.signIn("13900000005", "secret");
        Store.Account other = TestSession.server().addAccount("13900000006", "secret");
        other.name = "韩梅梅";

        final CareerActivity page = Robolectric.buildActivity(CareerActivity.class,
                new Intent().putExtra("EXTRA_USER_ID", other.uid)).setup().get();

        TextView name = Screens.await(() -> {
            TextView view = page.findViewById(R.id.tv_name);
            return view != null && "韩梅梅".contentEquals(view.getText()) ? view : null;
        });
        assertEquals("韩梅梅", name.getText().toString());
    }
}
