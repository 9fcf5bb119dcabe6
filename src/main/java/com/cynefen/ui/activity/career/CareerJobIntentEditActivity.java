/*
 * Edits the job-objective segment passed in by intent extra. onCreate fills the views from the
 * segment, then creates an ObjectiveEditPresenter with the activity as its view, and only after
 * that attaches listeners that set `edited` and forward the seeking toggle and title text to the
 * presenter. Submit hands off to the presenter; the ObjectiveView methods below are how it reports
 * back. showObjectiveAt returns the segment as the result and finishes, and showLoadingView and
 * showContentView toggle the submit button. Back asks for confirmation only once something was
 * edited.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynefen.R;
import com.cynefen.mv_.model.dto.career.Objective;
import com.cynefen.mv_.career.TextSectionView;
import com.cynefen.mv_.career.presenter.ObjectiveEditPresenter;
import com.cynefen.mv_.view2.ObjectiveView;
import com.cynefen.text2.MaxLengthFilter;
import com.cynefen.text2.SimpleTextWatcher;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.activity.city.CityPickerActivity;
import com.cynefen.ui.activity.intention.ChooseIntentionActivity;
import com.cynefen.ui.dialog.StyledAlertDialog;
import com.cynefen.ui.view.career.CareerInfoLayout;

public class CareerJobIntentEditActivity extends BaseActivity implements ObjectiveView {

    @BindView(R.id.ll_seeking_job)
    LinearLayout mSeekingJobView;

    @BindView(R.id.btn_submit)
    Button mSubmitBtn;

    @BindView(R.id.cil_job_title)
    CareerInfoLayout mJobTileCILayout;

    @BindView(R.id.cb_choose_seeking)
    CheckBox mSeekingCheckBox;

    @BindView(R.id.cb_choose_intern)
    CheckBox mJobKindInternCheckBox;

    @BindView(R.id.cil_job_kind)
    CareerInfoLayout mJobKindCILayout;

    @BindView(R.id.cil_intent_job_type)
    CareerInfoLayout mJobTypeCILayout;

    @BindView(R.id.cb_choose_full)
    CheckBox mJobKindFullCheckBox;

    @BindView(R.id.cil_address)
    CareerInfoLayout mAddressCILayout;

    /**
     * Built on first use in showAbandonDialog and reused afterwards.
     */
    private Dialog dialog;
    /**
     * Holds an ObjectiveEditPresenter; it stays null until after bindSegment runs.
     */
    private TextSectionView presenter;

    /**
     * Set by every user interaction below and never reset; onBackPressed uses it to choose between
     * the abandon dialog and a plain finish.
     */
    boolean edited = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_career_job_intent);
        setToolbarTitleRes(R.string.text_edit_objective);

        // Must follow setContentView, because the binder looks views up in the inflated layout,
        // and must precede any field use.
        ButterKnife.bind(this);

        // The extra must be present, since bindSegment calls methods on the segment right away.
        Objective.Segment segment = getIntent().getParcelableExtra("com.cynefen.ui.activity.career.CareerJobIntentEditActivity.EXTRA_OBJECTIVE");
        mJobTileCILayout.getEditText().setFilters(new InputFilter[]{new MaxLengthFilter(20)});
        // Runs before the listeners exist, so filling the title does not set `edited` or reach the
        // presenter, which is still null here.
        bindSegment(segment);

        // Submit starts enabled. The presenter can disable it later through showLoadingView.
        showContentView();

        presenter = new ObjectiveEditPresenter(this, this, segment);

        presenter.showLoading();

        // The whole row acts as a toggle: it reads the checkbox's current state and flips it. For
        // example, an unchecked box becomes checked, the presenter is enabled, and the fields
        // become active.
        mSeekingJobView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edited = true;
                if (!mSeekingCheckBox.isChecked()) {
                    presenter.setEnabled(true);
                    mSeekingCheckBox.setChecked(true);
                    setJobFieldsActive(true);
                } else {
                    presenter.setEnabled(false);
                    mSeekingCheckBox.setChecked(false);
                    setJobFieldsActive(false);
                }
            }
        });

        // A CheckBox has already toggled itself when onClick fires, so isChecked here gives the
        // new state.
        mSeekingCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edited = true;
                if (mSeekingCheckBox.isChecked()) {
                    setJobFieldsActive(true);
                    presenter.setEnabled(true);
                } else {
                    setJobFieldsActive(false);
                    presenter.setEnabled(false);
                }
            }
        });

        // The job-kind boxes only set `edited`; the presenter reads their state through
        // isObjectiveValid and isObjectiveEmpty.
        mJobKindFullCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edited = true;
            }
        });

        mJobKindInternCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edited = true;
            }
        });

        // Fires on every change, including each keystroke, and passes the full current text to the
        // presenter.
        mJobTileCILayout.addTextWatcher(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                edited = true;
                presenter.showText(s);
            }
        });
    }

    /**
     * Switches the four info layouts and both job-kind checkboxes together to the given state.
     */
    private void setJobFieldsActive(boolean active) {
        if (active) {
            mJobTileCILayout.setActive(active);
            mJobTypeCILayout.setActive(active);
            mAddressCILayout.setActive(active);
            mJobKindCILayout.setActive(active);
            mJobKindFullCheckBox.setEnabled(active);
            mJobKindInternCheckBox.setEnabled(active);
        } else {
            mJobTileCILayout.setActive(active);
            mJobTypeCILayout.setActive(active);
            mAddressCILayout.setActive(active);
            mJobKindCILayout.setActive(active);
            mJobKindFullCheckBox.setEnabled(active);
            mJobKindInternCheckBox.setEnabled(active);
        }
    }

    private void bindSegment(Objective.Segment segment) {
        // "0" marks a user who is currently seeking a job
        if ("0".equals(segment.getSeekJobStatus())) {
            // Any other status, including null, takes the else branch, because "0".equals(null) is
            // false.
            setJobFieldsActive(true);
            mSeekingCheckBox.setChecked(true);
        } else {
            setJobFieldsActive(false);
            mSeekingCheckBox.setChecked(false);
        }

        // A null list leaves both boxes as the layout set them. Labels that match neither case are
        // ignored, and boxes are only ever checked here, never cleared.
        if (segment.getJobKind() != null) {
            for (String jobKind : segment.getJobKind()) {
                switch (jobKind) {
                    case "全职":
                        mJobKindFullCheckBox.setChecked(true);
                        break;
                    case "实习":
                        mJobKindInternCheckBox.setChecked(true);
                        break;
                }
            }
        }
        // With a null city or an empty name, the no-condition text is shown; setObjective writes
        // it into the address layout.
        setObjective(segment.getCity() == null || TextUtils.isEmpty(segment.getCity().getName()) ? getString(R.string.text_select_no_condition) : segment.getCity().getName());


        mJobTileCILayout.setText(segment.getJobTitle());
        mJobTypeCILayout.setText(!TextUtils.isEmpty(segment.getIntentionName()) ? segment.getIntentionName() : getString(R.string.text_select_no_condition));
        // Puts the cursor after the prefilled title; this is skipped when the title is null.
        if (segment.getJobTitle() != null) {
            mJobTileCILayout.getEditText().setSelection(mJobTileCILayout.getEditText().length());
        }
    }

    /**
     * Opening the picker alone counts as an edit. It is started with startActivity, so this
     * activity gets no result back from it.
     */
    @OnClick(R.id.cil_address)
    void chooseCity() {
        edited = true;
        Intent intent = new Intent(this, CityPickerActivity.class);
        intent.putExtra("com.cynefen.ui.activity.city.CityPickerActivity.EXTRA_CITY_ANY", true);
        intent.putExtra("com.cynefen.ui.activity.city.CityPickerActivity.EXTRA_DISTRICT_ANY", true);
        startActivity(intent);
    }

    /**
     * Same pattern as chooseCity. The extras allow an "any" choice and set the picker's title.
     */
    @OnClick(R.id.cil_intent_job_type)
    void chooseJobType() {
        edited = true;
        Intent intimentIntent = new Intent(this, ChooseIntentionActivity.class);
        intimentIntent.putExtra("com.cynefen.ui.activity.job.ChooseIntentionActivity.EXTRA_PICK_INTENTION_WITH_ANY", true);
        intimentIntent.putExtra("com.cynefen.ui.activity.job.ChooseIntentionActivity.EXTRA_PICK_INTENTION_TITLE", getString(R.string.text_jobs_intention));
        startActivity(intimentIntent);
    }


    /**
     * Only hands off to the presenter; a successful save comes back through showObjectiveAt.
     */
    @OnClick(R.id.btn_submit)
    void submit() {
        presenter.showTextError();
    }

    /**
     * Writes into the address layout; bindSegment uses it for the city text.
     */
    @Override
    public void setObjective(String value) {
        mAddressCILayout.setText(value);
    }

    /**
     * Shows the error text inside the job-type layout.
     */
    @Override
    public void showObjectiveError(String error) {
        mJobTypeCILayout.setText(error);
    }

    /**
     * Returns the segment under the same extra key used for input, so the caller can read it the
     * same way, then closes the screen.
     */
    @Override
    public void showObjectiveAt(Objective.Segment segment, int resultCode) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        bundle.putParcelable("com.cynefen.ui.activity.career.CareerJobIntentEditActivity.EXTRA_OBJECTIVE", segment);

        intent.putExtras(bundle);
        setResult(resultCode, intent);
        finish();
    }

    /**
     * Reports whether the full-time box is checked.
     */
    @Override
    public boolean isObjectiveValid() {
        return mJobKindFullCheckBox.isChecked();
    }

    /**
     * Reports whether the intern box is checked.
     */
    @Override
    public boolean isObjectiveEmpty() {
        return mJobKindInternCheckBox.isChecked();
    }

    /**
     * Disables submit while the presenter is busy, which blocks a repeat submission.
     */
    @Override
    public void showLoadingView() {
        mSubmitBtn.setEnabled(false);
    }

    @Override
    public void showContentView() {
        mSubmitBtn.setEnabled(true);
    }

    @Override
    public void onBackPressed() {
        if (edited) {
            showAbandonDialog();
        } else {
            finish();
        }
    }

    /**
     * Cancel only dismisses and keeps the screen open; abandon dismisses and then finishes without
     * saving.
     */
    public void showAbandonDialog() {
        if (dialog == null) {
            dialog = new StyledAlertDialog.Builder(this)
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
                            finish();
                        }
                    })
                    .create();
        }
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is told to stop loading after the activity has been torn down.
        presenter.hideLoading();
    }

    @Override
    public String getPageName() {
        return getString(R.string.stat_page_career_edit_objective);
    }
}
