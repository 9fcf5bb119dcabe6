/*
 * Lets the user create or edit one honor entry, which arrives as an optional parcelable extra. Its
 * time, content lines and images are shown in the bound views, and user actions are forwarded to
 * an HonorsEditPresenter built with this activity as both context and view. Those actions are
 * picking a month, touching the details row, changing gallery images, submitting and confirming
 * deletion. The HonorsView methods below fill the fields, toggle the submit button and finish the
 * screen with a result. hasChanges decides whether back asks before leaving.
 */
package com.cynefen.ui.activity.career;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynefen.R;
import com.cynefen.data.common.Image;
import com.cynefen.mv_.career.PhotoSectionView;
import com.cynefen.mv_.career.presenter.HonorsEditPresenter;
import com.cynefen.mv_.model.dto.career.Honors;
import com.cynefen.mv_.view2.HonorsView;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.dialog.DatePickerDialog;
import com.cynefen.ui.dialog.StyledAlertDialog;
import com.cynefen.ui.view.career.CareerInfoLayout;
import com.cynefen.ui.view.career.CareerInfoMultiLineLayout;
import com.cynefen.ui.widget.career.ImageAttachmentGallery;
import com.cynefen.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class CareerHonorEditActivity extends BaseActivity implements HonorsView {

    @BindView(R.id.cil_details)
    CareerInfoMultiLineLayout mDetailsCILayout;

    @BindView(R.id.iag_attachment)
    ImageAttachmentGallery mIagGallery;

    @BindView(R.id.cil_time)
    CareerInfoLayout mTimeCILayout;

    @BindView(R.id.btn_submit)
    Button mSubmitBtn;

    @BindView(R.id.btn_submit_delete)
    Button mDeteleBtn;

    /**
     * Held as PhotoSectionView, so only that interface's methods are called on the
     * HonorsEditPresenter assigned in onCreate.
     */
    private PhotoSectionView presenter;
    /**
     * Both dialogs are built on first use and then reused for later shows.
     */
    private Dialog abandonDialog;
    private Dialog deleteDialog;
    /**
     * In this class only the date picker callbacks set this to true; onBackPressed reads it.
     */
    boolean hasChanges;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_career_honor_edit);
        // Binding must follow setContentView so the ids exist in the inflated layout; after it,
        // the bound fields used below are non-null.
        ButterKnife.bind(this);

        // A null extra means a new honor is being created; showHonorAt uses the same key to send
        // the finished segment back.
        Honors.Segment honor = getIntent().getParcelableExtra("com.cynefen.ui.activity.career.CareerHonorEditActivity.EXTRA_HONOR");
        if (honor == null) {
            hasChanges = false;
            setupToolbar(getResources().getString(R.string.text_create_honor));
        } else {
            setupToolbar(getResources().getString(R.string.text_edit_honor));
            // In edit mode submit starts enabled; in create mode this is skipped and the button
            // keeps the state the layout gives it.
            showContentView();
            mDeteleBtn.setText(getResources().getString(R.string.text_delete_honor));
        }
        mIagGallery.setActivity(this);
        // honor is null here in create mode.
        presenter = new HonorsEditPresenter(this, this, honor);
        mIagGallery.setOnDataChangedListener(new ImageAttachmentGallery.OnDataChangedListener() {
            @Override
            public void onDataChanged(List<Image> allImages) {
                // A new list is passed, so the presenter receives its own list rather than the
                // gallery's.
                presenter.showPhotos(new ArrayList<Image>(allImages));
            }
        });
        mIagGallery.setOnRemoteImageDeletedListener(new ImageAttachmentGallery.OnRemoteImageDeletedListener() {
            @Override
            public void onRemoteImageDeleted(Image image) {
                presenter.showPhoto(image);
            }
        });
        mDetailsCILayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.showPhotoEmpty();
            }
        });
        // Called only after every listener above is attached.
        presenter.showLoading();

    }

    @OnClick(R.id.cil_time)
    void chooseTime() {
        // The picker starts at the current time, cannot go past it and hides the day, so the user
        // picks a month and year.
        new DatePickerDialog.Builder(this)
                .setInitialDate(Long.valueOf(DateUtils.currentMillis()))
                .setTitleRes(R.string.text_time)
                .setMaxDate(DateUtils.currentMillis())
                .setHideDay(true)
                .setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(long millis) {
                        presenter.showPhotoId(Long.valueOf(millis));
                        hasChanges = true;
                    }

                    @Override
                    public void onCleared() {
                        // Clearing sends null instead of a time; both picking and clearing count
                        // as a change.
                        presenter.showPhotoId(null);
                        hasChanges = true;
                    }
                })
                .create()
                .show();
    }

    @Override
    public void removeHonor(Long startAt) {
        // A non-null time becomes a four-digit year and an unpadded month, each followed by its
        // marker; null shows the please-select prompt.
        String formattedDate = startAt != null ? DateUtils.formatOrEmpty(startAt, "yyyy 年 M 月") : getString(R.string.text_please_select);
        mTimeCILayout.setText(formattedDate);
    }

    @Override
    public void showHonorTags(List<String> tags) {
        // An empty list leaves the details row's previous text unchanged; tags must not be null.
        if (tags.size() > 0) {
            String wholeTags = "";
            // Items are joined with newlines but none is added after the last, so ["a", "b"]
            // becomes "a\nb".
            for (int index = 0; index < tags.size(); index++) {
                wholeTags += tags.get(index);
                if (index != tags.size() - 1) {
                    wholeTags += "\n";
                }
            }
            mDetailsCILayout.setText(wholeTags);
        }
    }

    @Override
    public void showHonor(Honors.Segment honor) {
        // Fills the time, content and images from one segment; honor must be non-null.
        removeHonor(honor.getStartDate());
        showHonorTags(honor.getContent());
        showImages(honor.getImages());
    }

    public void showImages(List<Image> images) {
        mIagGallery.setImages(images);
    }

    @Override
    public void setHonorTitle(String startAt) {
        // The content editor is opened with startActivity, so no result from it comes back through
        // onActivityResult.
        Intent intent = new Intent(this, EditCareerHonorContentActivity.class);
        intent.putExtra("com.cynefen.ui.activity.career.EditCareerHonorContentActivity.Companion.EXTRA_HONOR_CONTENT", startAt);
        startActivity(intent);
    }

    @OnClick(R.id.btn_submit)
    void postHonor() {
        // Submission goes through the presenter; showLoadingView and showContentView set the
        // button's enabled state.
        presenter.showPhotoPicker();
    }

    @OnClick(R.id.btn_submit_delete)
    void deleteSkill() {
        // Deletion reaches the presenter only after the user confirms in the dialog.
        showDeleteDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the gallery whatever its request code.
        mIagGallery.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showHonorAt(Honors.Segment honor, int resultCode) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        // Uses the same key that onCreate reads, so the caller can read the returned segment under
        // that key.
        bundle.putParcelable("com.cynefen.ui.activity.career.CareerHonorEditActivity.EXTRA_HONOR", honor);
        intent.putExtras(bundle);
        setResult(resultCode, intent);
        finish();
    }

    @Override
    public void onHonorSave() {
        mDeteleBtn.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingView() {
        // Keeping submit disabled while loading stops another submission until showContentView
        // enables it again.
        mSubmitBtn.setEnabled(false);
    }

    @Override
    public void showContentView() {
        mSubmitBtn.setEnabled(true);
    }

    @Override
    public void onBackPressed() {
        // Without changes, back closes the screen at once and shows no dialog.
        if (hasChanges) {
            showAbandonDialog();
        } else {
            finish();
        }
    }

    public void showAbandonDialog() {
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
                            // Only the positive button closes the screen, and it dismisses the
                            // dialog first.
                            finish();
                        }
                    })
                    .create();
        }
        abandonDialog.show();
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
                            // Confirming hands deletion to the presenter; this handler itself does
                            // not close the screen.
                            presenter.hidePhotos();
                        }
                    })
                    .create();
        }
        deleteDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is called after the activity's own teardown has run.
        presenter.hideLoading();
    }


    @Override
    public String getPageName() {
        return getString(R.string.stat_page_career_edit_honor);
    }
}
