/*
 * Screen for creating or editing one education entry, backed by an EducationEditPresenter that
 * holds the segment and the chosen dates. onCreate reads an optional segment from the intent,
 * picks the title, sets length limits and change watchers on the input rows, then starts the
 * presenter, which fills the form through view callbacks such as showSegment. Taps open a date
 * picker, a school chooser or the degree picker (request 49), or start the submit and delete flows
 * that the presenter handles. hasEdits, set by watchers and pickers, decides whether back shows
 * the abandon dialog or just finishes.
 */
package com.cynefen.ui.activity.career;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import carbon.widget.LinearLayout;

import com.cynefen.R;
import com.cynefen.rx.IoMainSchedulers;
import com.cynefen.career.ContentConverter;
import com.cynefen.text2.MaxLengthFilter;
import com.cynefen.text2.SimpleTextWatcher;
import com.cynefen.mv_.model.dto.career.Educations;
import com.cynefen.mv_.career.presenter.EducationEditPresenter;
import com.cynefen.mv_.view2.EducationView;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.activity.city.ChooseCityOrCountryActivity;
import com.cynefen.ui.view.career.CareerInfoLayout;
import com.cynefen.ui.view.career.CareerInfoMultiLineLayout;
import com.cynefen.utils.DateUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;

public class CareerEducationEditActivity extends BaseActivity implements EducationView {

    @BindView(R.id.cil_end_time)
    CareerInfoLayout mEndTimeCILayout;


    @BindView(R.id.cil_course)
    CareerInfoMultiLineLayout mCouresCILayout;
    @BindView(R.id.sv_scroll)
    ScrollView mScrolView;
    @BindView(R.id.cil_major)
    CareerInfoLayout mMajorCILayout;
    @BindView(R.id.cil_start_time)
    CareerInfoLayout mStartTimeCILayout;
    @BindView(R.id.cil_school)
    CareerInfoLayout mSchoolCILayout;
    @BindView(R.id.ll_more_container)
    LinearLayout mMoreContainer;
    @BindView(R.id.tv_more)
    TextView mMore;
    @BindView(R.id.cil_degree)
    CareerInfoLayout mDegreeCILayout;
    @BindView(R.id.btn_submit)
    Button mSubmitBtn;
    @BindView(R.id.cil_tutor)
    CareerInfoLayout mTutorCILayout;
    @BindView(R.id.cil_gpa)
    CareerInfoLayout mGpaCILayout;
    @BindView(R.id.btn_submit_delete)
    Button mDeleteBtn;

    private EducationEditPresenter presenter;

    /**
     * Found inside mGpaCILayout during onCreate; null before that.
     */
    EditText gpaAverageEdit;

    EditText gpaMaxEdit;

    TextView exampleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_career_education_edit);
        ButterKnife.bind(this);

        // A null segment means a new entry: the create title is used and submit keeps its layout
        // state. An existing one gets the edit title, and submit is enabled at once.
        Educations.Segment segment = getIntent().getParcelableExtra(
                "com.cynefen.ui.activity.career.CareerEducationEditActivity.EXTRA_EDUCATIONS");
        presenter = new EducationEditPresenter(this, this, this, segment);
        if (segment == null) {
            setupToolbar(getResources().getString(R.string.text_create_education));
        } else {
            setupToolbar(getResources().getString(R.string.text_edit_education));
            enableSubmit();
        }

        mScrolView.smoothScrollTo(0, 0);
        mDeleteBtn.setText(getResources().getString(R.string.text_delete_education));
        // Only the presence of this extra matters; its value is never read.
        if (getIntent().hasExtra(
                "com.cynefen.ui.activity.career.CareerEducationEditActivity.EXTRA_HIDE_DELETE_EDUCATION")) {
            mDeleteBtn.setVisibility(View.GONE);
        }
        // MaxLengthFilter caps input at 100 characters for major, 20 for tutor and 1000 for
        // courses.
        mMajorCILayout.getEditText().setFilters(new InputFilter[]{new MaxLengthFilter(100)});
        mMajorCILayout.addTextWatcher(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Major is the only row whose text goes to the presenter on every change; the
                // other rows expose their text only through the getters below.
                presenter.showMajor(s);

                if (s != null) {
                    hasEdits = true;
                }
            }
        });

        mTutorCILayout.getEditText().setFilters(new InputFilter[]{new MaxLengthFilter(20)});
        mTutorCILayout.addTextWatcher(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    hasEdits = true;
                }
            }
        });

        mGpaCILayout.addTextWatcher(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    hasEdits = true;
                }
            }
        });

        // 增加最长度限制
        mCouresCILayout.getEditText().setFilters(new InputFilter[]{new MaxLengthFilter(1000)});
        mCouresCILayout.addTextWatcher(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    hasEdits = true;
                }
            }
        });

        exampleText = ((TextView) mGpaCILayout
                .findViewById(R.id.tv_for_example));

        gpaAverageEdit = (EditText) mGpaCILayout
                .findViewById(R.id.edt_gpa_average);

        gpaMaxEdit = (EditText) mGpaCILayout.findViewById(R.id.edt_gpa_max);

        // Typing in either GPA field hides the example label and clears that field's hint, so the
        // hint does not return if the field is emptied again.
        gpaAverageEdit.addTextChangedListener(new SimpleTextWatcher(){

            @Override
            public void afterTextChanged(Editable s) {
                exampleText.setVisibility(View.INVISIBLE);
                gpaAverageEdit.setHint("");
                if (s != null) {
                    hasEdits = true;
                }
            }
        });

        gpaMaxEdit.addTextChangedListener(new SimpleTextWatcher(){

            @Override
            public void afterTextChanged(Editable s) {
                exampleText.setVisibility(View.INVISIBLE);
                gpaMaxEdit.setHint("");
                if (s != null) {
                    hasEdits = true;
                }
            }
        });

        presenter.showStart();

        // Text set during start-up fires the watchers above just as typing does, so the flag is
        // reset here and only later changes count.
        hasEdits = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.showStop();
    }

    @Override
    public String getPageName() {
        return getString(R.string.stat_page_career_edit_education);
    }

    @OnClick(R.id.cil_start_time)
    void chooseStartTime() {
        // Type 1 selects the start-date branch of showDatePicker; any other value selects the
        // end-date branch.
        showDatePicker(
                getResources().getString(
                        R.string.text_create_educations_start_time), 1);
    }

    @OnClick(R.id.cil_end_time)
    void chooseEndTime() {
        showDatePicker(
                getResources().getString(
                        R.string.text_create_educations_end_time), 2);
    }

    @OnClick(R.id.cil_school)
    void chooseSchool() {
        // Opening the chooser counts as an edit even if nothing is picked; no result comes back
        // here because startActivity is used.
        hasEdits = true;
        startActivity(new Intent(this, ChooseCityOrCountryActivity.class));
    }

    @OnClick(R.id.cil_degree)
    void chooseMajor() {
        hasEdits = true;
        // Request code 49 is matched in onActivityResult to take the picked degree.
        startActivityForResult(new Intent(this, DegreePickerActivity.class),
                49);
    }

    @OnClick(R.id.btn_submit)
    void postEducation() {
        presenter.showSaving();
    }

    @OnClick(R.id.btn_submit_delete)
    void deleteEducation() {
        showDeleteDialog();
    }

    @Override
    public void setStartTime(Long startTime) {
        if (startTime != null) {
            // A null start time leaves the row unchanged, while a null end time shows the
            // please-select text instead.
            String text = DateUtils.formatOrEmpty(startTime,
                    "yyyy 年 M 月");
            mStartTimeCILayout.setText(text);
        }
    }

    @Override
    public void setEndTime(Long endTime) {
        String text = (endTime != null) ? DateUtils.formatOrEmpty(
                endTime, "yyyy 年 M 月") : getResources().getString(
                R.string.text_please_select);
        mEndTimeCILayout.setText(text);
    }

    @Override
    public void setSchool(String college) {
        mSchoolCILayout.setText(college);
    }

    public void setMajor(String major) {
        mMajorCILayout.setText(major);
        EditText editText = mMajorCILayout.getEditText();
        // Moving the cursor to the end keeps further typing after the restored text.
        if (major != null && editText != null) {
            editText.setSelection(editText.length());
        }
    }

    public void setDegree(String degree) {
        mDegreeCILayout.setText(degree);
    }

    public void setTutor(String tutor) {
        mTutorCILayout.setText(tutor);
    }

    public void setGpa(Educations.Gpa gpa) {
        if (gpa != null) {
            // Value and max are written independently, so a GPA with only one of them leaves the
            // other field as it was.
            if (gpa.getValue() != null) {
                gpaAverageEdit.setText(String.valueOf(gpa.getValue()));
            }
            if (gpa.getMax() != null) {
                gpaMaxEdit.setText(String.valueOf(gpa.getMax()));
            }
        }
    }

    public void setCourses(List<String> courses) {
        // A null or empty list leaves the row untouched; otherwise ContentConverter.join merges
        // the courses into the single multi-line field.
        if (courses != null && courses.size() > 0) {
            mCouresCILayout.setText(ContentConverter.join(courses));
        }
    }

    @Override
    public void finishWithResult(Educations.Segment segment, int resultCode) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        // The segment goes back under the same extra key it was received with, so the caller reads
        // it the same way.
        bundle.putParcelable("com.cynefen.ui.activity.career.CareerEducationEditActivity.EXTRA_EDUCATIONS",
                segment);
        intent.putExtras(bundle);
        setResult(resultCode, intent);
        finish();
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void showSegment(Educations.Segment segment) {
        // 学校
        if (segment.getCollege().getName() != null) {
            // When the college has a name the school reads university, dash, college, e.g. A-B;
            // otherwise it is the university name alone.
            setSchool(segment.getUniversity().getName() + "-"
                    + segment.getCollege().getName());
        } else {
            setSchool(segment.getUniversity().getName());
        }
        // 开始时间
        setStartTime(segment.getStartDate());
        // 结束时间
        if (segment.getEndDate() != null) {
            // Without an end date setEndTime is skipped, so the row keeps its current text.
            setEndTime(segment.getEndDate());
        }
        setCourses(segment.getCourse());
        // 学历
        setDegree(segment.getDegree());
        // 绩点
        setGpa(segment.getAveragePoint());
        // 专业
        setMajor(segment.getMajor());
        // 导师
        setTutor(segment.getTutor());
        // The optional rows expand when the GPA value, tutor or courses has content; an entry with
        // only a GPA max stays collapsed.
        boolean emptyGpa = segment.getAveragePoint() == null
                || segment.getAveragePoint().getValue() == null;
        boolean emptyTutor = TextUtils.isEmpty(segment.getTutor());
        boolean emptyCourses = segment.getCourse() == null
                || segment.getCourse().size() == 0;
        if (!emptyGpa || !emptyTutor || !emptyCourses) {
            showMore();
        }
    }

    @OnClick(R.id.tv_more)
    public void showMore() {
        // Hiding the link stops a second expand, and a WRAP_CONTENT height lets the container grow
        // to fit its children.
        mMore.setVisibility(View.GONE);
        ViewGroup.LayoutParams p = mMoreContainer.getLayoutParams();
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mMoreContainer.setLayoutParams(p);

        rx.Observable.just(0).delay(200L,
                TimeUnit.MILLISECONDS);

        // 每 40 毫秒显示一组: group0, group1, group2
        rx.Observable.interval(40L, TimeUnit.MILLISECONDS).timeInterval().take(3).compose(IoMainSchedulers.ioMainTransformer()).subscribe(new rx.functions.Action1() {

            @Override
            public void call(Object o) {
                // interval ticks 0, 1, 2 at 40, 80 and 120 ms and take(3) stops after the third
                // tick, so the views tagged group0, group1 and group2 appear in turn.
                showGroup((rx.schedulers.TimeInterval) o);
            }

            // timeInterval wraps each tick, and getValue gives back the tick index used to build
            // the tag.
            public void showGroup(rx.schedulers.TimeInterval<Long> interval) {
                for (View view : mMoreContainer.findViewsWithTag("group"
                        + String.valueOf(interval.getValue()))) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void hideDeleteButton() {
        mDeleteBtn.setVisibility(View.GONE);
    }

    /**
     * The getters return raw text, possibly empty; none of them parses or checks it.
     */
    @Override
    public String getGpaAverage() {
        return gpaAverageEdit.getText().toString();
    }

    @Override
    public String getGpaMax() {
        return gpaMaxEdit.getText().toString();
    }

    @Override
    public String getCourses() {
        return mCouresCILayout.getText().toString();
    }

    @Override
    public String getMajor() {
        return mMajorCILayout.getText().toString();
    }

    @Override
    public String getTutor() {
        return mTutorCILayout.getText().toString();
    }

    @Override
    public String getDegree() {
        return mDegreeCILayout.getText().toString();
    }

    public void showDatePicker(String title, int type) {

        // now is read once so every default date here comes from one instant.
        long now = DateUtils
                .currentMillis();

        if (type == 1) {

            // The start picker opens on the chosen start, else the chosen end, else three years
            // back set to September in the local zone. At 15 March 2024 that gives 15 September
            // 2021, same time of day.
            long earliestDate = presenter.getStartDate() != null ? presenter
                    .getStartDate().longValue() : (presenter.getEndDate() != null ? presenter
                    .getEndDate().longValue() : DateUtils
                    .toMillis(LocalDateTime.ofInstant(org.threeten.bp.Instant.ofEpochMilli(now), ZoneId.systemDefault())
                            .minusYears(3L).withMonth(9)));

            // The clear button is hidden, so the start date cannot be cleared from this dialog.
            com.cynefen.ui.dialog.DatePickerDialog.Builder builder = new com.cynefen.ui.dialog.DatePickerDialog.Builder(
                    this)
                    .setInitialDate(Long.valueOf(earliestDate))
                    .setTitle(title)
                    .setMaxDate(DateUtils.currentMillis())
                    .setCancelable(true)
                    .setShowClearButton(false)
                    .setOnDateSetListener(new com.cynefen.ui.dialog.DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(long dateMillis) {
                            hasEdits = true;
                            presenter.showStartDate(Long.valueOf(dateMillis));
                        }

                        @Override
                        public void onCleared() {
                            presenter.showStartDate(null);
                        }
                    });

            // This replaces the max set in the chain: it becomes the chosen end date when there is
            // one, so the start cannot fall after the end; otherwise it stays at now.
            if (presenter.getEndDate() != null) {
                builder.setMaxDate(presenter.getEndDate().longValue());
            } else {
                builder.setMaxDate(DateUtils.currentMillis());
            }

            builder.create().show();

        } else {

            // The end picker opens on the chosen end; otherwise on June of the start year plus
            // four, or June of the current year when no start is set. A start of 10 September 2020
            // gives 10 June 2024.
            long latestDate = presenter.getEndDate() != null ? presenter
                    .getEndDate() : DateUtils
                    .toMillis(LocalDateTime.ofInstant(org.threeten.bp.Instant
                            .ofEpochMilli(presenter.getStartDate() != null ? DateUtils
                                    .toMillis(LocalDateTime.ofInstant(org.threeten.bp.Instant
                                            .ofEpochMilli(presenter.getStartDate().longValue()), ZoneId.systemDefault())
                                            .plusYears(4L))
                                    : (now)), ZoneId.systemDefault())
                            .withMonth(6));

            // The end picker has a clear button and no max date, so the end date can be removed or
            // set in the future.
            com.cynefen.ui.dialog.DatePickerDialog.Builder builder = new com.cynefen.ui.dialog.DatePickerDialog.Builder(
                    this)
                    .setInitialDate(Long.valueOf(latestDate))
                    .setTitle(title)
                    .setCancelable(true)
                    .setShowClearButton(true)
                    .setOnDateSetListener(new com.cynefen.ui.dialog.DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(long dateMillis) {
                            hasEdits = true;
                            presenter.showEndDate(Long.valueOf(dateMillis));
                        }

                        @Override
                        public void onCleared() {
                            hasEdits = true;
                            presenter.showEndDate(null);
                        }

                    });
            // 之前选择了开始时间
            if (presenter.getStartDate() != null) {
                // With a start but no end, the floor is latestDate four years back set to
                // September: 10 June 2024 gives 10 September 2020.
                if (presenter.getEndDate() == null) {
                    builder.setMinDate(DateUtils
                            .toMillis(LocalDateTime.ofInstant(org.threeten.bp.Instant
                                    .ofEpochMilli(latestDate), ZoneId.systemDefault())
                                    .minusYears(4L).withMonth(9)));
                }
            }

            // With both dates set the floor is the start date itself, so the end cannot precede
            // it; with no start there is no floor.
            if (presenter.getStartDate() != null
                    && presenter.getEndDate() != null) {
                builder.setMinDate(presenter.getStartDate().longValue());
            }

            builder.create().show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the degree picker's result is handled; a null data intent leaves the degree
        // unchanged. Otherwise the degree is shown and passed to the presenter.
        if (49 == requestCode) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                setDegree(bundle
                        .getString("com.cynefen.ui.activity.career.DegreePickerActivity.EXTRA_DEGREE"));
                presenter.showDegree(bundle
                        .getString("com.cynefen.ui.activity.career.DegreePickerActivity.EXTRA_DEGREE"));
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void disableSubmit() {
        mSubmitBtn.setEnabled(false);
    }

    @Override
    public void enableSubmit() {
        mSubmitBtn.setEnabled(true);
    }

    /**
     * 取消编辑
     */
    private Dialog abandonDialog;

    /**
     * 删除教育经历
     */
    private Dialog deleteDialog;

    /**
     * Set by the text watchers, the school and degree taps, date selections and clearing the end
     * date; read only by onBackPressed.
     */
    boolean hasEdits;

    @Override
    public void onBackPressed() {
        if (hasEdits) {
            showAbandonDialog();
        } else {
            finish();
        }
    }

    public void showAbandonDialog() {
        // The dialog is built on first use and kept, so repeated back presses reuse one instance.
        if (abandonDialog == null) {
            abandonDialog = new com.cynefen.ui.dialog.StyledAlertDialog.Builder(
                    this)
                    .setMessage(R.string.text_abandon_edited_data)
                    .setNegativeButton(R.string.text_cancel,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            })
                    .setPositiveButton(R.string.text_abandon,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Abandon dismisses and then finishes without saving; cancel
                                    // only dismisses and keeps the edits.
                                    dialog.dismiss();
                                    finish();
                                }
                            }).create();
        }

        abandonDialog.show();
    }

    public void showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = new com.cynefen.ui.dialog.StyledAlertDialog.Builder(
                    this)
                    .setMessage(R.string.text_delete_edited_data)
                    .setNegativeButton(R.string.text_cancel,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            })
                    .setPositiveButton(R.string.text_delete,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                    // Confirming hands off to presenter.showDone; the activity
                                    // does nothing else here.
                                    presenter.showDone();
                                }
                            }).create();
        }

        deleteDialog.show();
    }

}
