package com.cynefen.activity.job;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.baidu.mobstat.StatService;
import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.activity.BaseActivity;
import com.cynefen.activity.account.AccountCenterActivity;
import com.cynefen.ui.activity.account.FeedbackActivity;
import com.cynefen.activity.job.apply.AppliedJobDetailActivity;
import com.cynefen.activity.job.search.SearchSettingActivity;
import com.cynefen.activity.message.MessageCenterActivity;
import com.cynefen.ui.activity.portal.PortalActivity;
import com.cynefen.activity.resume.ResumeApplyPrepareActivity;
import com.cynefen.ui.activity.setting.SettingsActivity;
import com.cynefen.adapter.JobCenterSectionsPagerAdapter;
import com.cynefen.mv_.model.dto.User;
import com.cynefen.event.ResumeApplyEvent;
import com.cynefen.event.ToAppliedJobDetailEvent;
import com.cynefen.event.ViewPagerFragmentChangeEvent;
import com.cynefen.fragment.BackKeyPressedInterceptor;
import com.cynefen.fragment.scene.AtSceneTab;
import com.cynefen.fragment.scene.list.BaseScenesFragment$OnScrollDistanceListener;
import com.cynefen.logic.MessageLogic;
import com.cynefen.logic.UserLogic;

import de.greenrobot.event.EventBus;

public class JobCenterActivity extends BaseActivity implements ActionBar.TabListener,
        BaseScenesFragment$OnScrollDistanceListener {



    // bound by JobCenterActivity$$ViewBinder
    Toolbar toolbar;
    ViewPager viewPager;
    PagerSlidingTabStrip tabStrip;

    UserLogic userLogic;
    private MessageLogic messageLogic;

    boolean exitPending;

    private User user;
    private String messageToken;

    PopupWindow popupWindow;
    Dialog dialog;
    JobCenterSectionsPagerAdapter sectionsPagerAdapter;
    private long unreadCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_center);
        ButterKnife.bind(this);
        userLogic = getLogicHelper().getUserLogic();
        messageLogic = getLogicHelper().getMessageLogic();
        final ActionBar bar = getSupportActionBar();

        sectionsPagerAdapter = new JobCenterSectionsPagerAdapter(this, getSupportFragmentManager(), viewPager);

        initToolbar();

        viewPager.setAdapter(sectionsPagerAdapter);
        viewPager.setOffscreenPageLimit(sectionsPagerAdapter.getCount() - 1);
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                bar.setSelectedNavigationItem(position);
            }
        });

        tabStrip.setViewPager(viewPager);
        tabStrip.setClickable(true);
        tabStrip.setOnTabClickListener(new PagerSlidingTabStrip.OnTabClickListener() {
            @Override
            public void onTabClick(int position, View view) {
                if (viewPager.getCurrentItem() == position) {
                    sectionsPagerAdapter.handleTabClick(position, view);
                }
            }
        });
        tabStrip.setOnTabDoubleClickListener(new PagerSlidingTabStrip.OnTabDoubleClickListener() {
            @Override
            public void onTabDoubleClick(int position, View view) {
                if (viewPager.getCurrentItem() == position) {
                    sectionsPagerAdapter.handleTabAction(position, view);
                }
            }
        });
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                EventBus.getDefault().post("viewPagerScrolledChangedEvent");
            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }
        });

        if (userLogic.isProfileComplete()) { // the scene tab holds the scene list (see JobCenterSectionsPagerAdapter.getItem)
            ((AtSceneTab) sectionsPagerAdapter.getTabs().get(2)).setSelectedState(true);
        }

        EventBus.getDefault().register(this);

        if (userLogic.isLoggedIn()) {
            user = userLogic.getUser();
            messageToken = userLogic.getToken();
        }

        CyneFenApplication.getInstance().setStateFlag(true);
    }


    /**
     * 初始化Toolbar
     */
    private void initToolbar() {
        // toolbar
        setSupportActionBar(toolbar);
        // logo
        toolbar.setLogo(R.drawable.logo);

        // support
        ActionBar bar = getSupportActionBar();
        bar.setDisplayShowTitleEnabled(false);
        bar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setDisplayShowHomeEnabled(false);
        bar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO, ActionBar.DISPLAY_HOME_AS_UP);

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                boolean isSuccess = false;
                switch (item.getItemId()) {
                    case R.id.menu_job_center_view_more:
                        View view = findViewById(R.id.menu_job_center_view_more);
                        showMoreDialog(JobCenterActivity.this, view);
                        isSuccess = true;
                        break;
                }
                return isSuccess;
            }
        });

    }

    /**
     * 转向登录
     */
    final void toLogin() {
        startActivity(new Intent(this, PortalActivity.class));
        finish();
    }

    /**
     * 转向注册
     */
    public void toRegist(View view) {
        startActivity(new Intent(this, PortalActivity.class));
        finish();
    }

    private void attachFragment(Fragment fragment, int position) {
        sectionsPagerAdapter.replaceFragment(fragment, position);
    }



    private void setupUnreadBadge(final MenuItem item) {
        unreadCount = messageLogic.getNotificationId();

        item.setActionView(R.layout.red_dot_count_hint);

        if(item.getActionView().findViewById(R.id.iv_dot) != null) {
            Button badge = (Button) item.getActionView().findViewById(R.id.iv_dot);

            badge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openMessageCenter();
                }
            });
        }
    }



    public void onEvent(String event) {
        if (event.equals("jobCenterBackButtonTapped")) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + viewPager.getCurrentItem());
            if (fragment != null && fragment.getView() != null) {
                fragment.getChildFragmentManager().popBackStackImmediate();
            }
        } else if (event.equals("toLogin")) {
            toLogin();
        } else if (event.equals("loginElsewhere")) {
            showToast(getString(R.string.toast_next_time_login_hint));
            userLogic.logout();
            toLogin();
        } else if (event.equals("intentionChanged")) {
            viewPager.setCurrentItem(0);
        } else if (event.equals("sceneActivated")) {
            if (!sectionsPagerAdapter.isAllScenesShown()) {
                sectionsPagerAdapter.showAllScenes();
                tabStrip.notifyDataSetChanged();
            }
        } else if (event.equals("unreadMessageCountSyncronized") || event.equals("unreadMessageCountChanged")) {
            unreadCount = messageLogic.getNotificationId();
        } else if (event.equals("socialProfileUpdated")) {
            sectionsPagerAdapter.showAllScenes();
            tabStrip.notifyDataSetChanged();
        }
    }

    public void onEvent(ToAppliedJobDetailEvent event) {
        Intent intent = new Intent(this, AppliedJobDetailActivity.class);
        intent.putExtra("JOB_APPLY_ID", event.getJobId());
        startActivity(intent);
    }

    public void onEvent(ResumeApplyEvent event) {
        if (event.getType().equals("prepareToApply")) {
            String jobId = event.getJobId();
            Intent intent = new Intent(this, ResumeApplyPrepareActivity.class);
            intent.putExtra("JOB_ID", jobId);
            Bundle options = ActivityOptionsCompat.makeCustomAnimation(this, android.R.anim.fade_in, android.R.anim.fade_out).toBundle();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                startActivity(intent, options);
            } else {
                startActivity(intent);
            }
        }
    }


    public void onEvent(ViewPagerFragmentChangeEvent event) {
        attachFragment(event.getFragment(), event.getPosition());
    }


    private void showMoreDialog(final Activity activity, final View view) {
        final Activity self = this;
        dialog = new Dialog(self, android.R.style.Theme_Translucent_NoTitleBar);
        final View contentView = getLayoutInflater().inflate(R.layout.view_popup,
                null);

        WindowManager.LayoutParams params = dialog.getWindow()
                .getAttributes();
        params.dimAmount = 0.5f;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialogInterface) {
                if (popupWindow == null) {
                    LayoutInflater inflater = (LayoutInflater) activity
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View popupContent = null;
                    if (userLogic.isLoggedIn()) {
                        popupContent = inflater.inflate(R.layout.account,
                                null);
                    } else {
                        popupContent = inflater.inflate(R.layout.account_no_login,
                                null);
                    }
                    if (popupContent.findViewById(R.id.tv_logout) != null) {
                        popupContent.findViewById(R.id.tv_logout).setOnClickListener(
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        toLogin();
                                    }
                                });
                    }
                    if (popupContent.findViewById(R.id.tv_account) != null) {
                        popupContent.findViewById(R.id.tv_account).setOnClickListener(
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        toAccountCenter(null);
                                    }
                                });
                    }
                    if (popupContent.findViewById(R.id.tv_settings) != null) {
                        popupContent.findViewById(R.id.tv_settings).setOnClickListener(
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        toSettings(null);
                                    }
                                });
                    }
                    if (popupContent.findViewById(R.id.tv_feedback) != null) {
                        popupContent.findViewById(R.id.tv_feedback).setOnClickListener(
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        toFeedback(null);
                                    }
                                });
                    }
                    popupWindow = new PopupWindow(activity);
                    popupWindow.setContentView(popupContent);
                    popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
                    popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
                    popupWindow.setFocusable(true);
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
                }
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                Point anchor = new Point();
                anchor.x = location[0];
                anchor.y = location[1];
                popupWindow.showAtLocation(contentView, Gravity.NO_GRAVITY,
                        anchor.x - 10, anchor.y + 96);
            }
        });
        dialog.show();
    }

    /**
     * 到求职意向
     */
    public void toIntention(View view) {
        startActivity(new Intent(this, SearchSettingActivity.class));
    }

    /**
     * 到设置
     */
    public void toSettings(View view) {
        StatService.onEvent(this, "to_setting", null);
        startActivity(new Intent(this, SettingsActivity.class));
    }

    /**
     * 到反馈
     */
    public void toFeedback(View view) {
        startActivity(new Intent(this, FeedbackActivity.class));
    }

    /**
     * 到登录
     */
    public void toLogin(View view) {
        toLogin();
    }

    /**
     * 到账户中心
     */
    public void toAccountCenter(View view) {
        startActivity(new Intent(this, AccountCenterActivity.class));
    }

    public void openMessageCenter() {
        startActivity(new Intent(this, MessageCenterActivity.class));
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }




    @Override
    public void onBackPressed() {
        Fragment fragment = sectionsPagerAdapter.findFragment(viewPager.getCurrentItem());
        if (fragment != null && fragment instanceof BackKeyPressedInterceptor && ((BackKeyPressedInterceptor) fragment).interceptBackKey()) {
        } else {
            if (exitPending) {
                super.onBackPressed();
            } else {
                exitPending = true;
                showToast(getString(R.string.back_press_exit_hint));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitPending = false;
                    }
                }, 2000);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final MenuInflater menuInflater = getMenuInflater();

        if (userLogic.isLoggedIn()) {
            menuInflater.inflate(R.menu.menu_job_center_login, menu);
            final MenuItem noticeItem = menu.findItem(R.id.menu_job_center_notice);

            setupUnreadBadge(noticeItem);
        } else {
            menuInflater.inflate(R.menu.menu_job_center_nologin, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (user != null && !TextUtils.isEmpty(messageToken)) {
            MessageCountRetriever.getInstance().requestUnreadCount(user.getUid(), messageToken);
            MessageCountRetriever.getInstance().requestSystemMessageCounts(user.getUid(), messageToken);
        }

        StatService.onPageStart(this, getString(R.string.title_job_center));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        StatService.onPageEnd(this, getString(R.string.title_job_center));
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        CyneFenApplication.getInstance().setStateFlag(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


}
