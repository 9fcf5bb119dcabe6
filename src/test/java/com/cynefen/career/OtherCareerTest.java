package com.cynefen.career;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.mv_.model.api.career.RetrofitEditSectionApi;
import com.cynefen.mv_.model.dto.career.CareerPostApiVO;
import com.cynefen.mv_.model.dto.career.Profiles;
import com.cynefen.ui.activity.career.CareerActivity;
import com.cynefen.ui.activity.career.TheirPersonalInfoActivity;
import com.cynefen.ui.view.career.CareerInfoLayout;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import standin.CareerEndpoints;
import standin.Store;

/**
 * Someone else's career page (opened from chats, lives and friend lists) shows that user's career from the server,
 * and their personal info from there.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherCareerTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closePages() {
        CareerViews.closeAll(opened);
    }

    @Test
    public void showsTheOtherUsersName() throws Exception {
        TestSession.server().install(new CareerEndpoints());
        TestSession.signIn("13900000005", "secret");
        Store.Account other = TestSession.server().addAccount("13900000006", "secret");
        other.name = "韩梅梅";

        final CareerActivity page = CareerViews.open(opened, CareerActivity.class,
                new Intent().putExtra("EXTRA_USER_ID", other.uid));

        TextView name = Screens.await(() -> {
            TextView view = page.findViewById(R.id.tv_name);
            return view != null && "韩梅梅".contentEquals(view.getText()) ? view : null;
        });
        assertEquals("韩梅梅", name.getText().toString());
    }

    @Test
    public void showsTheOtherUsersPersonalInfo() throws Exception {
        TestSession.server().install(new CareerEndpoints());
        Store.Account other = TestSession.signIn("13900000008", "secret");
        Profiles.Segment profile = new Profiles.Segment();
        profile.setName("王芳");
        profile.setGender("女");
        CareerPostApiVO vo = new CareerPostApiVO();
        vo.setSectionName("profiles");
        vo.setData(profile);
        new RetrofitEditSectionApi().post(vo).toBlocking().first();
        TestSession.signIn("13900000007", "secret");

        final CareerActivity page = CareerViews.open(opened, CareerActivity.class,
                new Intent().putExtra("EXTRA_USER_ID", other.uid));
        Screens.await(() -> CareerViews.findText(page.findViewById(R.id.tv_name), "王芳"));
        Screens.tap(page.findViewById(R.id.btn_view_profile));

        TheirPersonalInfoActivity info = CareerViews.follow(opened, Screens.awaitStarted(page), TheirPersonalInfoActivity.class);
        assertEquals("女", CareerViews.findText(info.findViewById(R.id.cil_gender), "女").getText().toString());
        assertEquals(info.getString(R.string.text_not_filled),
                ((CareerInfoLayout) info.findViewById(R.id.cil_birthday)).getText().toString());
    }
}
