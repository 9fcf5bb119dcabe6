/*
 * Builds the user's profile page: a collapsing app bar with avatar, name, gender, city, age,
 * education and job objective, above a RecyclerView of page items backed by MyPageAdapter.
 * onCreateView binds the views, creates a CareerPresenter with this fragment in three argument
 * positions, and a StrategyPresenter built on the same adapter, then starts both loads. The
 * ImageUploadView and CareerView methods fill the header fields or forward counts to the adapter.
 * Pull-to-refresh works only while the app bar is fully expanded, and onEvent turns two event
 * strings into analytics page start and end calls.
 */
package com.cynefen.ui.fragment.job.apply;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.adapter.mypage.MyPageAdapter;
import com.cynefen.common.AnalyticsUtils;
import com.cynefen.common.dialog.PicassoLoader;
import com.cynefen.net.request.ResourceUrls;
import com.cynefen.mv_.model.dto.career.CareerApiVO;
import com.cynefen.mv_.presenter.career.ProfilePresenter;
import com.cynefen.mv_.career.view.impl.CareerPresenter;
import com.cynefen.mv_.career.tags.InputView;
import com.cynefen.mv_.career.presenter.StrategyPresenter;
import com.cynefen.mv_.view.career.CareerView;
import com.cynefen.mv_.view2.ImageUploadView;
import com.cynefen.ui.activity.career.EditPersonalInfoActivity;
import com.cynefen.ui.dialog.PrivacyDialog;
import com.cynefen.ui.fragment.BaseFragment;
import com.cynefen.ui.widget.carbon.ToolbarMenu;
import com.cynefen.utils.DateUtils;

public class MyFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener,ImageUploadView,CareerView{
    private static final String TAG = MyFragment.class.getSimpleName();
    @Bind(R.id.tv_objective_city)
    TextView mObjectiveCity;
    @Bind(R.id.ll_city_age_container)
    View mCityAgeContainer;
    @Bind(R.id.tv_university)
    TextView mUniversity;
    @Bind(R.id.btn_edit_profile)
    Button mEditProfile;
    @Bind(R.id.rv_content)
    RecyclerView mRvContent;
    @Bind(R.id.tv_name)
    TextView mName;
    @Bind(R.id.ll_education_container)
    View mEducationContainer;
    @Bind(R.id.tv_objective_intention)
    TextView mObjectiveIntention;
    @Bind(R.id.iv_avatar)
    ImageView mAvatar;
    @Bind(R.id.ll_objective_container)
    View mObjectiveContainer;
    @Bind(R.id.appbar_layout)
    AppBarLayout mAppBarLayout;
    @Bind(R.id.iv_vip)
    ImageView mVip;
    @Bind(R.id.iv_gender)
    ImageView mGender;
    @Bind(R.id.tv_major)
    TextView mMajor;
    @Bind(R.id.tv_tips)
    TextView mTips;
    @Bind(R.id.tv_city)
    TextView mCity;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_age)
    TextView mAge;
    /**
     * Created in onCreateView and shared by both presenters: it calls profilePresenter through
     * setCallback and infoPresenter through setPrivacyCallback, and StrategyPresenter is built
     * with it.
     */
    private MyPageAdapter adapter;
    /**
     * Replaced on every onCreateView; onActivityResult and onDestroy reach whichever instance is
     * current.
     */
    ProfilePresenter profilePresenter;
    InputView infoPresenter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_my, container, false);
        ButterKnife.bind(this, contentView);

        // onCreateView can run again for the same fragment instance when its view is recreated, so
        // the previous presenter is destroyed before a new one replaces it.
        if (profilePresenter != null) {
            profilePresenter.destroy();
        }
        profilePresenter = new CareerPresenter(getActivity(),this,this,this);
        mSwipeRefreshLayout.setOnRefreshListener(new ApplyRefreshListener(this));

        mSwipeRefreshLayout.setColorSchemeResources(R.color.md_blue_500,
                R.color.md_teal_500,
                R.color.md_amber_500,
                R.color.md_pink_500);
        initToolbarMenu();
        
        // init runs before the adapter is built, and the adapter is assigned before loadProfile so
        // that showCareer and the red-point methods, which use adapter, find it set.
        profilePresenter.init();

        adapter = new MyPageAdapter(getActivity());
        adapter.setCallback(profilePresenter);
        mRvContent.setAdapter(adapter);
        mRvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        profilePresenter.loadProfile();

        infoPresenter = new StrategyPresenter(adapter, this);
        infoPresenter.load();
        adapter.loadItems();
        adapter.setPrivacyCallback(infoPresenter);
        b.a.a.c_2.a().a(this);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Added here and removed in onPause, so offset changes toggle refreshing only while the
        // fragment is resumed and the listener is never registered twice.
        mAppBarLayout.addOnOffsetChangedListener(this);

    }



    @Override
    public void onPause() {
        super.onPause();
        mAppBarLayout.removeOnOffsetChangedListener(this);
    }




    /**
     * Adds a right-aligned container to the toolbar holding a share icon handled by
     * ApplyRetryClickListener and a settings icon handled by OpenSettingsClickListener. It is
     * called from onCreateView, so each newly created toolbar gets one container.
     */
    public void initToolbarMenu() {
        // inflate setting menu and add to toolbar
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout menuSettingView = (LinearLayout) layoutInflater.inflate(R.layout.toolbar_custom_view_container, null);
        final ToolbarMenu menuPreview = new ToolbarMenu(getActivity());
        menuPreview.setImageResource(R.drawable.ic_share_white_24dp);
        menuPreview.setOnClickListener(new ApplyRetryClickListener(this));
        menuSettingView.addView(menuPreview);
        final ToolbarMenu menuSetting = new ToolbarMenu(getActivity());
        menuSetting.setImageResource(R.drawable.ic_setting_white_24dp);
        menuSetting.setOnClickListener(new OpenSettingsClickListener(this));
        menuSettingView.addView(menuSetting);
        Toolbar.LayoutParams paramsSetting = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,Gravity.RIGHT);
        mToolbar.addView(menuSettingView, paramsSetting);
    }

    @Override
    public void hideProgress() {
        // Opens a PrivacyDialog whose result goes to a StringCallbackDelegate wrapping this
        // fragment.
        new PrivacyDialog(getActivity())
                .setCallback(new StringCallbackDelegate(this))
                .create()
                .show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the presenter from the latest onCreateView; earlier ones were already destroyed
        // there.
        profilePresenter.destroy();
        b.a.a.c_2.a().b(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded as is, including the one started by showProgress, with no
        // requestCode filter and no super call.
        profilePresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setUploadedImage(com.cynefen.mv_.model.dto.common.Image avatar,String gender) {
        // Default avatar by gender: "男" picks the male drawable, "女" the female one, and any other
        // value keeps the generic one. gender must not be null, because a switch on a null String
        // throws NullPointerException.
        int defaultAvatarId = R.drawable.pic_default_avatar;
        switch (gender) {
            case "男":
                defaultAvatarId = R.drawable.pic_default_avatar_male;
                break;
            case "女":
                defaultAvatarId = R.drawable.pic_default_avatar_female;
                break;
        }
        // Uri.EMPTY remains when there is no small avatar image; the default drawable serves as
        // both placeholder and error image, and the tap listener is attached only when an avatar
        // exists.
        Uri uri = Uri.EMPTY;
        if (avatar != null && avatar.getSmall() != null) {
            uri = Uri.parse(ResourceUrls.resolveCvUrl(avatar.getSmall()));
            mAvatar.setOnClickListener(new ImageClickListener(this,avatar));
        } 
        PicassoLoader.load(uri).placeholder(defaultAvatarId).error(defaultAvatarId).into(mAvatar);

    }

    @Override
    public void showImageError(String name) {
        // Shows the name and the VIP badge, then gives the collapsing toolbar a transparent
        // expanded title and a white collapsed title, so the title shows only once the bar
        // collapses. getView must be non-null, so this works only while the view exists.
        mName.setText(name);
        mVip.setVisibility(View.VISIBLE);
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) getView().findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle(getString(R.string.text_me));
        collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(R.color.transparent));
        collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void removeImage(String gender) {
        // Calling equals on the constant handles a null gender, which hides the icon like any
        // unmatched value.
        if ("男".equals(gender)) {
            mGender.setVisibility(View.VISIBLE);
            mGender.setImageResource(R.drawable.ic_male_13dp);
        } else if ("女".equals(gender)) {
            mGender.setVisibility(View.VISIBLE);
            mGender.setImageResource(R.drawable.ic_female_13dp);
        } else {
            mGender.setVisibility(View.GONE);
        }
    }

    @Override
    public void setImageId(String city, Long birthday) {
        // The row is hidden only when city is empty and birthday is null; either value alone shows
        // it.
        if (TextUtils.isEmpty(city) && birthday == null) {
            mCityAgeContainer.setVisibility(View.GONE);
        } else {
            mCityAgeContainer.setVisibility(View.VISIBLE);
            mCity.setText(city);
            if (birthday != null) {
                // If DateUtils.diffYears returns 25 for the birthday and the current time, mAge
                // reads "25岁". With a null birthday, mAge keeps whatever text it had before.
                long age = DateUtils.diffYears(birthday, DateUtils.currentMillis());
                mAge.setText(age + "岁");
            }
        }
    }

    @Override
    public void setImageInfo(String universityName, String degreeName, String universityAvatarUrl) {
        // The education row depends only on the university name; a null or empty degreeName still
        // shows the row, with a blank major.
        if (!TextUtils.isEmpty(universityName)) {
            mEducationContainer.setVisibility(View.VISIBLE);
            mUniversity.setText(universityName);
            mMajor.setText(degreeName);
        } else {
            mEducationContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void setImageUrl(String objectiveProvinceCityDistrict, String objectiveCareer) {
        // The objective row depends only on the location string; objectiveCareer may be empty.
        if (!TextUtils.isEmpty(objectiveProvinceCityDistrict)) {
            mObjectiveContainer.setVisibility(View.VISIBLE);
            mObjectiveCity.setText(objectiveProvinceCityDistrict);
            mObjectiveIntention.setText(objectiveCareer);
        }  else {
            mObjectiveContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void clearImages() {
        mEditProfile.setVisibility(View.VISIBLE);
        mEditProfile.setOnClickListener(new ReloadClickListener(this));
    }

    @Override
    public void showUploadLoading() {
        mTips.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideUploadLoading() {
        mTips.setVisibility(View.GONE);
    }

    @Override
    public void showCareer(CareerApiVO careerApiVO) {
        // These five methods only forward values to adapter; the fragment keeps no visitor or
        // red-point state of its own.
        adapter.updateVisitors(careerApiVO);
    }

    @Override
    public void loadCareer(long totalVisitorsCount) {
        adapter.updatePrimaryRedPoint(totalVisitorsCount);
    }

    @Override
    public void deleteCareer(long newVisitorsCount) {
        adapter.updateSecondaryRedPoint(newVisitorsCount);
    }

    @Override
    public void showEmpty() {
        adapter.clearPrimaryRedPoint();
    }

    @Override
    public void refresh() {
        adapter.clearSecondaryRedPoint();
    }

    @Override
    public void setLoading(boolean isLoading) {
        // true is ignored, so the spinner appears only from the user's pull gesture, and this call
        // clears it.
        if (!isLoading) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // Offset 0 means the app bar is fully expanded; at any other offset a downward drag goes
        // to the app bar instead of starting a refresh.
        if (i == 0) {
            mSwipeRefreshLayout.setEnabled(true);
        } else {
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    @Override
    public void showProgress() {
        Intent intent = new Intent(getActivity(),EditPersonalInfoActivity.class);
        // Opens the personal-info editor for a result, which comes back through onActivityResult
        // to profilePresenter.
        startActivityForResult(intent,22999);
    }

    public void onEvent(final String event) {
        // event must be non-null, and strings other than these two are ignored; the start and end
        // events bracket page timing under the stat_page_main_my name.
        if (event.equals("event_main_tab_my_been_viewed_start")) {
            AnalyticsUtils.onPageStart(getActivity(),getString(R.string.stat_page_main_my));
        } else if (event.equals("event_main_tab_my_been_viewed_end")) {
            AnalyticsUtils.onPageEnd(getActivity(),getString(R.string.stat_page_main_my));
        }
    }
}
