/*
 * Screen for creating or editing one works entry. A Works.Segment taken from the intent (null
 * means a new entry) is passed to a WorksPresenter. As the user edits the name, subtitle, details,
 * date and images, each change is forwarded to that presenter. The presenter calls back through
 * the WorksView methods here to fill the fields, enable or disable submit, show a toast, or finish
 * with a result. editDirty records user edits so that pressing back asks before discarding them.
 */
package com.cynefen.ui.activity.career;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynefen.R;
import com.cynefen.data.common.Image;
import com.cynefen.career.ContentConverter;
import com.cynefen.mv_.model.dto.career.Works;
import com.cynefen.mv_.career.KeywordView;
import com.cynefen.mv_.career.presenter.WorksPresenter;
import com.cynefen.mv_.view2.WorksView;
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

public class CareerWorksEditActivity extends BaseActivity implements WorksView {
    @BindView(R.id.cil_time)
    CareerInfoLayout mTimeCILayout;
    @BindView(R.id.cil_work_name)
    CareerInfoLayout mWorkNameCILayout;
    @BindView(R.id.cil_subtitle)
    CareerInfoLayout    mSubTitleCILayout;
    @BindView(R.id.cil_work_details)
    CareerInfoMultiLineLayout mDetailsCILayout;

    @BindView(R.id.iag_attachment)
    ImageAttachmentGallery mIagGallery;

    @BindView(R.id.btn_submit)
    Button                 mSubmitBtn;
    @BindView(R.id.btn_submit_delete)
    Button                 mDeleteBtn;

    private Dialog  deleteDialog;
    private Dialog  abandonDialog;
    /**
     * Set to true by each text watcher and by both date callbacks, and read by onBackPressed to
     * decide whether to ask before leaving.
     */
    boolean editDirty;

    private KeywordView presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_career_personal_design_work_edit);
        ButterKnife.bind(this);
        // The same extra key is used at 307 to return the saved segment, so the caller reads its
        // result under the key it sent.
        Works.Segment work = getIntent()
                .getParcelableExtra("com.cynefen.ui.activity.career.CareerWorksEditActivity.EXTRA_WORKS");
        if (work == null) {
            editDirty = false;
            setupToolbar(getResources().getString(R.string.text_create_work));
        } else {
            setupToolbar(getResources().getString(R.string.text_edit_work));
            // For an existing entry the submit button is enabled at once; a new entry leaves it in
            // the layout's state.
            showContentView();
            mDeleteBtn.setText(getResources().getString(R.string.text_delete_work));
        }

        // The gallery receives the activity so its pickers can return results here;
        // onActivityResult forwards them back to it.
        mIagGallery.setActivity(this);

        presenter = new WorksPresenter(this, this, work);
        mIagGallery.setOnDataChangedListener(new ImageAttachmentGallery.OnDataChangedListener() {
            @Override
            public void onDataChanged(List<Image> images) {
                // Passes a copy of the gallery's list, so the presenter does not hold the
                // gallery's own list object.
                presenter.showImages(new ArrayList(images));
            }
        });
        mIagGallery.setOnRemoteImageDeletedListener(new ImageAttachmentGallery.OnRemoteImageDeletedListener() {
            @Override
            public void onRemoteImageDeleted(Image image) {
                presenter.showImage(image);
            }
        });

        //Implementation of modify relative listeners
        //Modify name field
        mWorkNameCILayout.getEditText().setFilters(new InputFilter[]{new MaxLengthFilter(100)});

        // Each change sets editDirty and passes the full current name, not only the edited part.
        mWorkNameCILayout.addTextWatcher(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    editDirty = true;
                    String name = s.toString();
                    presenter.showKeyword(name);
                }

            }
        });

        // The subtitle has the same 100 character cap as the name; its watcher reports the whole
        // text to removeKeyword.
        mSubTitleCILayout.getEditText().setFilters(new InputFilter[]{new MaxLengthFilter(100)});
        mSubTitleCILayout.addTextWatcher(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    editDirty = true;
                    String subtitle = s.toString();
                    presenter.removeKeyword(subtitle);
                }
            }
        });

        // Details allow up to 1000 characters and are split into lines by ContentConverter.toLines
        // before they reach the presenter; showDetails joins them back with fromLines.
        mDetailsCILayout.getEditText().setFilters(new InputFilter[]{new MaxLengthFilter(1000)});
        mDetailsCILayout.addTextWatcher(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    editDirty = true;
                    presenter.showKeywordList(ContentConverter.toLines(s.toString()));
                }
            }
        });
    }

    /**
     * Submit only hands control to the presenter, which reads the fields through the getters
     * below.
     */
    @OnClick(R.id.btn_submit) void postWorks() {
        presenter.showKeywords();
    }

    @OnClick(R.id.btn_submit_delete)
    void deleteWork(){
        showDeleteConfirm();
    }

    public void showDeleteConfirm() {
        // The dialog is built on first use and then reused, so its listeners are created once.
        if (deleteDialog == null) {
            deleteDialog = new StyledAlertDialog.Builder(this)
                    .setMessage(R.string.text_delete_edited_data)
                    .setNegativeButton(R.string.text_cancel,new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog,int which){
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(R.string.text_delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,int which){
                            dialog.dismiss();
                            // Only the positive button reaches the presenter; cancel just closes
                            // the dialog.
                            presenter.hideKeywords();
                        }
                    })
                    .create();
        }
        deleteDialog.show();
    }

    @OnClick(R.id.cil_time) void chooseTime() {
        // The picker opens at the current time, hides the day and caps the date at now, so only a
        // past or current year and month can be chosen.
        new DatePickerDialog.Builder(CareerWorksEditActivity.this)
                .setInitialDate(DateUtils.currentMillis())
                .setTitleRes(R.string.text_time)
                .setHideDay(true)
                .setMaxDate(DateUtils.currentMillis())
                .setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(long date) {
                        editDirty = true;
                        presenter.showId(date);
                    }
                    @Override
                    public void onCleared() {
                        editDirty = true;
                        // Clearing sends null, which removeWork shows as the please-select text
                        // instead of a date.
                        presenter.showId(null);
                    }
                }).create().show();
    }

    @Override
    public void removeWork(Long date) {
        // Renders the time row: a millisecond value is formatted as year and month, for example
        // "yyyy 年 M 月" gives the year, then 年, the month without a leading zero, then 月. A null
        // value shows the placeholder string.
        String dateText;
        if (date != null) {
            dateText = com.cynefen.utils.DateUtils.formatOrEmpty(date, "yyyy 年 M 月");
        } else {
            dateText = getString(R.string.text_please_select);
        }
        mTimeCILayout.setText(dateText);
    }

    public void showWorkName(String keyword) {
        mWorkNameCILayout.setText(keyword);
        // The caret is moved to the end of the name only when text was set, so the user keeps
        // typing after the existing name.
        if (keyword != null) {
            mWorkNameCILayout.getEditText().setSelection(mWorkNameCILayout.getEditText().length());
        }
    }

    public void showSubTitle(String title) {
        mSubTitleCILayout.setText(title);
    }

    public void showDetails(List<String> images) {
        mDetailsCILayout.setText(ContentConverter.fromLines(images));
    }

    @Override
    public void showWorkAt(Works.Segment work, int result) {
        // The segment goes back under the same extra key that onCreate reads, with the result code
        // chosen by the presenter. finish then closes the screen.
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        bundle.putParcelable("com.cynefen.ui.activity.career.CareerWorksEditActivity.EXTRA_WORKS", work);
        intent.putExtras(bundle);
        setResult(result, intent);
        finish();
    }

    @Override
    public void setWorkTitle(String title) {
        showToast(title);
    }

    @Override
    public void onWorkSave() {
        // Hides the delete button.
        mDeleteBtn.setVisibility(View.GONE);
    }


    @Override
    public void showWork(Works.Segment work) {
        // Fills every field from the segment: the start date into the time row, the content lines
        // into details, then the subtitle, title and images.
        removeWork(work.getStartDate());
        showDetails(work.getContent());
        showSubTitle(work.getSubtitle());
        showWorkName(work.getTitle());
        showImages(work.getImages());
    }

    public void showImages(List<Image> images) {
        mIagGallery.setImages(images);
    }

    @Override
    public String getWorkTitle() {
        // Reads the name field; getWorkContent reads the subtitle field and getWorkUrl reads the
        // details field.
        return mWorkNameCILayout.getText().toString();
    }

    @Override
    public String getWorkContent() {
        return mSubTitleCILayout.getText().toString();
    }

    @Override
    public String getWorkUrl() {
        return mDetailsCILayout.getText().toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to the gallery, and super is not called.
        mIagGallery.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showLoadingView() {
        // Disables submit while the presenter is busy, which blocks a second submission until
        // showContentView enables it again.
        mSubmitBtn.setEnabled(false);
    }

    @Override
    public void showContentView() {
        mSubmitBtn.setEnabled(true);
    }

    @Override
    public void onBackPressed() {
        // With no edits recorded, back closes the screen at once; otherwise the abandon dialog
        // decides.
        if (editDirty) {
            showAbandonConfirm();
        } else {
            finish();
        }
    }

    public void showAbandonConfirm() {
        // Built once and reused, like deleteDialog.
        if (abandonDialog == null) {
            abandonDialog = new StyledAlertDialog.Builder(this)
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
                            // Confirming abandon closes the screen without going through the
                            // presenter, so edits are dropped.
                            finish();
                        }
                    }).create();
        }
        abandonDialog.show();
    }

    @Override
    public String getPageName() {
        return getString(R.string.stat_page_career_edit_work);
    }
}
