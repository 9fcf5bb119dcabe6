/*
 * Shows one internship's details and forwards user actions to an InternshipDetailPresenter.
 * onCreate binds views, installs a scroll listener, then starts the presenter, hands it the
 * launching intent and asks it to load. The presenter answers through the InternshipDetailView
 * callbacks, such as showInternship, showFavorited and showApplied. Lifecycle calls are relayed to
 * the presenter, with onDestroy mapped to presenter.onStop, and the scroll listener decides which
 * of the two apply controls is visible.
 */
package com.cynefen.ui.activity.internship;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import carbon.widget.Button;
import carbon.widget.FrameLayout;

import com.cynefen.R;
import com.cynefen.mv_.presenter.internship.IInternshipDetailPresenter;
import com.cynefen.mv_.internship.presenter.InternshipDetailPresenter;
import com.cynefen.mv_.view.internship.InternshipDetailView;
import com.cynefen.mv_.model.dto.internship.Internship;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.activity.career.MyCareerActivity;
import com.cynefen.ui.widget.ObservableScrollView;
import com.cynefen.utils.DateUtils;

/**
 * 实习详情页
 */
public class InternshipActivity extends BaseActivity implements InternshipDetailView {

    @BindView(R.id.btn_apply)
    Button mApply;

    @BindView(R.id.tv_city)
    TextView mCity;

    @BindView(R.id.tv_company_name)
    TextView mCompanyName;

    @BindView(R.id.tv_content)
    TextView mContent;

    @BindView(R.id.iv_favorite)
    ImageView mFavorite;

    @BindView(R.id.tv_recruit_count)
    TextView mRecruitCount;

    @BindView(R.id.tv_salary)
    TextView mSalary;

    @BindView(R.id.iv_share)
    ImageView mShare;

    @BindView(R.id.tv_work_time)
    TextView mWorkTime;

    @BindView(R.id.tv_title)
    TextView mTitle;

    @BindView(R.id.tv_updated_at)
    TextView mUpdatedAt;

    @BindView(R.id.fab_apply)
    FloatingActionButton mApplyFAB;

    @BindView(R.id.sv_container)
    ObservableScrollView mScrollContainer;

    @BindView(R.id.fl_apply_btn_container)
    FrameLayout mApplyBtnContainer;

    /**
     * Set in onCreate; every click handler and lifecycle relay below dereferences it.
     */
    private IInternshipDetailPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internship);
        // Must follow setContentView, because the bind looks views up in the inflated layout and
        // fails if a required id is missing.
        ButterKnife.bind(this);
        setToolbarTitleRes(R.string.text_internship_detail_title);
        // The listener reads mScrollContainer, mApplyBtnContainer and mApplyFAB, so it can only be
        // installed after binding.
        mScrollContainer.setScrollViewListener(new ScrollListener(this));
        presenter = new InternshipDetailPresenter(this, this, this);
        // handleIntent runs before loadInternship, so whatever the intent carries is already with
        // the presenter when loading starts.
        presenter.onStart();
        presenter.handleIntent(getIntent());
        presenter.loadInternship();
    }

    @Override
    public void showError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void showInternship(Internship internship) {
        mTitle.setText(internship.getTitle());
        // Each labelled line is built from a string resource that takes the internship value as
        // its format argument.
        mRecruitCount.setText(getString(R.string.text_internship_recruit_count, internship.getRecruitCount()));
        mCity.setText(getString(R.string.text_internship_place, internship.getCity()));
        mWorkTime.setText(getString(R.string.text_internship_work_time, internship.getWorkTime()));
        // The update time is rendered with the pattern yyyy-MM-dd before being placed into the
        // label text.
        mUpdatedAt.setText(getString(R.string.text_updated_at, DateUtils.formatOrEmpty(internship.getUpdatedAt(), "yyyy-MM-dd")));
        mSalary.setText(getString(R.string.text_internship_salary, internship.getSalary()));
        mCompanyName.setText(internship.getCompany().getName());
        mContent.setText(internship.getContent());
        // 收藏
        if(internship.isFavorite()){
            showFavorited();
        } else {
            showUnfavorited();
        }
        // 申请
        if(internship.isApplied()){
            // No code here re-enables the apply controls, so once showApplied runs both stay
            // disabled for the rest of this screen.
            showApplied();
        }
    }

    @Override
    public void showFavorited() {
        // Favorite state is shown only by tinting the same icon: orange when favorited, white
        // otherwise.
        mFavorite.setColorFilter(getResources().getColor(R.color.orangeFFC843));
    }

    @Override
    public void showUnfavorited() {
        mFavorite.setColorFilter(getResources().getColor(R.color.white));
    }

    @Override
    public void showApplied() {
        // 屏蔽申请实习FAB按钮
        mApplyFAB.setEnabled(false);
        // 屏蔽申请实习按钮
        mApply.setEnabled(false);
        // 更改为已申请实习按钮
        mApply.setText(R.string.text_applied);
    }

    @Override
    public void startApplyInternship(String internshipId) {
        Intent intent = new Intent(this, MyCareerActivity.class);
        intent.setAction("com.cynefen.ui.activity.career.MyCareerActivity.ACTION_APPLY_INTERNSHIP");
        intent.putExtra("com.cynefen.ui.activity.career.MyCareerActivity.EXTRA_INTERNSHIP_ID", internshipId);
        // The result comes back through onActivityResult, which passes it on to the presenter
        // together with this request code.
        startActivityForResult(intent, 831);
    }

    @OnClick(R.id.iv_favorite)
    void onFavoriteClick(){
        presenter.toggleFavorite();
    }

    @OnClick(R.id.iv_share)
    void onShareClick(){
        presenter.showShareDialog();
    }

    @OnClick(R.id.fab_apply)
    void onFABApplyClick(){
        // 申请实习
        presenter.onCompanyClicked();
    }

    /**
     * Both apply controls call onCompanyClicked; what that does is decided in the presenter.
     */
    @OnClick(R.id.btn_apply)
    void onApplyClick(){
        // 申请实习
        presenter.onCompanyClicked();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is ended in onDestroy rather than onStop, pairing with presenter.onStart
        // in onCreate.
        presenter.onStop();
    }

    @Override
    public String getPageName() {
        return getString(R.string.stat_page_internship_detail);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its request code, is handed to the presenter without filtering.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

}
