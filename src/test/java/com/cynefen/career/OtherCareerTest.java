package com.cynefen.career;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import com.cynefen.R;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.mv_.model.api.career.RetrofitAddSectionApi;
import com.cynefen.mv_.model.api.career.RetrofitEditSectionApi;
import com.cynefen.mv_.model.api.connection.net.RetrofitCreateEvaluationsApi;
import com.cynefen.mv_.model.api.connection.net.RetrofitTagApi;
import com.cynefen.mv_.model.dto.career.CareerPostApiVO;
import com.cynefen.mv_.model.dto.career.Educations;
import com.cynefen.mv_.model.dto.career.Hobbies;
import com.cynefen.mv_.model.dto.career.Profiles;
import com.cynefen.mv_.model.dto.career.Skills;
import com.cynefen.mv_.model.dto.career.University;
import com.cynefen.ui.activity.career.CareerActivity;
import com.cynefen.ui.activity.career.CareerEducationsActivity;
import com.cynefen.ui.activity.career.TheirPersonalInfoActivity;
import com.cynefen.ui.activity.connection.OtherFriendEvaluationsActivity;
import com.cynefen.ui.activity.group.OtherGroupActivity;
import com.cynefen.ui.activity.group.OtherGroupPostActivity;
import com.cynefen.ui.activity.job.SomeOnesJobsActivity;
import com.cynefen.ui.dialog.ShareDialog;
import com.cynefen.ui.view.career.CareerInfoLayout;
import com.cynefen.ui.widget.tag.TagFlowLayout;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.CareerEndpoints;
import standin.CommunityEndpoints;
import standin.JobEndpoints;
import standin.Store;

/**
 * Someone else's career page (opened from chats, lives and friend lists) shows that user's career from the server,
 * and their personal info from there; a friend's tag can be agreed with there, and their evaluations, groups,
 * posts and published jobs open from it; a career without a photo is shared from its menu.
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
        Store.Account me = TestSession.signIn("13900000005", "secret");
        Store.Account other = TestSession.server().addAccount("13900000006", "secret");
        other.name = "韩梅梅";
        OtherTagsTest.befriend(me, other); // as Contacts → a friend opens it

        final CareerActivity page = CareerViews.open(opened, CareerActivity.class,
                new Intent().putExtra("EXTRA_USER_ID", other.uid));

        TextView name = Screens.await(() -> {
            TextView view = page.findViewById(R.id.tv_name);
            return view != null && "韩梅梅".contentEquals(view.getText()) ? view : null;
        });
        assertEquals("韩梅梅", name.getText().toString());
        // with no photo uploaded, the default avatar opens no gallery
        shadowOf(page).clearNextStartedActivities();
        Screens.tap(page, R.id.iv_avatar);
        assertNull(shadowOf(page).getNextStartedActivity());
        // dragged up, the header goes and the pinned bar is titled with the friend's name
        assertEquals("韩梅梅", CareerViews.collapsedTitle(page));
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

    @Test
    public void agreeingWithAFriendsTagIsKept() throws Exception {
        Store.Account friend = TestSession.signIn("13900000901", "secret");
        new RetrofitTagApi().getTagUpdate(friend.uid, "踏实").toBlocking().first();
        Store.Account me = TestSession.signIn("13900000902", "secret");
        OtherTagsTest.befriend(me, friend);

        // as a chat with the friend opens their career page
        final CareerActivity page = CareerViews.open(opened, CareerActivity.class, new Intent()
                .putExtra("EXTRA_USER_ID", friend.uid).putExtra("EXTRA_DISPLAY_CHAT", false));
        Screens.await(() -> CareerViews.findText(page.findViewById(R.id.rv_content), "踏实"));
        for (int turn = 0; turn < 20; turn++) { // the page's other loads land (they draw the tags again)
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
        View tag = CareerViews.findText(page.findViewById(R.id.rv_content), "踏实");
        // one tag is counted (not the add button beside it)
        assertNotNull(CareerViews.findText(page.findViewById(R.id.rv_content), page.getString(R.string.text_tags_count, 1)));
        while (!(tag.getParent() instanceof TagFlowLayout)) {
            tag = (View) tag.getParent();
        }
        Screens.tap(tag);
        page.onBackPressed();
        Screens.await(page::isFinishing);

        // the agreement reaches the server (the request may still be on its way when the page has closed)
        assertTrue(Screens.await(() -> TestSession.server().store().values("connection.tags").stream()
                .map(t -> (JSONObject) t)
                .anyMatch(t -> friend.uid.equals(t.getString("uid")) && t.getJSONArray("agreedBy") != null
                        && t.getJSONArray("agreedBy").contains(me.uid))));
    }

    @Test
    public void theirEvaluationsOpenFromTheirPage() throws Exception {
        Store.Account other = TestSession.server().addAccount("13900000903", "secret");
        Store.Account author = TestSession.signIn("13900000904", "secret");
        OtherTagsTest.befriend(author, other);
        new RetrofitCreateEvaluationsApi().createEvaluation(other.uid, "a careful engineer").toBlocking().first();
        TestSession.signIn("13900000905", "secret");

        CareerActivity page = CareerViews.open(opened, CareerActivity.class, new Intent().putExtra("EXTRA_USER_ID", other.uid));
        CareerViews.clickRow(page.findViewById(R.id.rv_content), page.getString(R.string.text_more_friend_evaluations));

        Intent next = Screens.awaitStarted(page);
        assertEquals(OtherFriendEvaluationsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(other.uid, next.getStringExtra(OtherFriendEvaluationsActivity.EXTRA_ID_KEY));
    }

    @Test
    public void theirGroupsAndPostsOpenFromTheirPage() throws Exception {
        Store store = TestSession.server().store();
        Store.Account other = store.addAccount("13900000906", "secret");
        JSONObject group = CommunityEndpoints.addGroup(store, CommunityEndpoints.addCategory(store, "Study"), "Linguists");
        group.getJSONArray("members").add(other.uid);
        CommunityEndpoints.addPost(store, other, group, "Learning Latin", "Any books?");
        TestSession.signIn("13900000907", "secret");

        CareerActivity page = CareerViews.open(opened, CareerActivity.class, new Intent().putExtra("EXTRA_USER_ID", other.uid));
        CareerViews.clickRow(page.findViewById(R.id.rv_content), page.getString(R.string.text_item_other_group, 1L));
        Intent groups = Screens.awaitStarted(page);
        assertEquals(OtherGroupActivity.class.getName(), groups.getComponent().getClassName());
        CareerViews.clickRow(page.findViewById(R.id.rv_content), page.getString(R.string.text_item_other_group_post, 1L));
        Intent posts = Screens.awaitStarted(page);
        assertEquals(OtherGroupPostActivity.class.getName(), posts.getComponent().getClassName());
    }

    @Test
    public void theirPublishedJobsOpenFromTheirPage() throws Exception {
        Store store = TestSession.server().store();
        Store.Account recruiter = store.addAccount("13900000908", "secret");
        JobEndpoints.addJob(store, JobEndpoints.addCompany(store, "Acme", "internet", "We make things"),
                "Android developer", "北京", 1, recruiter.uid);
        TestSession.signIn("13900000909", "secret");

        CareerActivity page = CareerViews.open(opened, CareerActivity.class, new Intent().putExtra("EXTRA_USER_ID", recruiter.uid));
        CareerViews.clickRow(page.findViewById(R.id.rv_content), page.getString(R.string.text_item_other_published_job_count, 1));

        Intent next = Screens.awaitStarted(page);
        assertEquals(SomeOnesJobsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(recruiter.uid, next.getStringExtra(SomeOnesJobsActivity.EXTRA_USER_ID));
    }

    /** After evaluating a friend the page loads again; its "see more" still opens the rest of their career. */
    @Test
    public void moreSectionsOpenAfterEvaluatingAFriend() throws Exception {
        Store.Account friend = TestSession.signIn("13900000912", "secret");
        Hobbies.Segment hobby = new Hobbies.Segment();
        hobby.setContent(java.util.Collections.singletonList("爬山"));
        CareerPostApiVO vo = new CareerPostApiVO();
        vo.setSectionName("hobbies");
        vo.setData(hobby);
        new RetrofitEditSectionApi().post(vo).toBlocking().first();
        Store.Account me = TestSession.signIn("13900000913", "secret");
        OtherTagsTest.befriend(me, friend);

        CareerActivity page = CareerViews.open(opened, CareerActivity.class, new Intent().putExtra("EXTRA_USER_ID", friend.uid));
        Screens.await(() -> CareerViews.findText(page.findViewById(R.id.rv_content), "点击查看更多"));
        Screens.tap(page.findViewById(R.id.tv_evaluations));
        Intent evaluate = Screens.awaitStarted(page);
        new RetrofitCreateEvaluationsApi().createEvaluation(friend.uid, "a steady climber").toBlocking().first();
        shadowOf(page).receiveResult(evaluate, android.app.Activity.RESULT_OK, null);
        Screens.await(() -> CareerViews.findText(page.findViewById(R.id.rv_content), "a steady climber"));

        CareerViews.clickRow(page.findViewById(R.id.rv_content), "点击查看更多");
        Screens.await(() -> CareerViews.findText(page.findViewById(R.id.rv_content), "爬山"));
    }

    /** Their page's "see more" lists a section's entries in the order the section's own page does, the latest first. */
    @Test
    public void moreSectionsListTheLatestEntryFirst() throws Exception {
        Store.Account friend = TestSession.signIn("13900000922", "secret");
        for (String skill : new String[]{"会游泳", "会画画"}) {
            Skills.Segment segment = new Skills.Segment();
            segment.setComplement(skill);
            com.cynefen.jobs.JobDetailTest.addToCareer("skills", segment);
        }
        Store.Account me = TestSession.signIn("13900000923", "secret");
        OtherTagsTest.befriend(me, friend);

        CareerActivity page = CareerViews.open(opened, CareerActivity.class, new Intent().putExtra("EXTRA_USER_ID", friend.uid));
        RecyclerView list = page.findViewById(R.id.rv_content);
        CareerViews.clickRow(list, "点击查看更多");
        View latest = list.findContainingItemView(Screens.await(() -> CareerViews.findText(list, "会画画")));
        View first = list.findContainingItemView(CareerViews.findText(list, "会游泳"));
        assertTrue("the latest skill first", list.getChildAdapterPosition(latest) < list.getChildAdapterPosition(first));
    }

    /** A friend with no tags: Skill tags says they have none. */
    @Test
    public void skillTagsOfAFriendWithoutTagsSaySo() throws Exception {
        Store.Account friend = TestSession.server().addAccount("13900000914", "secret");
        Store.Account me = TestSession.signIn("13900000915", "secret");
        OtherTagsTest.befriend(me, friend);

        CareerActivity page = CareerViews.open(opened, CareerActivity.class, new Intent().putExtra("EXTRA_USER_ID", friend.uid));
        Screens.await(() -> CareerViews.findText(page.findViewById(R.id.rv_content), page.getString(R.string.text_tags_count, 0)));
        Screens.tap(page.findViewById(R.id.tv_skill_tag));
        assertEquals(page.getString(R.string.text_friend_no_tags), ShadowToast.getTextOfLatestToast());
    }

    /** Their friend request, accepted from their page (as the requests list opens it): Chat then opens a chat with them. */
    @Test
    public void chatOpensAfterAcceptingTheirRequest() throws Exception {
        Store.Account asker = TestSession.signIn("13900000916", "secret");
        Store.Account me = TestSession.server().addAccount("13900000917", "secret");
        new com.cynefen.mv_.model.api.connection.RetrofitFriendApi().createFriend(me.uid, "hello", "colleague").toBlocking().first();
        String requestId = TestSession.server().store().values("connection.requests").stream().map(r -> (JSONObject) r)
                .filter(r -> asker.uid.equals(r.getString("uid"))).findFirst().get().getString("id");
        TestSession.signIn("13900000917", "secret");

        CareerActivity page = CareerViews.open(opened, CareerActivity.class, new Intent()
                .putExtra("EXTRA_USER_ID", asker.uid).putExtra("FRIEND_REQUEST_ID", requestId));
        Screens.await(() -> page.findViewById(R.id.fl_pass_request).isShown() ? true : null);
        Screens.tap(page.findViewById(R.id.fl_pass_request));
        Screens.await(() -> page.findViewById(R.id.tv_chat).isShown() ? true : null);
        shadowOf(page).clearNextStartedActivities(); // the tags tutorial the page opened first
        Screens.tap(page.findViewById(R.id.tv_chat));
        assertEquals(com.cynefen.ui.activity.connection.chat.ChatActivity.class.getName(),
                Screens.awaitStarted(page).getComponent().getClassName());
    }

    /** After deleting a friend from their page, the page's menu still opens (with Share). */
    @Test
    public void menuOpensAgainAfterDeletingAFriend() throws Exception {
        Store.Account friend = TestSession.server().addAccount("13900000918", "secret");
        Store.Account me = TestSession.signIn("13900000919", "secret");
        OtherTagsTest.befriend(me, friend);

        CareerActivity page = CareerViews.open(opened, CareerActivity.class, new Intent().putExtra("EXTRA_USER_ID", friend.uid));
        Screens.await(() -> page.findViewById(R.id.tv_chat).isShown() ? true : null);
        Screens.tap(page, R.id.menu);
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View delete = Screens.await(() -> CareerViews.findText(menu.getContentView(), page.getString(R.string.text_delete_friend)));
        while (!(delete.getParent() instanceof ListView)) {
            delete = (View) delete.getParent();
        }
        Screens.tap(delete);
        Screens.tap(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        Screens.await(() -> ShadowToast.showedToast(page.getString(R.string.text_delete_friend_success)));

        Screens.tap(page, R.id.menu);
        PopupWindow again = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Screens.await(() -> again.isShowing() ? CareerViews.findText(again.getContentView(), page.getString(R.string.text_share)) : null);
    }

    /** An education saved without courses or a college (as Complete your profile saves a school abroad) opens from a friend's page. */
    @Test
    public void aFriendsEducationWithoutCoursesOrCollegeOpens() throws Exception {
        Store.Account friend = TestSession.signIn("13900000920", "secret");
        Educations.Segment education = new Educations.Segment();
        University university = new University();
        university.setName("复旦大学");
        education.setUniversity(university);
        education.setStartDate(1409500000000L);
        education.setMajor("金融");
        education.setDegree("Bachelor");
        CareerPostApiVO vo = new CareerPostApiVO();
        vo.setSectionName("educations");
        vo.setData(education);
        new RetrofitAddSectionApi().post(vo).toBlocking().first();
        Store.Account me = TestSession.signIn("13900000921", "secret");
        OtherTagsTest.befriend(me, friend);

        CareerActivity page = CareerViews.open(opened, CareerActivity.class, new Intent().putExtra("EXTRA_USER_ID", friend.uid));
        CareerViews.clickRow(page.findViewById(R.id.rv_content), "复旦大学");
        CareerEducationsActivity educations = CareerViews.follow(opened, Screens.awaitStarted(page), CareerEducationsActivity.class);
        Screens.await(() -> CareerViews.findText(educations.findViewById(R.id.rv_list), "复旦大学"));
    }

    @Test
    public void aCareerWithoutAPhotoIsSharedToWechat() throws Exception {
        Store.Account other = TestSession.server().addAccount("13900000910", "secret");
        TestSession.signIn("13900000911", "secret");

        CareerActivity page = CareerViews.open(opened, CareerActivity.class, new Intent().putExtra("EXTRA_USER_ID", other.uid));
        Screens.await(() -> CareerViews.findText(page.findViewById(R.id.tv_name), "13900000910"));
        Screens.tap(page, R.id.menu);
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View share = Screens.await(() -> CareerViews.findText(menu.getContentView(), page.getString(R.string.text_share)));
        while (!(share.getParent() instanceof ListView)) {
            share = (View) share.getParent();
        }
        Screens.tap(share);
        RecyclerView targets = ((ShareDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.recycler_view);
        Screens.tap(Screens.await(() -> targets.findViewHolderForAdapterPosition(2)).itemView); // allTargets[2] = Wechat friends

        Screens.await(() -> ShadowToast.showedToast(page.getString(R.string.text_share_success)));
    }
}
