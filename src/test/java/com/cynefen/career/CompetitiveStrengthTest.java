package com.cynefen.career;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.cynefen.R;
import com.cynefen.module.career.competitivestrength.CompetitiveStrengthActivity;
import com.cynefen.mv_.model.api.career.RetrofitCareerApi;
import com.cynefen.mv_.model.dto.career.CareerApiVO;
import com.cynefen.support.WebUrls;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.career.MyCareerActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.Store;

/**
 * Competitive strength, opened from the My tab's career card with the career and strength the
 * server answered: it shows the strength page of the user, and "complete profile" leads to my career;
 * "invite friends" offers the share targets, each of which shares the strength.
 */
@RunWith(RobolectricTestRunner.class)
public class CompetitiveStrengthTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closePages() {
        CareerViews.closeAll(opened);
    }

    @Test
    public void showsMyStrengthPageAndLeadsToMyCareer() throws Exception {
        Store.Account account = TestSession.signIn("13900000041", "secret");
        CareerApiVO vo = new RetrofitCareerApi().fetchCareer().toBlocking().first();
        CompetitiveStrengthActivity page = open(account, vo);

        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        String expected = WebUrls.competitivenessUrl(account.uid);
        assertEquals(expected.substring(0, expected.indexOf('?') < 0 ? expected.length() : expected.indexOf('?')),
                url.substring(0, url.indexOf('?') < 0 ? url.length() : url.indexOf('?')));
        assertTrue(url.contains(account.uid));
        // the page the web view loads shows my scores
        assertTrue(CareerViews.fetch(url).contains("completeness: " + vo.getCompetitiveStrength().getCompleteness()));

        Screens.tap(page.findViewById(R.id.tv_complete_profile));
        Intent next = Screens.awaitStarted(page);
        assertEquals(MyCareerActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Each target the invite's share dialog offers shares the strength (the page has nothing to send to a friend or a live). */
    @Test
    public void everyOfferedShareTargetShares() throws Exception {
        Store.Account account = TestSession.signIn("13900000042", "secret");
        CompetitiveStrengthActivity page = open(account, new RetrofitCareerApi().fetchCareer().toBlocking().first());

        Screens.tap(page.findViewById(R.id.tv_invite_friend));
        RecyclerView targets = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        int count = targets.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            ShadowToast.reset();
            if (i > 0) {
                Screens.tap(page.findViewById(R.id.tv_invite_friend));
            }
            int at = i;
            Screens.tap(Screens.await(() -> targets.findViewHolderForAdapterPosition(at)).itemView);
            Screens.await(() -> ShadowToast.showedToast(page.getString(R.string.text_share_success)));
        }
    }

    /** The page opened with my career and its competitive strength. */
    private CompetitiveStrengthActivity open(Store.Account account, CareerApiVO vo) throws Exception {
        Intent intent = new Intent()
                .putExtra(CompetitiveStrengthActivity.EXTRA_UID, account.uid)
                .putExtra(CompetitiveStrengthActivity.EXTRA_CAREER, vo.getCareer())
                .putExtra(CompetitiveStrengthActivity.EXTRA_COMPETITIVE_STRENGTH, Parcels.wrap(vo.getCompetitiveStrength()));
        return CareerViews.open(opened, CompetitiveStrengthActivity.class, intent);
    }
}
