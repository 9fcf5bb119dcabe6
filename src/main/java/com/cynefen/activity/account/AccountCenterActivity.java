/*
 * Shows the signed-in user's account center as a tabbed pager, but only after its profile has been
 * fetched from /profile.json. onResume drives the flow: while the pager has no children it calls
 * loadProfile. On success the callback stores profile and a User built from it, hides the empty
 * container and builds the pager. On failure it shows the empty container, whose click (wired by
 * the view injector) calls retry to load again. Page tracking through StatService is paired:
 * onResume and onPause start and end the current tab, and a tab-strip listener ends the old tab
 * and starts the new one on each selection.
 */
package com.cynefen.activity.account;

import android.app.ActionBar;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.astuetz.PagerSlidingTabStrip;
import com.baidu.mobstat.StatService;
import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.activity.BaseActivity;
import com.cynefen.adapter.AccountCenterSectionsPagerAdapter;
import com.cynefen.dto.Profile;
import com.cynefen.mv_.model.dto.User;
import com.cynefen.dto.api.ProfileAPIVO;
import com.cynefen.helper.ApiSigurnatureHelper;
import com.cynefen.helper.ApiUrlHelper;
import com.cynefen.http.BaseErrorResponseListener;
import com.cynefen.http.BaseResponseListener;
import com.cynefen.http.StringRequest;
import com.cynefen.logic.UserLogic;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;

import de.greenrobot.event.EventBus;

public class AccountCenterActivity extends BaseActivity {

    static final String TAG = AccountCenterActivity.class.getSimpleName();
    private static final String REQUEST_TAG = AccountCenterActivity.class.getSimpleName();

    /**
     * Set together with tabs and emptyContainer by AccountCenterActivity$$ViewInjector.inject;
     * onResume reads it, so it must be set before the first resume.
     */
    ViewPager viewPager;
    PagerSlidingTabStrip tabs;
    FrameLayout emptyContainer;

    /**
     * Both stay null until a profile request succeeds; getProfile and getCurrentUser return them
     * as they are.
     */
    Profile profile;
    User user;

    private UserLogic userLogic = getLogicHelper().getUserLogic();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903071);
        ButterKnife.bind(this);
        setupToolbar(getString(R.string.text_account_center_title));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The pager has children only after setupViewPager has run on a successful load, so a
        // resume then just restarts tracking for the shown tab; until then, each resume tries to
        // load again.
        if (viewPager.getChildCount() > 0) {
            StatService.onPageStart(this, AccountCenterSectionsPagerAdapter
                    .getLocalizedTitle(viewPager.getCurrentItem()));
        } else {
            loadProfile();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends only what onResume or the tab listener started; with no pages, nothing was started.
        if (viewPager.getChildCount() > 0) {
            StatService.onPageEnd(this, AccountCenterSectionsPagerAdapter
                    .getLocalizedTitle(viewPager.getCurrentItem()));
        }
    }


    private void loadProfile() {

        // This local shadows the field. It is the logged-in user whose uid and token sign the
        // request, while the field is filled from the response.
        final User user = userLogic.getUser();

        String url = ApiUrlHelper.buildApiUrl("/profile.json");

        Map<String, String> params = new HashMap<>();
        params.put("uid", user.getUid());
        params.put("at", Long.valueOf(new DateTime().getMillis()).toString());
        params.put("v", String.valueOf(1));
        // sign runs before "sig" is put, so it sees only uid, at and v.
        params.put("sig", ApiSigurnatureHelper.sign(params, userLogic.getToken()));

        // Only the query string reaches the server; params serves for signing and as the source of
        // these four values.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("uid", params.get("uid"));
        builder.appendQueryParameter("at", params.get("at"));
        builder.appendQueryParameter("sig", params.get("sig"));
        builder.appendQueryParameter("v", params.get("v"));


        StringRequest stringRequest = new StringRequest(Request.Method.GET, builder.toString(),
                new BaseResponseListener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed first so that every path below, including a parse failure,
                        // leaves no loading dialog up.
                        AccountCenterActivity.this.hideLoadingDialog();
                        try {
                            ProfileAPIVO resultVO = JSON.parseObject(response,
                                    ProfileAPIVO.class);
                            // Any code other than 200 counts as a failure: the server's
                            // failureCause is shown as a toast, followed by the retry screen.
                            if (resultVO.resultCode != 200) {
                                showToast(resultVO.failureCause);
                                showLoadFailure();
                            } else {
                                profile = resultVO.getProfile();
                                // The User built here carries only the name and the email from the
                                // profile; no uid is set.
                                AccountCenterActivity.this.user = new User();
                                AccountCenterActivity.this.user.setName(resultVO.getProfile().getUsername());
                                AccountCenterActivity.this.user.setMail(resultVO.getProfile().getEmail());
                                hideEmptyContainer();
                                setupViewPager(viewPager);
                            }

                        } catch (Exception e) {
                            // Any exception from parsing or from the steps above ends in the same
                            // retry screen as a non-200 result.
                            Log.e(TAG, "parse json error", e);
                            showLoadFailure();
                        }
                    }
                },
                new BaseErrorResponseListener(this) {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        AccountCenterActivity.this.hideLoadingDialog();
                        // An auth failure posts the "loginElsewhere" string event instead of
                        // showing the retry screen. This handler does not call the base listener's
                        // onErrorResponse.
                        if (e instanceof AuthFailureError) {
                            EventBus.getDefault().post("loginElsewhere");
                        } else {
                            Log.e(TAG, "failed to fetch profile " + e.toString());
                            showLoadFailure();
                        }
                    }
                });
        // Shown before queuing, so the callbacks' hideLoadingDialog has a dialog to dismiss.
        showLoadingDialog();
        CyneFenApplication.getInstance().addRequestWithTag(stringRequest, REQUEST_TAG);

    }

    /**
     * Used by every failure path except auth errors: it shows the tappable empty container plus an
     * error dialog.
     */
    final void showLoadFailure() {
        showEmptyContainer();
        showDialog(getString(R.string.error_account_center_load));
    }

    private void setupViewPager(ViewPager pager) {
        final ActionBar actionBar = getActionBar();
        final PagerAdapter adapter = new AccountCenterSectionsPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);

        // When swiping between different sections, select the corresponding
        // tab. We can also use ActionBar.Tab#select() to do this if we have
        // a reference to the Tab.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                actionBar.setSelectedNavigationItem(position);
            }
        });

        tabs.setViewPager(pager);
        // The startTab extra picks the first tab, default 0. trackPageStart is called directly
        // because the tab listener below is attached only afterwards and sees no selection for
        // this tab.
        int index = getIntent().getIntExtra("startTab", 0);
        pager.setCurrentItem(index);
        trackPageStart(index);
        // The check keeps a repeated setup from adding a second listener that would double every
        // tracking call.
        if (!tabs.hasOnPageChangeListener()) {
            tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                // Holds the last selected position, so onPageSelected can end tracking for the
                // page being left.
                private int position = 0;

                @Override
                public void onPageScrolled(int position, float positionOffset,
                                              int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int newPosition) {
                    // Example: starting on tab 1 and selecting tab 2 ends tracking for tab 1's
                    // title, stores 2, then starts tracking for tab 2's title.
                    trackPageEnd(position);
                    position = newPosition;
                    trackPageStart(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }

                // Seeds position with the pager's current item. After setCurrentItem above this
                // equals the startTab index, so the first switch ends the right page.
                public ViewPager.OnPageChangeListener withInitialPosition(int position) {
                    this.position = position;
                    return this;
                }
            }.withInitialPosition(viewPager.getCurrentItem()));
        }
    }

    /**
     * Tracking is keyed by the adapter's localized title for a position, so the start and end
     * calls for one tab match.
     */
    private void trackPageStart(int position) {
        StatService.onPageStart(this,
                AccountCenterSectionsPagerAdapter.getLocalizedTitle(position));
    }

    private void trackPageEnd(int position) {
        StatService.onPageEnd(this,
                AccountCenterSectionsPagerAdapter.getLocalizedTitle(position));
    }


    private void showEmptyContainer() {
        Animation fadeIn = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        emptyContainer.startAnimation(fadeIn);
        // The fade-in is started first; the view becomes VISIBLE right away, not when the
        // animation ends.
        emptyContainer.setVisibility(View.VISIBLE);
    }

    final void hideEmptyContainer() {
        Animation fadeOut = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        emptyContainer.startAnimation(fadeOut);
        emptyContainer.setVisibility(View.GONE);
    }

    /**
     * Bound by the view injector as the empty container's click handler; it simply runs
     * loadProfile again.
     */
    public void retry() {
        loadProfile();
    }

    public Profile getProfile() {
        return profile;
    }

    public User getCurrentUser() {
        return user;
    }
}
