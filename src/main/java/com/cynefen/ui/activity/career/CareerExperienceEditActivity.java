/*
 * Edits one work experience segment, or creates one when the intent carries none, and passes every
 * form change to a presenter. onCreate binds the views, picks create or edit mode from the segment
 * extra, builds the presenter with that segment, installs length filters and listeners that
 * forward each change, and starts the presenter last. The presenter calls back through the
 * ExperiencesView methods to fill the form, enable or hide buttons, show messages and finish with
 * a result. hasChanges records user edits so the back key can ask before throwing them away.
 */
package com.cynefen.ui.activity.career;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynefen.R;
import com.cynefen.mv_.career.ProfileEditView;
import com.cynefen.mv_.career.presenter.ExperiencePresenter;
import com.cynefen.mv_.model.dto.career.Experiences;
import com.cynefen.mv_.view2.ExperiencesView;
import com.cynefen.text2.MaxLengthFilter;
import com.cynefen.text2.SimpleTextWatcher;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.dialog.DatePickerDialog;
import com.cynefen.ui.dialog.StyledAlertDialog;
import com.cynefen.ui.view.career.CareerInfoLayout;
import com.cynefen.ui.view.career.CareerInfoMultiLineLayout;
import com.cynefen.ui.widget.career.ImageAttachmentGallery;
import com.cynefen.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class CareerExperienceEditActivity extends BaseActivity implements ExperiencesView {

    @BindView(R.id.btn_submit)
    Button mSubmitBtn;

    @BindView(R.id.btn_submit_delete)
    Button mDeleteBtn;

    @BindView(R.id.cil_join_job_time)
    CareerInfoLayout mJoinTimeCILayout;

    @BindView(R.id.cil_leave_job_time)
    CareerInfoLayout mLeaveTimeCILayout;

    @BindView(R.id.cil_company)
    CareerInfoLayout mCompanyCILayout;

    @BindView(R.id.cil_job_title)
    CareerInfoLayout mJobTitleCILayout;

    @BindView(R.id.iag_attachment)
    ImageAttachmentGallery mIagGallery;

    @BindView(R.id.cil_job_duty)
    CareerInfoMultiLineLayout mJobDutyCILayout;

    /**
     * Declared with the ProfileEditView type but built as an ExperiencePresenter in onCreate; it
     * is null before that.
     */
    private ProfileEditView presenter;

    /**
     * Both dialogs are built on first use and the same instance is shown again on later calls.
     */
    private Dialog discardDialog;

    private Dialog deleteDialog;

    /**
     * Set true by text edits in the company and job title fields and by date choices;
     * onBackPressed reads it to choose between a discard prompt and finishing at once.
     */
    boolean hasChanges;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化组件
        setContentView(R.layout.activity_career_person_experience_edit);
        ButterKnife.bind(this);

        // 工作经历片段
        Experiences.Segment segment = getIntent()
                .getParcelableExtra("com.cynefen.ui.activity.career.CareerPersonalExperienceEditActivity.EXTRA_EXPERIENCE");

        // A null segment means create mode; otherwise the form starts in edit mode with submit
        // enabled and the delete button labelled.
        if (segment == null) {
            setupToolbar(getResources().getString(R.string.text_create_experience));
            hasChanges = false;
        } else {
            // 不为空就设置删除按钮，并且显示到界面上
            setupToolbar(getResources().getString(R.string.text_edit_experience));
            showContentView();
            mDeleteBtn.setText(getResources().getString(R.string.text_delete_experience));
        }

        // The gallery gets the activity before its listeners are set; activity results reach it
        // through onActivityResult below.
        mIagGallery.setActivity(this);
        // The segment, null in create mode, is passed straight through; the presenter is built
        // after binding so its calls can reach the views.
        presenter = new ExperiencePresenter(this, this, this, segment);
        // 设置附件图片监听
        mIagGallery.setOnDataChangedListener(new ImageAttachmentGallery.OnDataChangedListener() {
            @Override
            public void onDataChanged(List<com.cynefen.data.common.Image> images) {
                // The gallery's list is copied into a new ArrayList, so the presenter never holds
                // the gallery's own list object.
                presenter.showImages(new ArrayList<>(images));
            }
        });
        mIagGallery.setOnRemoteImageDeletedListener(new ImageAttachmentGallery.OnRemoteImageDeletedListener() {
            @Override
            public void onRemoteImageDeleted(com.cynefen.data.common.Image image) {
                presenter.showAvatar(image);
            }
        });

        // 为公司设置最大字符数100
        mCompanyCILayout.getEditText().setFilters(new InputFilter[]{new MaxLengthFilter(100)});
        // 监听
        mCompanyCILayout.addTextWatcher(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    hasChanges = true;
                    presenter.showNickname(s.toString());
                }
            }
        });

        // 为工作职位设置最大字符数100
        mJobTitleCILayout.getEditText().setFilters(new InputFilter[]{new MaxLengthFilter(100)});
        // 监听
        mJobTitleCILayout.addTextWatcher(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    hasChanges = true;
                    presenter.showBio(s.toString());
                }
            }
        });

        // 为工作描述设置点击事件
        mJobDutyCILayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The job duty layout only forwards taps; it has no text watcher, so its text
                // never sets hasChanges.
                presenter.showProfileDone();
            }
        });

        // Runs last, once every view, filter and listener is in place, so presenter callbacks into
        // this activity find them ready.
        presenter.showLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Counterpart of the showLoading call at the end of onCreate.
        presenter.hideLoading();
    }

    @Override
    public String getPageName() {
        return getString(R.string.stat_page_career_edit_experience);
    }

    @OnClick(R.id.cil_join_job_time)
    void showJoinJobTime() {
        // Type 1 selects the join date branch of showDatePicker.
        showDatePicker(getResources().getString(R.string.text_create_join_job_time), 1);
    }

    @OnClick(R.id.cil_leave_job_time)
    void showLeaveJobTime() {
        // Any type other than 1, here 2, selects the leave date branch.
        showDatePicker(getResources().getString(R.string.text_create_leave_job_time), 2);
    }

    @Override
    public void removeExperience(Long firstId) {
        // 入职日期不为空时转化为日期后，显示在界面上
        if (firstId != null) {
            // A null date leaves the join field untouched; otherwise only year and month are
            // shown, matching the pickers that hide the day.
            String joinJobTime = DateUtils.formatOrEmpty(firstId, "yyyy 年 M 月");
            mJoinTimeCILayout.setText(joinJobTime);
        }
    }

    @Override
    public void showExperienceDetail(Long secondId) {
        // 离职日期默认显示“请选择”
        String text = getResources().getString(R.string.text_please_select);
        // Unlike the join date, a null leave date resets the field to the please-select text.
        if (secondId != null) {
            // 离职日期植入时转化为日期后，显示在界面上
            String leaveJobTime = DateUtils.formatOrEmpty(secondId, "yyyy 年 M 月");
            mLeaveTimeCILayout.setText(leaveJobTime);
        } else {
            mLeaveTimeCILayout.setText(text);
        }
    }

    public void setCompany(String title) {
        // 获得公司称谓
        mCompanyCILayout.setText(title);
        // 编辑内容默认显示到最后
        if (title != null) {
            // Places the cursor after the last character so typing continues at the end.
            mCompanyCILayout.getEditText().setSelection(mCompanyCILayout.getEditText().length());
        }
    }

    public void setJobTitle(String subTitle) {
        // 获得职位称谓
        mJobTitleCILayout.setText(subTitle);
    }

    public void setJobDuties(List<String> bulletPoints) {
        // 获得工作描述
        if (bulletPoints.size() > 0) {
            // Joins the lines with a newline between them and none after the last, e.g. lines A,
            // B, C become A, newline, B, newline, C. An empty list leaves the field's current text
            // unchanged.
            String jobDutys = "";
            for (int i = 0; i < bulletPoints.size(); i++) {
                jobDutys += bulletPoints.get(i);
                if (i != bulletPoints.size() - 1) {
                    jobDutys += "\n";
                }
            }
            mJobDutyCILayout.setText(jobDutys);
        }
    }

    @Override
    public void showExperienceAt(Experiences.Segment segment, int position) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        bundle.putParcelable("com.cynefen.ui.activity.career.CareerPersonalExperienceEditActivity.EXTRA_EXPERIENCE",
                segment);
        intent.putExtras(bundle);
        // The position argument becomes the result code, and the segment goes back under the same
        // extra key this activity reads in onCreate.
        setResult(position, intent);
        finish();
    }

    @Override
    public void setExperienceTitle(String message) {
        showToast(message);
    }

    @Override
    public void showExperience(Experiences.Segment segment) {
        // 获得开始与结束日期，公司称谓，职位称谓，工作描述，附件图
        removeExperience(segment.getStartDate());
        // A null end date skips showExperienceDetail, so the leave field keeps whatever text it
        // already has instead of resetting to please-select.
        if (segment.getEndDate() != null)
            showExperienceDetail(segment.getEndDate());
        setCompany(segment.getTitle());
        setJobTitle(segment.getSubtitle());
        setJobDuties(segment.getContent());
        setAttachments(segment.getImages());
    }

    @Override
    public void showLoadingView() {
        // Submit stays disabled while the form is incomplete until showContentView enables it again.
        mSubmitBtn.setEnabled(false);
    }

    @OnClick(R.id.btn_submit)
    void submitExperience() {
        // Submit goes straight to the presenter, while delete first asks for confirmation through
        // showDeleteDialog.
        presenter.showProfileSaving();
    }

    @OnClick(R.id.btn_submit_delete)
    void deleteExperience() {
        // 弹出对话框，询问是否删除
        showDeleteDialog();
    }

    // type 为 1 时选择入职日期，否则选择离职日期
    public void showDatePicker(String title, int type) {
        // Defaults to the current time; each branch replaces it only with a date the presenter
        // already holds.
        long date = DateUtils.currentMillis();

        // Join date branch: the picker starts from the saved join date, else the leave date, else
        // now, and its upper limit is the leave date, or now when there is none. No clear button
        // is shown.
        if (type == 1) {
            // 開始日期
            if (presenter.getFirstId() != null) {
                date = presenter.getFirstId();
            } else {
                if (presenter.getSecondId() != null) {
                    date = presenter.getSecondId();
                }
            }

            DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this)
                    .setInitialDate(date)
                    .setTitle(title)
                    .setHideDay(true)
                    .setShowClearButton(false)
                    .setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(long date) {
                            hasChanges = true;
                            presenter.showId(date);
                        }

                        @Override
                        public void onCleared() {
                            // This branch's onCleared does not set hasChanges, unlike the leave
                            // date branch.
                            presenter.showId(null);
                        }
                    });
            if (presenter.getSecondId() != null) {
                builder.setMaxDate(presenter.getSecondId());
            } else {
                builder.setMaxDate(DateUtils.currentMillis());
            }
            builder.create().show();
        } else {
            // 终止日期
            if (presenter.getSecondId() != null) {
                // Leave date branch: the picker starts from the saved leave date or now, gets no
                // upper limit, and cannot go before the join date when one is set.
                date = presenter.getSecondId();
            }

            DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this)
                    .setInitialDate(date)
                    .setTitle(title)
                    .setHideDay(true)
                    .setShowClearButton(true)
                    .setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(long date) {
                            hasChanges = true;
                            presenter.showBirthday(date);
                        }

                        @Override
                        public void onCleared() {
                            // Clearing the leave date is allowed and counts as a change; null is
                            // passed on to the presenter.
                            hasChanges = true;
                            presenter.showBirthday(null);
                        }
                    });
            if (presenter.getFirstId() != null) {
                builder.setMinDate(presenter.getFirstId());
            }
            builder.create().show();
        }
    }

    public void setAttachments(List<com.cynefen.data.common.Image> attachments) {
        mIagGallery.setImages(attachments);
    }

    @Override
    public void setExperienceContent(String content) {
        // Opens the separate content editor with the given text; the job intention extra is copied
        // only when this activity was launched with one. It is started with startActivity, so no
        // result comes back here.
        Intent intent = new Intent(CareerExperienceEditActivity.this, EditCareerExperienceContentActivity.class);
        intent.putExtra("com.cynefen.ui.activity.career.EditCareerExperienceContentActivity.Companion.EXTRA_EXPERIENCE_CONTENT",
                content);
        if (getIntent().hasExtra("com.cynefen.ui.activity.career.CareerExperienceEditActivity.EXTRA_JOB_INTENTION")) {
            intent.putExtra("com.cynefen.ui.activity.career.EditCareerExperienceContentActivity.Companion.EXTRA_JOB_INTENTION",
                    (Parcelable) getIntent()
                            .getParcelableExtra("com.cynefen.ui.activity.career.CareerExperienceEditActivity.EXTRA_JOB_INTENTION"));
        }
        CareerExperienceEditActivity.this.startActivity(intent);
    }

    @Override
    public String getExperienceTitle() {
        // The title handed to the presenter is the company field's text.
        return mCompanyCILayout.getText().toString();
    }

    @Override
    public String getExperienceContent() {
        // The content handed to the presenter is the job title field's text, not the job duty
        // text.
        return mJobTitleCILayout.getText().toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result goes to the gallery, whatever its request code.
        mIagGallery.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onExperienceSave() {
        // A new experience has nothing to delete.
        mDeleteBtn.setVisibility(View.GONE);
    }

    @Override
    public void showContentView() {
        // Counterpart of showLoadingView, which disables submit.
        mSubmitBtn.setEnabled(true);
    }

    public void showDiscardDialog() {
        if (discardDialog == null) {
            discardDialog = new StyledAlertDialog.Builder(this)
                    .setMessage(R.string.text_abandon_edited_data)
                    .setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(R.string.text_abandon, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Abandoning finishes without calling the presenter, so unsaved edits
                            // are dropped.
                            finish();
                        }
                    }).create();
        }


        discardDialog.show();
    }

    public void showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = new StyledAlertDialog.Builder(this)
                    .setMessage(R.string.text_delete_edited_data)
                    .setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(R.string.text_delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Only the confirm button reaches the presenter; cancel just dismisses
                            // the dialog.
                            presenter.hideProfile();
                        }
                    }).create();
        }


        deleteDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back asks before leaving only when an edit was recorded; with none, the activity
        // finishes at once.
        if (hasChanges) {
            showDiscardDialog();
        } else {
            finish();
        }
    }

}
