/*
 * Profile tab that loads lazily. createView only inflates the layout, binds views and builds the
 * toolbar icons. loadData, run later, creates the profile presenter, the list adapter, the
 * strategy presenter and the share dialog, then registers for EventBus events. The presenters call
 * back into the many view methods here, which fill the header lines, update adapter rows, open
 * other screens or share the profile to a chosen platform. Most callbacks use mProfilePresenter,
 * mAdapter, mCareerPresenter or mOptionsDialog, so they rely on loadData having run first.
 * onDestroy unregisters from EventBus and cancels any pending photo download.
 */
package com.cynefen.ui.fragment.my;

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
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.adapter.mypage.MyPageAdapter;
import com.cynefen.data.common.Image;
import com.cynefen.mv_.career.ProgressView;
import com.cynefen.mv_.career.presenter.PresentStrategyPresenter;
import com.cynefen.mv_.career2.CareerView;
import com.cynefen.mv_.career.impl.CareerPresenter;
import com.cynefen.mv_.model.dto.career.Career;
import com.cynefen.mv_.model.dto.career.CareerApiVO;
import com.cynefen.mv_.model.dto.career.CompetitiveStrength;
import com.cynefen.mv_.model.dto.career.TalentPool;
import com.cynefen.mv_.view.career.CareerDetailView;
import com.cynefen.mv_.view2.AvatarView;
import com.cynefen.support.StatisticsTracker;
import com.cynefen.career.CareerHelper;
import com.cynefen.image.ImageUrls;
import com.cynefen.g.version.ImageLoader;
import com.cynefen.g.version.ShareHelper;
import com.cynefen.ui.activity.career.EditPersonalInfoActivity;
import com.cynefen.ui.activity.connection.FriendsActivity;
import com.cynefen.ui.activity.live.SimplifiedMyLivesActivity;
import com.cynefen.ui.activity.setting.SettingsActivity;
import com.cynefen.ui.dialog.PrivacyDialog;
import com.cynefen.ui.dialog.ShareDialog;
import com.cynefen.ui.fragment.LazyLoadFragment;
import com.cynefen.ui.widget.carbon.ToolbarMenu;
import com.cynefen.utils.DownloadHelper;
import com.cynefen.utils.ScreenUtils;
import com.cynefen.utils.strings.StringUtils;

import de.greenrobot.event.EventBus;

import java.io.File;

import timber.log.Timber;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Fills three roles at once, the app-bar offset listener, AvatarView and CareerDetailView, and is
 * passed as this to both presenters.
 */
public class MyFragment extends LazyLoadFragment implements AppBarLayout.OnOffsetChangedListener, AvatarView, CareerDetailView {

    private static final String TAG = MyFragment.class.getSimpleName();
    @BindView(R.id.iv_vip)
    ImageView mVip;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_tips)
    TextView mTips;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    /**
     * Set in loadData, so it stays null until the lazy load runs; onDestroy and onActivityResult
     * check for null, while the other callbacks read it directly.
     */
    private CareerView mProfilePresenter;
    @BindView(R.id.btn_edit_profile)
    Button mEditProfile;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Created in loadData and shared by the RecyclerView, both presenters and the row-update
     * callbacks below.
     */
    private MyPageAdapter mAdapter;
    @BindView(R.id.tv_education)
    TextView mEducation;
    @BindView(R.id.tv_experience)
    TextView mExperience;
    @BindView(R.id.tv_objective_intention)
    TextView mObjectiveIntention;
    @BindView(R.id.tv_city)
    TextView mCity;
    @BindView(R.id.iv_avatar)
    ImageView mAvatar;
    @BindView(R.id.tv_name)
    TextView mName;
    @BindView(R.id.appbar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.tv_objective_city)
    TextView mObjectiveCity;
    /**
     * Typed as a plain View because only its visibility is changed.
     */
    @BindView(R.id.ll_objective_container)
    View mObjectiveContainer;
    /**
     * Built in loadData with every share target; onCareerDone shows it.
     */
    private ShareDialog mOptionsDialog;
    /**
     * Built in loadData around mAdapter; hideLoading forwards privacy choices to it.
     */
    private ProgressView mCareerPresenter;

    /**
     * Set only by deleteCareer and kept so onDestroy can stop a photo download that is still
     * running.
     */
    private rx.Subscription shareSubscription;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
        // Passing false returns the layout root without adding it to container; binding must
        // follow inflation and come before setupToolbarMenus, which uses mToolbar.
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        ButterKnife.bind(this, view);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.md_blue_500, R.color.md_teal_500, R.color.md_amber_500, R.color.md_pink_500);
        setupToolbarMenus();
        return view;
    }

    @Override
    public void loadData() {
        // This fragment is passed in all three view slots, so every presenter callback lands on
        // the methods below.
        mProfilePresenter = new CareerPresenter(getActivity(), this, this, this);
        mProfilePresenter.showLoading();
        // A pull reloads the career; setLoading(false) later stops the spinner.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mProfilePresenter.loadCareer();
            }
        });
        // The adapter gets the presenter, list and layout manager before the first loadCareer, so
        // even a callback made at once finds mAdapter set.
        mAdapter = new MyPageAdapter(getActivity());
        mAdapter.setPresenter(mProfilePresenter);
        mRvContent.setAdapter(mAdapter);
        mRvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        mProfilePresenter.loadCareer();
        // mAdapter has to exist here because this presenter receives it; the presenter is made the
        // adapter's listener only after loadItems.
        mCareerPresenter = new PresentStrategyPresenter(mAdapter, this);
        mCareerPresenter.showProgress();
        mAdapter.loadItems();
        mAdapter.setListener(mCareerPresenter);
        // the presenter hears only later changes: the rows count the unread messages that came before the tab opened
        EventBus.getDefault().post("unreadMessageCountSyncronized");

        mOptionsDialog = new ShareDialog(getActivity(), ShareDialog.Companion.getAllTargets());
        mOptionsDialog.setListener(new ShareDialog.ShareTargetListener() {
            @Override
            public void onTargetSelected(int target) {
                mProfilePresenter.share(target);
            }
        });

        // Registered after the post above, so this fragment does not receive its own event;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResumeVisible() {
        // Paired with onPauseVisible, so the offset listener is attached only while the tab is
        // visible and is added once per visible period.
        mAppBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    public void onPauseVisible() {
        mAppBarLayout.removeOnOffsetChangedListener(this);
    }

    /**
     * Called from createView before loadData, so both click handlers read mProfilePresenter only
     * when tapped.
     */
    public void setupToolbarMenus() {
        // Inflated with no parent; the Toolbar.LayoutParams passed to addView below set its size,
        // and Gravity.RIGHT places both icons at the toolbar's end.
        LinearLayout toolbarCustomView = (LinearLayout) ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toolbar_custom_view_container, null);

        // 分享
        ToolbarMenu shareToolbarMenu = new ToolbarMenu(getActivity());
        shareToolbarMenu.setImageResource(R.drawable.ic_share_white_24dp);
        shareToolbarMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProfilePresenter.openPortfolio();
            }
        });
        toolbarCustomView.addView(shareToolbarMenu);

        // 设置
        ToolbarMenu settingToolbarMenu = new ToolbarMenu(getActivity());
        settingToolbarMenu.setImageResource(R.drawable.ic_setting_white_24dp);
        settingToolbarMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(getActivity(), SettingsActivity.class);
                startActivity(intent);
            }
        });
        toolbarCustomView.addView(settingToolbarMenu);
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT, Gravity.RIGHT);
        mToolbar.addView(toolbarCustomView, params);
    }

    /**
     * Shows a privacy dialog and hands the chosen value to mCareerPresenter.showMessage.
     */
    @Override
    public void hideLoading() {
        PrivacyDialog privacyDialog = new PrivacyDialog(getActivity()).setOnPrivacySelectedListener(new PrivacyDialog.OnPrivacySelectedListener() {
            @Override
            public void onPrivacySelected(String privacy) {
                mCareerPresenter.showMessage(privacy);
            }
        });
        privacyDialog.createDialog().show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the tab was destroyed before loadData ever ran.
        if (mProfilePresenter != null) {
            mProfilePresenter.hideLoading();
        }
        // Null unless deleteCareer has started a download.
        if (shareSubscription != null) {
            shareSubscription.unsubscribe();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Receives every result, including the 22999 request from showLoading and the two
        // share-screen requests.
        if (mProfilePresenter != null) {
            mProfilePresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAvatarPick() {
        // Hides all four header info lines: city, objective, experience and education.
        mCity.setVisibility(View.GONE);
        mObjectiveContainer.setVisibility(View.GONE);
        mExperience.setVisibility(View.GONE);
        mEducation.setVisibility(View.GONE);
    }

    @Override
    public void showAvatarImage(final Image image, String gender) {
        int defRes;
        // The two gender strings pick the male and female default pictures; any other value gets
        // the generic one.
        switch (gender) {
            case "男":
                defRes = R.drawable.pic_default_avatar_male;
                break;
            case "女":
                defRes = R.drawable.pic_default_avatar_female;
                break;
            default:
                defRes = R.drawable.pic_default_avatar;
                break;
        }
        // With no small image, the empty Uri cannot load, so the loader falls back to the default
        // picture set below.
        Uri uri = Uri.EMPTY;
        if (image != null && image.getSmall() != null) {
            uri = Uri.parse(ImageUrls.resolveImageUrl(image.getSmall()));
            // The click listener is attached only when there is an image, so with no image any
            // earlier listener stays in place.
            mAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mProfilePresenter.uploadAvatar(image);
                }
            });
        }
        // The same default picture serves as both the placeholder while loading and the image on
        // error.
        ImageLoader.loadUri(uri).error(defRes).placeholder(defRes).into(mAvatar);

    }

    @Override
    public void setAvatarUrl(String url) {
        // The given value becomes the name text, and the VIP badge is shown.
        mName.setText(url);
        mVip.setVisibility(View.VISIBLE);
        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) getView().findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(getString(R.string.text_me));
        // A transparent expanded title hides the title while the bar is open, so the white title
        // appears only once it collapses.
        collapsingToolbar.setExpandedTitleColor(getResources().getColor(R.color.transparent));
        collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void showAvatarError(String place) {
        // TextUtils.isEmpty treats null and "" alike, so either one hides the city line.
        if (TextUtils.isEmpty(place)) {
            mCity.setVisibility(View.GONE);
        } else {
            mCity.setVisibility(View.VISIBLE);
            mCity.setText(place);
        }
    }

    @Override
    public void showAvatarUpload(String education, String permission, String intention) {
        // Only education is shown, formatted through text_educations_2; an empty value hides the
        // line.
        if (!TextUtils.isEmpty(education)) {
            mEducation.setVisibility(View.VISIBLE);
            mEducation.setText(getString(R.string.text_educations_2, education));
        } else {
            mEducation.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAvatarName(String name) {

        // The name is shown on the experience line via text_experiences_2 and is hidden when
        // empty.
        if (!TextUtils.isEmpty(name)) {
            mExperience.setVisibility(View.VISIBLE);
            mExperience.setText(getString(R.string.text_experiences_2, name));
        } else {
            mExperience.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAvatarPath(String path) {

    }

    @Override
    public void onAvatarCancel() {
        // Reveals the edit button; tapping it calls the presenter's showContent.
        mEditProfile.setVisibility(View.VISIBLE);
        mEditProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProfilePresenter.showContent();
            }
        });
    }

    @Override
    public void onAvatarSave() {
        // onAvatarSave and onAvatarRemove show and hide the tips line as a pair.
        mTips.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAvatarRemove() {
        mTips.setVisibility(View.GONE);
    }

    /**
     * Each of the next five callbacks maps to one adapter call: visitors, skill-tag count,
     * evaluation count, and clearing the evaluation or skill-tag indicator.
     */
    @Override
    public void showCareer(CareerApiVO career) {
        mAdapter.updateVisitors(career);
    }

    @Override
    public void selectCareer(long count) {
        mAdapter.updateSkillTagCount(count);
    }

    @Override
    public void loadCareer(long count) {
        mAdapter.updateEvaluationCount(count);
    }

    @Override
    public void showEmpty() {
        mAdapter.clearEvaluationIndicator();
    }

    @Override
    public void showRetry() {
        mAdapter.clearSkillTagIndicator();
    }

    @Override
    public void setLoading(boolean b) {
        // Only false acts, stopping the swipe spinner; true leaves the indicator as it is.
        if (!b) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }


    /**
     * The offset is 0 when the app bar is fully open and negative once it scrolls, so -1 already
     * disables the refresh gesture.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // pull-to-refresh only while the app bar is fully expanded
        if (offset == 0) {
            mSwipeRefreshLayout.setEnabled(true);
        } else {
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    @Override
    public void showLoading() {
        // The result comes back under 22999 through onActivityResult to the profile presenter.
        final Intent intent = new Intent(getActivity(), EditPersonalInfoActivity.class);
        startActivityForResult(intent, 22999);
    }

    /**
     * EventBus delivers every posted String here; only the start and end strings act, bracketing
     * the tab's page statistics, and all others are ignored.
     */
    public void onEvent(String event) {
        if ((event.equals("event_main_tab_my_been_viewed_start"))) {
            StatisticsTracker.onPageStart(getActivity(), getString(R.string.stat_page_main_my));
        } else if ((event.equals("event_main_tab_my_been_viewed_end"))) {
            StatisticsTracker.onPageEnd(getActivity(), getString(R.string.stat_page_main_my));
        }
    }

    @Override
    public void onCareerDone() {

        // A target chosen in this dialog goes to mProfilePresenter.share through the listener set
        // in loadData.
        mOptionsDialog.show();
    }

    @Override
    public void addCareer(final Career career, String imagePath) {
        // WeChat share with a title built from the profile name, fixed content text, the small
        // photo URL and the formatted imagePath.
        ShareHelper.shareToWechat(getActivity(), getString(R.string.text_share_career_wechat_title, CareerHelper.getProfileName(career)), getString(R.string.text_share_career_wechat_content),
                null,
                CareerHelper.getSmallPhotoUrl(career), 1001, CareerHelper.formatText(imagePath),
                new ShareHelper.CompleteCallback() {
                    @Override
                    public void onComplete() {
                        // The completion callback may arrive off the main thread, so the success
                        // message is posted through runOnUiThread; the other share methods do the
                        // same.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showErrorRes(R.string.text_share_success);
                            }
                        });
                    }
                }, null, null);
    }

    @Override
    public void updateCareer(final Career career, String imagePath) {
        // QQ share; the formatted imagePath is passed in two argument slots.
        ShareHelper.shareToQQ(getActivity(), getString(R.string.text_share_career_qq_title, CareerHelper.getProfileName(career)), getString(R.string.text_share_career_qq_content),
                null,
                CareerHelper.getSmallPhotoUrl(career), 1001, CareerHelper.formatText(imagePath), CareerHelper.formatText(imagePath),
                new ShareHelper.CompleteCallback() {
                    @Override
                    public void onComplete() {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showErrorRes(R.string.text_share_success);
                            }
                        });
                    }
                }, null, null);
    }

    @Override
    public void deleteCareer(final Career career, final String imagePath) {
        // download the photo into the cache first, or fall back to the default share image
        shareSubscription = Observable.just(CareerHelper.getSmallPhotoUrl(career))
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String photoUrl) {
                        // A null photo URL skips the download and uses the default share image
                        // path instead.
                        if (photoUrl != null) {
                            // The cache file name is guessed from the URL, so a URL ending in
                            // photo.jpg is saved as photo.jpg in the cache directory, and a later
                            // share of the same name writes to the same file.
                            final File file = new File(ScreenUtils.getCacheDir(getActivity()), URLUtil.guessFileName(photoUrl, null, null));
                            return DownloadHelper.getInstance(getActivity()).download(photoUrl, Uri.fromFile(file));
                        } else {
                            return Observable.just(ShareHelper.getDefaultSharePath());
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    // observeOn puts this on the main thread; value is either the downloaded local
                    // path or the default path, and both are Strings.
                    @Override
                    public void call(Object value) {
                        shareToWeibo((String) value);
                    }

                    public void shareToWeibo(String localImagePath) {
                        ShareHelper.shareToSinaWeibo(getActivity(), getString(R.string.text_share_career_sinaweibo, CareerHelper.getProfileName(career)), CareerHelper.formatText(imagePath), localImagePath, null,
                                new ShareHelper.CompleteCallback() {
                                    @Override
                                    public void onComplete() {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showErrorRes(R.string.text_share_success);
                                            }
                                        });
                                    }
                                }, null, null);
                    }
                }, new Action1() {
                    // A failed download is only logged, and no share takes place.
                    @Override
                    public void call(Object value) {
                        onError((Throwable) value);
                    }

                    public void onError(Throwable e) {
                        Timber.e(e, e.getMessage());
                    }
                });
    }

    @Override
    public void showCareerDetail(final Career career, String imagePath) {
        // QZone share; the title and content are passed to abbreviate with limits of 150 and 500,
        // and the app name and formatted imagePath go in as extra text.
        ShareHelper.shareToQZone(getActivity(),
                StringUtils.abbreviate(getString(R.string.text_share_career_qzone_title, CareerHelper.getProfileName(career)), 150),
                StringUtils.abbreviate(getString(R.string.text_share_career_qzone_content), 500)
                , null,
                CareerHelper.getSmallPhotoUrl(career), 1001, getString(R.string.app_name), CareerHelper.formatText(imagePath), "http://cv.jobsite.example",
                new ShareHelper.CompleteCallback() {
                    @Override
                    public void onComplete() {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showErrorRes(R.string.text_share_success);
                            }
                        });
                    }
                },
                null, null);
    }

    @Override
    public void setCareer(final Career career, String imagePath) {

        // Moments takes one text, so the WeChat title and content are joined with a space.
        ShareHelper.shareToWechatMoments(getActivity(), getString(R.string.text_share_career_wechat_title, CareerHelper.getProfileName(career)) + " " + getString(R.string.text_share_career_wechat_content),
                null,
                CareerHelper.getSmallPhotoUrl(career), 1001, CareerHelper.formatText(imagePath),
                new ShareHelper.CompleteCallback() {
                    @Override
                    public void onComplete() {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showErrorRes(R.string.text_share_success);
                            }
                        });
                    }
                }, null, null);
    }

    @Override
    public void showCareerError(String message) {
        final Intent intent = new Intent(getActivity(), FriendsActivity.class);
        // Both activities are started with action_share_career and the value as EXTRA_USER_ID.
        // Their results return under FriendsActivity.requestCode (1059) and
        // SimplifiedMyLivesActivity.requestCode (1060) respectively.
        intent.setAction("action_share_career");
        intent.putExtra("EXTRA_USER_ID", message);
        startActivityForResult(intent, FriendsActivity.requestCode);
    }

    @Override
    public void showInfo(String message) {
        // The result returns through onActivityResult, which hands it to the profile presenter.
        final Intent intent = new Intent(getActivity(), SimplifiedMyLivesActivity.class);
        intent.setAction("action_share_career");
        intent.putExtra("EXTRA_USER_ID", message);
        startActivityForResult(intent, SimplifiedMyLivesActivity.requestCode);
    }

    /**
     * showNetworkError clears the talent-pool indicator; the last two methods pass talent-pool and
     * competitive-strength data to their adapter rows.
     */
    @Override
    public void showNetworkError() {
        mAdapter.clearTalentPoolIndicator();
    }

    @Override
    public void showTalentPool(TalentPool talentPool) {
        mAdapter.updateTalentPool(talentPool);
    }

    @Override
    public void showCompetitiveStrength(CompetitiveStrength strength) {
        mAdapter.updateCompetitiveStrength(strength);
    }

}
