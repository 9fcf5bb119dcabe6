package com.cynefen.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cynefen.g.settings.PrefsStore;
import com.cynefen.mv_.event.freevip.FreevipPresenter;
import com.cynefen.mv_.model.dto.connection.Friend;
import com.cynefen.mv_.model.dto.connection.Interested;
import com.cynefen.mv_.model.dto.common.PopupVO;
import com.cynefen.mv_.view.ProfilePopupView;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.setting.SettingsActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.Store;

/** The free VIP is claimed from the server once; PrefsStore.hadTakenFreeVip keeps a second claim from being sent. */
@RunWith(RobolectricTestRunner.class)
public class FreeVipTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    /** Closes the screens the test left open (they would act on later test classes' events). */
    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Before
    public void signedOut() {
        MyTesting.signOut();
    }

    /** The popup the presenter closes once the VIP is taken. */
    static class Popup implements ProfilePopupView {
        int dismissed;

        @Override public void showPopup(PopupVO popup) { }
        @Override public void showFriend(Friend friend) { }
        @Override public void showInterested(Interested interested) { }
        @Override public void showText(String text) { }
        @Override public void showFirstPage() { }
        @Override public void showNextPage() { }
        @Override public void hideFirstPage() { }
        @Override public void hideNextPage() { }
        @Override public void dismiss() { dismissed++; }
        @Override public void showToast(String message) { }
        @Override public void showToastRes(int messageRes) { }
        @Override public void showErrorRes(int errorRes) { }
        @Override public void showWarning(String message) { }
        @Override public void setLoading(boolean loading) { }
    }

    private static Object taken(Store.Account account) {
        Map<String, Object> own = (Map<String, Object>) TestSession.server().store().area("event.freevip").get(account.uid);
        return own == null ? null : own.get("taken");
    }

    @Test
    public void theFreeVipIsClaimedOnce() throws Exception {
        final Store.Account account = TestSession.signIn("13900000011", "secret");
        PrefsStore.setHadTakenFreeVip(false);
        SettingsActivity host = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        final Popup popup = new Popup();
        FreevipPresenter presenter = new FreevipPresenter(popup, host);

        presenter.claimFreevip();
        Screens.await(() -> popup.dismissed == 1);
        assertEquals(Boolean.TRUE, taken(account));
        assertTrue(PrefsStore.hadTakenFreeVip());

        // a second claim on this install sends nothing: the server would take it again now
        ((Map<String, Object>) TestSession.server().store().area("event.freevip").get(account.uid)).remove("taken");
        presenter.claimFreevip();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, popup.dismissed);
        assertFalse(Boolean.TRUE.equals(taken(account)));
    }

    @Test
    public void aRefusedClaimLeavesThePopupAndTheFlagForTheNextTry() throws Exception {
        final Store.Account account = TestSession.signIn("13900000012", "secret");
        PrefsStore.setHadTakenFreeVip(false);
        // the server already gave this user the VIP: it refuses the take
        TestSession.server().store().area("event.freevip").put(account.uid, new java.util.HashMap<>(java.util.Collections.singletonMap("taken", true)));
        SettingsActivity host = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Popup popup = new Popup();

        new FreevipPresenter(popup, host).claimFreevip();
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(0, popup.dismissed);
        assertFalse(PrefsStore.hadTakenFreeVip());
    }
}
