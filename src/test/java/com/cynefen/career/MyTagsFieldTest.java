package com.cynefen.career;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cynefen.R;
import com.cynefen.mv_.model.api.career.RetrofitAddSectionApi;
import com.cynefen.mv_.model.api.connection.net.RetrofitTagApi;
import com.cynefen.mv_.model.dto.career.CareerPostApiVO;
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

import standin.Store;

/** My tags: the field chosen from the field row shows in that row and picks the recommended tags. */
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
        // a developer and a marketer, each with a tag on themselves
        for (String[] person : new String[][]{{"13900000172", "软件开发", "严谨"}, {"13900000173", "市场营销", "健谈"}}) {
            Store.Account account = TestSession.signIn(person[0], "secret");
            CareerPostApiVO objective = new CareerPostApiVO();
            objective.setSectionName("objective");
            objective.setData(JSON.parseObject("{\"intentionName\":\"" + person[1] + "\"}"));
            new RetrofitAddSectionApi().post(objective).toBlocking().first();
            new RetrofitTagApi().getTagUpdate(account.uid, person[2]).toBlocking().first();
        }
        TestSession.signIn("13900000171", "secret");
        MyTagsActivity page = CareerViews.open(opened, MyTagsActivity.class, new Intent());
        Screens.tap(page.findViewById(R.id.tv_change_intent));
        final ChooseIntentionActivity chooser = CareerViews.follow(opened, Screens.awaitStarted(page), ChooseIntentionActivity.class);
        final RecyclerView list = chooser.findViewById(R.id.rv_items);
        TextView field = Screens.await(() -> CareerViews.findText(list, "软件开发"));
        Screens.tap(list.findContainingItemView(field));
        Screens.await(() -> "软件开发".equals(((TextView) page.findViewById(R.id.tv_change_intent)).getText().toString()) ? true : null);
        assertEquals("软件开发", ((TextView) page.findViewById(R.id.tv_change_intent)).getText().toString());
        // the tags recommended for the field are those of the people with that job intent
        final View recommended = page.findViewById(R.id.tfl_interested_tags);
        Screens.await(() -> CareerViews.findText(recommended, "健谈") == null ? CareerViews.findText(recommended, "严谨") : null);
    }
}
