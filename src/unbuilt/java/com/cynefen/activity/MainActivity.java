package com.cynefen.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.Menu;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.cynefen.R;
import com.cynefen.activity.job.MessageCountRetriever;
import com.cynefen.activity.job.apply.AppliedJobDetailActivity;
import com.cynefen.activity.portal.PortalActivity;
import com.cynefen.activity.resume.ResumeApplyPrepareActivity;
import com.cynefen.event.ResumeApplyEvent;
import com.cynefen.event.ToAppliedJobDetailEvent;
import com.cynefen.logic.UserLogic;
import com.cynefen.widget.TabViewPager;

import de.greenrobot.event.EventBus;

/**
 * Hosts four fixed tabs. Event-bus callbacks switch screens and toggle tab badges; tab 0 is home
 * and tab 2 is messages, matching PagerAdapter.
 */
public class MainActivity extends BaseActivity {

    private static final String TAG = MainActivity.class.getSimpleName();
    TabViewPager viewPager;
    PagerSlidingTabStrip tabs;

    PagerAdapter pagerAdapter;

    boolean backPressPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.a(this);
        // Swiping is turned off, so pages change only through the tab strip.
        viewPager.setPagingEnable(false);
        // A limit of 3 covers every other page of the four, so no tab fragment is torn down while
        // switching.
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter = new PagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabs.setScrollPageOnTabClick(false);
        tabs.setViewPager(viewPager);
        // The caller may choose the first tab through this extra; it defaults to 0 (home) when
        // absent.
        int startTab = getIntent().getIntExtra("com.cynefen.activity.MainActivity.start_tab", 0);
        viewPager.setCurrentItem(startTab);
        EventBus.a().a(this);
    }


    /**
     * The first press arms the flag and shows a toast. A second press within 2000 ms exits.
     */
    @Override
    public void onBackPressed() {
        // 连续按两次返回键就退出
        if (backPressPending) {
            super.onBackPressed();
        } else {
            backPressPending = true;
            showToast(getString(R.string.confirm_app_exit));
            // 取消标志位
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressPending = false;
                }
            }, 2000);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    /**
     * Matching is exact and case-sensitive. Strings not listed here are ignored.
     */
    public void onEvent(final String type) {
        if (type.equals("toLogin")) {
            toLogin();
        } else if (type.equals("loginElsewhere")) {
            // The user is notified and the stored login cleared before going to the portal.
            showToast(getString(R.string.text_kick_logged_in));
            //清除登录信息
            getLogicHelper().getUserLogic().logout2();
            toLogin();
        } else if (type.equals("unreadMessageCountSyncronized") || type.equals("unreadMessageCountChanged")) {
            // The message badge counts chat and system messages together; for example, 0 chats
            // plus 3 system messages still shows it. Group count drives the home badge.
            long chatCount = MessageCountRetriever.getInstance().getUnreadChatCount() + MessageCountRetriever.getInstance().getUnreadSystemMessageCount();
            long groupCount = MessageCountRetriever.getInstance().getUnreadGroupCount();
            // 消息页签
            if (chatCount > 0) {
                ((MainTab) pagerAdapter.tabs.get(2)).showBadge();
            } else {
                ((MainTab) pagerAdapter.tabs.get(2)).hideBadge();
            }
            // 首页页签
            if (groupCount > 0) {
                ((MainTab) pagerAdapter.tabs.get(0)).showBadge();
            } else {
                ((MainTab) pagerAdapter.tabs.get(0)).hideBadge();
            }
        } else if (type.equals("event_group_top_list_loaded")) {
            // The tutorial is requested only while the home tab is visible.
            if (viewPager.getCurrentItem() == 0) {
                EventBus.a().d("event_show_group_top_tutorial");
            }
        }
    }

    private void toLogin() {
        Intent portal = new Intent(this, PortalActivity.class);
        startActivity(portal);
        // Finishing keeps back from the portal from returning to this screen.
        this.finish();
    }

    public void onEvent(ToAppliedJobDetailEvent event) {
        Intent intent = new Intent(this, AppliedJobDetailActivity.class);
        intent.putExtra("JOB_APPLY_ID", event.getJobApplyId());
        startActivity(intent);
    }

    public void onEvent(ResumeApplyEvent event) {
        // Only "prepareToApply" opens a screen; other types do nothing.
        if (event.getType().equals("prepareToApply")) {
            String jobId = event.getJobId();
            Intent intent = new Intent(this, ResumeApplyPrepareActivity.class);
            intent.putExtra("JOB_ID", jobId);
            Bundle fadeInAndOutAnim = ActivityOptionsCompat.makeCustomAnimation(this, android.R.anim.fade_in, android.R.anim.fade_out).toBundle();
            // The options bundle is passed only from API 16; older devices start without the fade.
            if (Build.VERSION.SDK_INT >= 16) {
                startActivity(intent, fadeInAndOutAnim);
            } else {
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserLogic userLogic = getLogicHelper().getUserLogic();
        // Counts are requested on every resume, but only when logged in, since uid and token are
        // needed.
        if (userLogic.isLoggedIn()) {
            MessageCountRetriever.getInstance().requestUnreadCount(userLogic.getUser().getUid(), userLogic.getToken());
            MessageCountRetriever.getInstance().requestSystemMessageCounts(userLogic.getUser().getUid(), userLogic.getToken());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the EventBus call in onCreate.
        EventBus.a().c(this);
    }

}
