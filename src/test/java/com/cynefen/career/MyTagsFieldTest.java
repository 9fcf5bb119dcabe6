package com.cynefen.career;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.connection.tag.MyTagsActivity;
import com.cynefen.ui.activity.intention.ChooseIntentionActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** My tags: the field chosen from the field row shows in that row. */
@RunWith(RobolectricTestRunner.class)
public class MyTagsFieldTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closePages() {
        CareerViews.closeAll(opened);
    }

    @Test
    public void chosenFieldShowsInTheFieldRow() throws Exception {
        TestSession.signIn("13900000171", "secret");
        MyTagsActivity page = CareerViews.open(opened, MyTagsActivity.class, new Intent());
        Screens.tap(page.findViewById(R.id.tv_change_intent));
        final ChooseIntentionActivity chooser = CareerViews.follow(opened, Screens.awaitStarted(page), ChooseIntentionActivity.class);
        final RecyclerView list = chooser.findViewById(R.id.rv_items);
        TextView field = Screens.await(() -> CareerViews.findText(list, "软件开发"));
        Screens.tap(list.findContainingItemView(field));
        Screens.await(() -> "软件开发".equals(((TextView) page.findViewById(R.id.tv_change_intent)).getText().toString()) ? true : null);
        assertEquals("软件开发", ((TextView) page.findViewById(R.id.tv_change_intent)).getText().toString());
    }
}
