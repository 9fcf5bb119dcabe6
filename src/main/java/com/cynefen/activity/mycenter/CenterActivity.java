/*
 * Shows a user's center: a header with avatar, name and gender icon over a tabbed ViewPager, plus
 * a toolbar button that either opens profile editing (own center) or toggles following (another
 * user's center). onCreate sets isSelf by comparing the logged-in uid with the extra_owner_uid
 * extra and binds any locally held profile at once. loadProfile then fetches the profile from the
 * server, saves it and rebinds header and toolbar. like() posts a signed follow or unfollow
 * request; on success the shared followed flag and toolbar icon flip and a FollowResultEvent goes
 * out on EventBus. Tab colours come from a Palette, and StatService page timing follows the
 * selected tab.
 */
package com.cynefen.activity.mycenter;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.astuetz.PagerSlidingTabStrip;
import com.baidu.mobstat.StatService;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.Scrollable;
import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.activity.BaseActivity;
import com.cynefen.activity.FlexibleSpaceActivity;
import com.cynefen.activity.account.ImproveInfoActivity;
import com.cynefen.ui.activity.profile.PortraitGalleryActivity;
import com.cynefen.adapter.MyCenterPagerAdapter;
import com.cynefen.mv_.model.dto.SocialProfile;
import com.cynefen.mv_.model.dto.User;
import com.cynefen.event.FollowResultEvent;
import com.cynefen.helper.ApiSigurnatureHelper;
import com.cynefen.helper.ApiUrlHelper;
import com.cynefen.helper.DensityHelper;
import com.cynefen.helper.ImagePathHelper;
import com.cynefen.helper.PicassoImageHelper;
import com.cynefen.helper.job.JobJSONHelper;
import com.cynefen.http.BaseErrorResponseListener;
import com.cynefen.http.JsonObjectPostRequest;
import com.cynefen.logic.SocialProfileLogic;
import com.cynefen.logic.UserLogic;
import com.cynefen.ui.widget.CircleImageView;
import com.cynefen.ui.widget.carbon.ToolbarMenu;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.json.JSONObject;

public class CenterActivity extends FlexibleSpaceActivity implements ObservableScrollViewCallbacks, BaseActivity.PaletteListener {

    /**
     * Same value as REQUEST_TAG; used for Log calls only.
     */
    final static String TAG = CenterActivity.class.getSimpleName();
    /**
     * 网络请求 Tag
     */
    private static final String REQUEST_TAG = CenterActivity.class.getSimpleName();
    PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    ToolbarMenu toolbarMenu;

    private MyCenterPagerAdapter pagerAdapter;
    /**
     * Starting tab index from the startTab extra; it is not updated when the user switches tabs.
     */
    private int currentTab;

    /**
     * Default ARGB colours for the tab strip. onGenerated overwrites all three only when the
     * palette has a vibrant or muted swatch; otherwise these values are applied as they are.
     */
    int activeTextColor = 0xffffffff;
    int textColor = 0xff888888;
    int indicatorColor = 0xff0000ff;


    /**
     * Profile shown in the header. On another user's center it stays null until a cached entry or
     * the server reply fills it, which the avatar click handler checks.
     */
    SocialProfile socialProfile;

    private CircleImageView avatarView;
    private TextView nameView;

    /**
     * 是否已关注
     */
    boolean followed;
    /**
     * 是否为自己的中心
     */
    boolean isSelf;

    private UserLogic userLogic;
    /**
     * Read in onCreate from the intent's extras, so the launching intent must carry extras.
     */
    private String ownerUid;
    SocialProfileLogic socialProfileLogic;

    /**
     * Order matters here: the logics must exist before isSelf is computed, the toolbar menu must
     * be built before bindHeader sets its icon, and initViews must find nameView and avatarView
     * before bindProfile writes to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center);
        ownerUid = getIntent().getExtras().getString("extra_owner_uid");

        userLogic = getLogicHelper().getUserLogic();
        socialProfileLogic = getLogicHelper().getSocialProfileLogic();

        // A missing extra gives a null ownerUid, and equals(null) is false, so such a center is
        // treated as another user's.
        isSelf = this.userLogic.getUser().getUid().equals(ownerUid);

        getContentHeight();

        initViews(ownerUid);

        // The own center passes true as the follow state and reads the application's cached
        // profile. Another user's center binds only if socialProfileLogic already has that
        // profile, so a first visit shows an empty header until the network reply.
        if (isSelf) {
            socialProfile = CyneFenApplication.getInstance().getSocialProfile();
            bindHeader(isSelf, true, ownerUid);
            bindProfile();
        } else {
            this.socialProfile = getLogicHelper().getSocialProfileLogic().findSocialProfile(ownerUid);
            if (this.socialProfile != null) {
                this.followed = this.socialProfile.isFollowed();
                bindHeader(isSelf, this.socialProfile.isFollowed(), ownerUid);
                bindProfile();
            }
        }
        // Runs even after cached data was bound, so the header can be bound twice: once from the
        // cache, once from the server.
        loadProfile(ownerUid, isSelf);
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * Installs the toolbar as action bar with an up arrow, appends a right-aligned ToolbarMenu
     * inside the inflated menu_right layout, and tints the title and navigation icon white.
     */
    protected void getContentHeight() {
        setSupportActionBar(getToolbar());

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        //填充工具栏右侧的按钮
        LinearLayout layoutMenu = (LinearLayout) inflater.inflate(R.layout.menu_right, null);
        toolbarMenu = new ToolbarMenu(this);
        layoutMenu.addView(toolbarMenu);
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(
                Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.WRAP_CONTENT,
                Gravity.RIGHT);
        getToolbar().addView(layoutMenu, params);

        getToolbar().setTitleTextColor(Color.WHITE);
        // mutate() gives this drawable its own state, so the colour filter does not reach other
        // users of the same icon; onGenerated re-tints it later with the palette text colour.
        getToolbar().getNavigationIcon().mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

    }


    /**
     * Sets the toolbar icon and title for the two modes and installs a new click listener each
     * time. The listener captures isSelf and uid when bound but reads the followed field when
     * clicked. In the other-user branch socialProfile must be non-null, because its name goes into
     * the title.
     */
    protected void bindHeader(final boolean isSelf, boolean isFollowed, final String uid) {
        if (isSelf) {
            toolbarMenu.setImageResource(R.drawable.icn_write);
            super.setupToolbar(
                    getString(
                            R.string.socialProfile_title_someOne,
                            getString(R.string.self))
            );
        } else {
            if (isFollowed) {
                toolbarMenu.setImageResource(R.drawable.icn_followed);
            } else {
                toolbarMenu.setImageResource(R.drawable.icn_unfollow);
            }
            super.setupToolbar(
                    getString(
                            R.string.socialProfile_title_someOne,
                            socialProfile.getName())
            );
        }
        toolbarMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelf) {
                    Intent intent = new Intent(CenterActivity.this, ImproveInfoActivity.class);
                    startActivity(intent);
                } else {
                    // Requests the opposite of the current state: followed false sends
                    // follow=true.
                    like(uid, !followed);
                }
            }
        });
    }

    /**
     * setOffscreenPageLimit(3) keeps up to three pages on each side of the current one attached.
     * That way getCurrentFragment can usually find the current fragment and its scroll view.
     */
    private void initViews(String ownerUid) {
        setupSpaces(R.id.srl, R.id.srl_head);
        viewPager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new MyCenterPagerAdapter(getSupportFragmentManager(), ownerUid);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(3);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tab_strip);
        tabStrip.setViewPager(viewPager);
        // A missing startTab extra opens page 0.
        currentTab = getIntent().getIntExtra("startTab", 0);
        viewPager.setCurrentItem(currentTab);
        avatarView = (CircleImageView) findViewById(R.id.my_center_header_avatar);
        nameView = (TextView) findViewById(R.id.name);
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no profile, or an empty raw image path, there is nothing to show full size.
                // A toast worded by isSelf is shown instead.
                if (socialProfile == null || TextUtils.isEmpty(socialProfile.getRaw())) {
                    if (isSelf) {
                        showToast(getString(R.string.has_no_portrait_self));
                    } else {
                        showToast(getString(R.string.has_no_portrait));
                    }
                } else {
                    Intent intent = new Intent(CenterActivity.this, PortraitGalleryActivity.class);
                    intent.putExtra("uid", socialProfile.getUid());
                    // The gallery gets the profile uid and a Uri of the resolved raw image path.
                    intent.putExtra("uri", Uri.parse(ImagePathHelper.resolveImagePath(socialProfile.getRaw())));
                    Bundle bundle = ActivityOptionsCompat.makeCustomAnimation(CenterActivity.this, android.R.anim.fade_in, android.R.anim.fade_out).toBundle();
                    // Below ICE_CREAM_SANDWICH the fade bundle is built but not passed, so the
                    // default transition is used.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        startActivity(intent);
                    } else {
                        startActivity(intent, bundle);
                    }
                }

            }
        });

        // The palette source is a bundled drawable, not the avatar. This activity is passed as the
        // PaletteListener, so its onGenerated callback applies the colours.
        Bitmap src = BitmapFactory.decodeResource(getResources(), R.drawable.im_del);
        generatePalette(src, this);
    }


    /**
     * Needs socialProfile and its name to be non-null. Writes the name with a trailing space, sets
     * the gender icon and loads the big portrait.
     */
    final void bindProfile() {
        setNameText(socialProfile.getName().toString() + " ");
        setGenderIcon(socialProfile.getGender());
        loadPortrait(socialProfile.getPortraitBig());
    }

    private void setNameText(String text) {
        nameView.setText(text);
    }

    /**
     * Only the exact string "female" picks the female icon; any other value, null included, shows
     * the male icon. The icon goes in the right-hand compound slot, after the name.
     */
    private void setGenderIcon(String gender) {
        if ("female".equals(gender)) {
            nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icn_female, 0);
        } else {
            nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icn_male, 0);
        }
    }

    /**
     * The same loading drawable serves as placeholder and as error image, so a failed load looks
     * like one still in progress.
     */
    private void loadPortrait(String portrait) {
        PicassoImageHelper.loadUrl(ImagePathHelper.resolveImagePath(portrait))
                .placeholder(R.drawable.timeline_image_loading)
                .error(R.drawable.timeline_image_loading)
                .into(avatarView);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page name is the current tab's label used as a format string, with the self or
        // other-user marker put in place of its %s. onResume starts a page of the same name, so
        // StatService can time the visit.
        StatService.onPageEnd(this, isSelf ? String.format(pagerAdapter.getTabLabel(viewPager.getCurrentItem()), "我") : String.format(pagerAdapter.getTabLabel(viewPager.getCurrentItem()), "他人"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, isSelf ? String.format(pagerAdapter.getTabLabel(viewPager.getCurrentItem()), "我") : String.format(pagerAdapter.getTabLabel(viewPager.getCurrentItem()), "他人"));
        // hasOnPageChangeListener stops a second listener from being added on later resumes. On
        // each tab change the listener ends tracking for the old tab and starts it for the new
        // one, so each tab is timed as its own page.
        if (!tabStrip.hasOnPageChangeListener()) {
            tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                // Set when the listener is created on the first resume, so it matches the tab that
                // onResume just started tracking.
                private int currentPosition = viewPager.getCurrentItem();

                @Override
                public void onPageScrolled(int i, float v, int i2) {

                }

                @Override
                public void onPageSelected(int position) {
                    trackPageEnd(currentPosition);
                    currentPosition = position;
                    trackPageStart(currentPosition);
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
    }

    private void trackPageStart(int position) {
        StatService.onPageStart(this, String.format(pagerAdapter.getTabLabel(position), isSelf ? "我" : "他人"));
    }

    private void trackPageEnd(int position) {
        StatService.onPageEnd(this, String.format(pagerAdapter.getTabLabel(position), isSelf ? "我" : "他人"));
    }

    /**
     * Receives plain String events from EventBus. Only socialProfileUpdated is handled, and only
     * on the own center, where the header is refreshed from the application's cached profile. This
     * path loads the small portrait and adds no trailing space, unlike bindProfile.
     */
    public void onEvent(String event) {
        switch (event) {
            case "socialProfileUpdated":
                if (!isSelf) {
                    break;
                }
                SocialProfile socialProfile = CyneFenApplication.getInstance().getSocialProfile();
                this.socialProfile = socialProfile;
                loadPortrait(socialProfile.getPortraitSmall());
                setNameText(socialProfile.getName());
                setGenderIcon(socialProfile.getGender());
                break;
            default:
                break;
        }
    }


    /**
     * 关注、取关
     */
    public void like(final String followUid, final boolean follow) {
        String apiPath = ApiUrlHelper.formatApiUrl("/social/follow.json", followUid);
        final Map<String, String> params = new HashMap<>();
        params.put("uid", userLogic.getUser().getUid());
        params.put("followUid", followUid);
        // at is the current time in milliseconds, as decimal text.
        params.put("at", Long.valueOf(new DateTime().getMillis()).toString());
        params.put("follow", String.valueOf(follow));
        // sig is computed over the four entries already in the map with the user's token, so it
        // must come last; any parameter added after this line would not be covered.
        params.put("sig", ApiSigurnatureHelper.sign(params, userLogic.getToken()));

        // The dialog is hidden on every path: a 200 reply, another result code, a parse exception
        // and a network error.
        showLoadingDialog();

        JsonObjectPostRequest jsObjRequest = new JsonObjectPostRequest(
                apiPath,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "onResponse : " + response);
                        try {
                            int resultCode = response.getInt("resultCode");
                            // Any resultCode other than 200 is a failure carrying a failureCause
                            // message. The failure event reports the direction that was requested.
                            if (resultCode != 200) {
                                showToast(response.getString("failureCause"));
                                postFollowFailure(followUid, follow);
                            } else {
                                // On success the direction comes from the followed field, not the
                                // follow argument. postFollowSuccess runs before followed is
                                // flipped, so !followed is the new state: false before the call
                                // posts followSuccess and then sets followed to true.
                                if (!followed) {
                                    toolbarMenu.setImageResource(R.drawable.icn_followed);
                                    postFollowSuccess(followUid, !followed);
                                    showToast(getString(R.string.followed_action_follow));
                                    followed = true;
                                } else {
                                    toolbarMenu.setImageResource(R.drawable.icn_unfollow);
                                    postFollowSuccess(followUid, !followed);
                                    showToast(getString(R.string.followed_action_cancel));
                                    followed = false;
                                }
                            }
                            hideLoadingDialog();

                        } catch (Exception e) {
                            Log.e(TAG, "JsonObjectRequest onResponse error", e);
                            hideLoadingDialog();
                            showToast(e.toString());
                        }
                    }
                },
                new BaseErrorResponseListener(CenterActivity.this) {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        hideLoadingDialog();
                    }
                },
                params
        );
        // Both requests in this class are queued under the same REQUEST_TAG.
        CyneFenApplication.getInstance().addRequestWithTag(jsObjRequest, REQUEST_TAG);
    }

    /**
     * Maps the requested direction to an event name: followFailure when following was asked,
     * cancelFollowFailure otherwise.
     */
    private void postFollowFailure(String uid, boolean follow) {
        if (follow) {
            EventBus.getDefault().post(new FollowResultEvent(uid, "followFailure"));
        } else {
            EventBus.getDefault().post(new FollowResultEvent(uid, "cancelFollowFailure"));
        }
    }


    /**
     * Tells other subscribers the outcome for the uid; follow true means the user is now followed.
     */
    final void postFollowSuccess(String uid, boolean follow) {
        if (follow) {
            //发布关注成功的事件
            EventBus.getDefault().post(new FollowResultEvent(uid, "followSuccess"));
        } else {
            //发布取关成功的事件
            EventBus.getDefault().post(new FollowResultEvent(uid, "cancelFollowSuccess"));
        }
    }


    /**
     * Fetches the profile with a signed GET. On a 200 reply that has a profile object, it parses
     * and saves the profile, updates followed, and rebinds the header and toolbar. Other result
     * codes show failureCause. Parse and network errors are only logged, since the error listener
     * does not call super.
     */
    private void loadProfile(final String uid, final boolean self) {

        User user = userLogic.getUser();
        String url = ApiUrlHelper.formatApiUrl("/social/%s/profile.json", uid);
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", user.getUid());
        params.put("at", Long.valueOf(new DateTime().getMillis()).toString());
        params.put("resolution", DensityHelper.getDensityName());
        // The signature covers uid, at and resolution; the query string then carries all four
        // values, sig included.
        params.put("sig", ApiSigurnatureHelper.sign(params, userLogic.getToken()));

        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("uid", params.get("uid"));
        builder.appendQueryParameter("at", params.get("at"));
        builder.appendQueryParameter("sig", params.get("sig"));
        builder.appendQueryParameter("resolution", params.get("resolution"));

        // The (JSONObject) null cast picks the constructor that takes a JSON body, and passes no
        // body for the GET.
        JsonObjectRequest jsRequest = new JsonObjectRequest(Request.Method.GET, builder.toString(), (JSONObject) null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "onResponse : " + response);
                        try {
                            int resultCode = response.getInt("resultCode");
                            if (resultCode != 200) {
                                showToast(response.getString("failureCause"));
                            } else {
                                // A 200 reply without a profile key leaves the current header as
                                // it is.
                                if (response.has("profile")) {
                                    JSONObject jSONObject = response.getJSONObject("profile");
                                    socialProfile = JobJSONHelper.parseSocialProfile(jSONObject);

                                    socialProfileLogic.saveSocialProfile(socialProfile);
                                    followed = socialProfile.isFollowed();

                                    //加载社会化信息
                                    bindProfile();

                                    // The own center always shows as followed; other users'
                                    // centers use the server's followed flag.
                                    if (self) {
                                        //自己的中心
                                        bindHeader(self, true, uid);
                                    } else {
                                        //他人的中心
                                        bindHeader(self, followed, uid);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "JsonObjectRequest onResponse error", e);
                        }
                    }
                }, new BaseErrorResponseListener(this) {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "JsonObjectRequest onResponse error", error);
            }
        });

        CyneFenApplication.getInstance().addRequestWithTag(jsRequest, REQUEST_TAG);

    }


    @Override
    public Scrollable getScrollable() {
        Scrollable scrollable = null;
        Fragment fragment = getCurrentFragment();
        if (fragment != null) {
            View view = fragment.getView();
            if (view != null) {
                scrollable = (Scrollable) view.findViewById(R.id.my_center_scroll_view);
            }
        }
        return scrollable;
    }

    /**
     * The scroll callbacks here and below are left empty; only onScrollStopped reacts.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    @Override
    public void onAnimationEnd(boolean toolbarIsShown) {

    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onScrollStopped(boolean toolbarIsShown) {
        int fromColor, toColor;
        // A shown toolbar fades the indicator from indicatorColor to white; a hidden one fades it
        // from white back to indicatorColor.
        if (toolbarIsShown) {
            fromColor = indicatorColor;
            toColor = Color.WHITE;
        } else {
            fromColor = Color.WHITE;
            toColor = indicatorColor;
        }
        // ValueAnimator.ofArgb exists only from API 21, and the animation runs from that level
        // on, over 500 ms. Older levels set the final colour at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int duration = 500;
            ValueAnimator valAnim = ValueAnimator.ofArgb(fromColor, toColor).setDuration(duration);
            valAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // For an ofArgb animator the animated value is a boxed Integer ARGB colour.
                    tabStrip.setIndicatorColor((Integer) animation.getAnimatedValue());
                }
            });
            valAnim.start();
        } else {
            tabStrip.setIndicatorColor(toColor);
        }
    }

    @Override
    public void onFlexibleSpaceChanged(boolean top, float progress, float height) {
    }

    @Override
    public void onFlexibleSpaceMeasured() {

    }

    /**
     * Looks up the adapter's cache at the pager's current index, so the result can be null before
     * that page is created.
     */
    private Fragment getCurrentFragment() {
        return pagerAdapter.getCachedFragment(viewPager.getCurrentItem());
    }

    @Override
    public void onGenerated(Palette palette) {
        // Takes the vibrant swatch first and falls back to the muted one; if neither exists, the
        // previous values stay. Body text colour tints tab text, toolbar title, menu button and
        // navigation icon. Title text colour marks the active tab. The swatch RGB becomes the
        // indicator colour that onScrollStopped animates to.
        if (palette.getVibrantSwatch() != null) {
            activeTextColor = palette.getVibrantSwatch().getTitleTextColor();
            textColor = palette.getVibrantSwatch().getBodyTextColor();
            indicatorColor = palette.getVibrantSwatch().getRgb();
        } else if (palette.getMutedSwatch() != null) {
            activeTextColor = palette.getMutedSwatch().getTitleTextColor();
            textColor = palette.getMutedSwatch().getBodyTextColor();
            indicatorColor = palette.getMutedSwatch().getRgb();
        }
        tabStrip.setTextColor(textColor);
        tabStrip.setActivateTextColor(activeTextColor);
        tabStrip.setIndicatorColor(indicatorColor);

        getToolbar().setTitleTextColor(textColor);
        toolbarMenu.setColorFilter(textColor);
        getToolbar().getNavigationIcon().mutate().setColorFilter(textColor, PorterDuff.Mode.MULTIPLY);
    }
}
