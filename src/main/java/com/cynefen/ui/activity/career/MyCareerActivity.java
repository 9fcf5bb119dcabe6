/*
 * Shows the user's own career profile: name, avatar, city, education, experience, a privacy
 * warning and a list of sections in a RecyclerView. onCreate binds the views, builds the adapter
 * and a MyCareerPresenterImpl that receives this activity as its view, then starts it. The
 * presenter calls back through the PrivacyView and AvatarView methods below, which fill, show or
 * hide views or start navigation. Taps on the preview menu item, the edit button, the avatar and
 * the apply-job container are forwarded to the presenter.
 */
package com.cynefen.ui.activity.career;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynefen.R;
import com.cynefen.adapter.career.MyCareerAdapter;
import com.cynefen.data.common.Image;
import com.cynefen.g.version.ImageLoader;
import com.cynefen.image.ImageUrls;
import com.cynefen.mv_.career.CareerEditView;
import com.cynefen.mv_.career.presenter.MyCareerPresenterImpl;
import com.cynefen.mv_.view2.AvatarView;
import com.cynefen.mv_.view2.PrivacyView;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.widget.DropdownMenu;
import com.cynefen.utils.strings.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * “我的求职档案”页面。
 */
public class MyCareerActivity extends BaseActivity implements PrivacyView, AvatarView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_name)
    TextView mName;
    @BindView(R.id.btn_edit_profile)
    Button mEditProfile;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.iv_avatar)
    ImageView mAvatar;
    @BindView(R.id.tv_experience)
    TextView mExperience;
    @BindView(R.id.ll_objective_container)
    View mObjectiveContainer;
    @BindView(R.id.tv_city)
    TextView mCity;
    @BindView(R.id.menu_preview_career)
    View mPreviewCareer;
    @BindView(R.id.tv_education)
    TextView mEducation;
    @BindView(R.id.tv_objective_intention)
    TextView mObjectiveIntention;
    @BindView(R.id.tv_warning)
    TextView mWarning;
    @BindView(R.id.tv_objective_city)
    TextView mObjectiveCity;

    /**
     * Declared as CareerEditView though built as MyCareerPresenterImpl; the activity's clicks,
     * apart from back navigation, are routed through it.
     */
    private CareerEditView mPresenter;
    private MyCareerAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_career);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        // The adapter is created before the presenter, which takes it as a constructor argument.
        mAdapter = new MyCareerAdapter();
        mRvContent.setAdapter(mAdapter);
        mRvContent.setLayoutManager(new LinearLayoutManager(this));

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // This activity fills four of the five constructor arguments; the adapter's listener can
        // only be set once the presenter exists.
        mPresenter = new MyCareerPresenterImpl(this, this, mAdapter, this, this);
        mAdapter.setListener(mPresenter);
        mPresenter.showLoading();
        mPresenter.handleIntent(getIntent());
        mPresenter.showEditor();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its request code, is handed to the presenter.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.hideLoading();
    }

    @Override
    public void onPrivacyLoad() {
        // 隐藏职业期望信息
        mObjectiveContainer.setVisibility(View.GONE);

        // 显示投递确认布局
        View viewStubApplyJob = findViewById(R.id.viewstub_apply_job);
        // The container is looked up only after this call; if the id refers to a ViewStub, this
        // call is what inflates its layout.
        viewStubApplyJob.setVisibility(View.VISIBLE);
        View view = findViewById(R.id.fl_apply_job_container);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An analytics event is logged before the presenter is told of the tap.
                com.umeng.analytics.MobclickAgent.onEvent(MyCareerActivity.this, "job_deliver_confirm_clicked");
                mPresenter.showError();
            }
        });
    }

    @Override
    public void setPrivacyFlags(boolean isName, boolean isBirthday, boolean isLivingPlace, boolean isGender, boolean isCellphone, boolean isEmail) {
        // Labels are added in a fixed order for each flag that is true and joined with "、"; with
        // only isName and isEmail set, the text lists the name label, "、", then the email label.
        // The warning is made visible even when no flag is set.
        List<String> warnings = new ArrayList<>();

        if (isName) {
            warnings.add(getString(R.string.text_name));
        }

        if (isBirthday) {
            warnings.add(getString(R.string.text_date_of_birth));
        }

        if (isLivingPlace) {
            warnings.add(getString(R.string.text_living_district));
        }

        if (isGender) {
            warnings.add(getString(R.string.text_gender));
        }

        if (isCellphone) {
            warnings.add(getString(R.string.text_cellphone));
        }

        if (isEmail) {
            warnings.add(getString(R.string.text_email));
        }

        mWarning.setText(getString(R.string.text_please_complete_profile_with, StringUtils.join(warnings, "、")));
        mWarning.setVisibility(View.VISIBLE);

    }

    @Override
    public void onPrivacySave() {
        mWarning.setVisibility(View.GONE);
    }

    @Override
    public void showPrivacyError() {
        // Reports RESULT_OK to the caller and closes the page.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public int getPrivacyMode() {
        // The view is looked up on each call and cast to DropdownMenu, so drm_onboard must be a
        // DropdownMenu in the current layout or the cast throws.
        return ((DropdownMenu) findViewById(R.id.drm_onboard)).getItemValue();
    }

    @Override
    public void onPrivacyReset() {
        // 显示预览入口
        mPreviewCareer.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPrivacyText(String careerPreviewUrl) {
        Intent intent = new Intent(this, CareerPreviewActivity.class);
        // The extra key is a fixed string that the preview screen must read under exactly the same
        // name.
        intent.putExtra("com.cynefen.ui.activity.career.CareerPreviewActivity.Companion.EXTRA_CAREER_PREVIEW_URL", careerPreviewUrl);
        startActivity(intent);
    }

    @Override
    public void setAvatarUrl(String name) {
        mName.setText(name);
        // The expanded title is transparent, so the title only appears, in white, once the toolbar
        // collapses; the name itself goes into mName.
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle(getString(R.string.text_my_profile));
        collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(R.color.transparent));
        collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void showAvatarImage(final Image image, String sex) {
        int defaultRes;
        // sex must not be null, since a switch on a null String throws NullPointerException; any
        // value other than the two matched ones falls back to the neutral default.
        switch (sex) {
            case "男":
                defaultRes = R.drawable.pic_default_avatar_male;
                break;
            case "女":
                defaultRes = R.drawable.pic_default_avatar_female;
                break;
            default:
                defaultRes = R.drawable.pic_default_avatar;
        }

        // Stays Uri.EMPTY when there is no small image, and then no avatar click listener is
        // attached here, leaving any earlier one in place; the default drawable chosen above
        // serves as both placeholder and error image.
        Uri avatarUri = Uri.EMPTY;

        if (image != null && image.getSmall() != null) {
            avatarUri = Uri.parse(ImageUrls.resolveImageUrl(image.getSmall()));
            mAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.showImage(image);
                }
            });
        }

        // 加载头像
        ImageLoader.loadUri(avatarUri)
                .placeholder(defaultRes) // 占位图
                .error(defaultRes) // 错误图
                .into(mAvatar);

    }

    @OnClick(R.id.menu_preview_career)
    public void previewCareer() {
        // Runs from the binder's debounced click on the preview menu item.
        mPresenter.showEmpty();
    }

    @Override
    public void showAvatarError(String city) {
        // An empty or null city hides the row instead of showing blank text.
        if (TextUtils.isEmpty(city)) {
            mCity.setVisibility(View.GONE);
        } else {
            mCity.setVisibility(View.VISIBLE);
            mCity.setText(city);
        }
    }

    @Override
    public String getPageName() {
        return getString(R.string.stat_page_my_career);
    }

    @Override
    public void onAvatarSave() {
        // No operation
    }

    @Override
    public void onAvatarCancel() {
        // Each call replaces the edit button's listener, so repeated calls still leave a single
        // handler.
        mEditProfile.setVisibility(View.VISIBLE);
        mEditProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.hideEditor();
            }
        });
    }

    @Override
    public void showAvatarUpload(String education, String objectiveIntention, String city) {
        // Empty or null education hides the row; otherwise the value is inserted into the
        // text_educations_2 format.
        if (!TextUtils.isEmpty(education)) {
            mEducation.setVisibility(View.VISIBLE);
            mEducation.setText(getString(R.string.text_educations_2, education));
        } else {
            mEducation.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAvatarName(String experience) {
        if (!TextUtils.isEmpty(experience)) {
            mExperience.setVisibility(View.VISIBLE);
            mExperience.setText(getString(R.string.text_experiences_2, experience));
        } else {
            mExperience.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAvatarRemove() {
        // No operation
    }

    @Override
    public void setAvatarPath(String avatarPath) {
        // No operation
    }

    @Override
    public void onAvatarPick() {
        // Hides the four summary rows at once, including the whole objective container.
        mCity.setVisibility(View.GONE);
        mObjectiveContainer.setVisibility(View.GONE);
        mExperience.setVisibility(View.GONE);
        mEducation.setVisibility(View.GONE);
    }
}
