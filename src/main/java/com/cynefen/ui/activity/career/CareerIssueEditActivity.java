/*
 * Screen for creating or editing one career issue. onCreate reads an optional Issues.Segment
 * extra, titles the toolbar for create or edit, and hands the segment to an IssuesEditPresenter,
 * which then drives the form through the IssuesView callbacks. Those callbacks append single-line
 * or multi-line rows to formContainer, tagged by field key so getIssueText can read the values
 * back. They also fill the image gallery, toggle the submit button and finally return the edited
 * segment as the activity result. Typing into any row sets isDirty, which makes a back press ask
 * before discarding, and gallery changes and button clicks are forwarded to the presenter.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import carbon.widget.LinearLayout;

import com.cynefen.R;
import com.cynefen.data.common.Image;
import com.cynefen.text2.MaxLengthFilter;
import com.cynefen.text2.SimpleTextWatcher;
import com.cynefen.mv_.career.presenter.IssuesEditPresenter;
import com.cynefen.mv_.career.ImageSectionView;
import com.cynefen.mv_.view2.IssuesView;
import com.cynefen.mv_.model.dto.career.IssueField;
import com.cynefen.mv_.model.dto.career.Issues;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.dialog.StyledAlertDialog;
import com.cynefen.ui.view.career.CareerInfoLayout;
import com.cynefen.ui.view.career.CareerInfoMultiLineLayout;
import com.cynefen.ui.widget.career.ImageAttachmentGallery;

import java.util.ArrayList;
import java.util.List;

public class CareerIssueEditActivity extends BaseActivity implements IssuesView {

    @BindView(R.id.ll_form_container)
    LinearLayout formContainer;
    @BindView(R.id.cil_issue_type)
    CareerInfoLayout mIssueTypeCILayout;

    @BindView(R.id.iag_attachment)
    ImageAttachmentGallery mIagGallery;

    @BindView(R.id.btn_submit_delete)
    Button mDeleteBtn;

    @BindView(R.id.btn_submit)
    Button mSubmitBtn;


    private Dialog abandonDialog;
    private Dialog deleteDialog;


    // set once the user has typed into any form field
    boolean isDirty;

    private ImageSectionView presenter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_career_issue_edit);
        // Must follow setContentView so the bound views exist; from here on every field marked
        // with BindView is set.
        ButterKnife.bind(this);

        // A null segment means a new issue is being created; the same extra key carries the
        // segment back out in showIssueAt.
        Issues.Segment issue = getIntent()
                .getParcelableExtra("com.cynefen.ui.activity.career.CareerIssueEditActivity.EXTRA_ISSUE");
        if (issue == null) {
            setupToolbar(getResources().getString(R.string.text_create_issue));
        } else {
            setupToolbar(getResources().getString(R.string.text_edit_issue));
        }
        mDeleteBtn.setText(getResources().getString(R.string.text_delete_issue));

        mIagGallery.setActivity(this);

        presenter = new IssuesEditPresenter(this,this,issue);


        mIagGallery.setOnDataChangedListener(new ImageAttachmentGallery.OnDataChangedListener() {
            @Override
            public void onDataChanged(List<Image> images) {
                // Passes a copy, so the presenter holds a list separate from the one the gallery
                // handed over.
                presenter.showImages(new ArrayList<>(images));
            }
        });
        mIagGallery.setOnRemoteImageDeletedListener(new ImageAttachmentGallery.OnRemoteImageDeletedListener() {
            @Override
            public void onRemoteImageDeleted(Image image) {
                presenter.showImage(image);
            }
        });

        presenter.showLoading();

        // Enables the submit button; showLoadingView disables it again.
        showContentView();

        // Resets the flag at the end of setup so the form starts out clean; any text watcher that
        // fired earlier in onCreate no longer counts.
        isDirty = false;
    }

    @Override
    public void showIssueAt(Issues.Segment segment, int resultCode) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        bundle.putParcelable("com.cynefen.ui.activity.career.CareerIssueEditActivity.EXTRA_ISSUE", segment);
        intent.putExtras(bundle);
        setResult(resultCode, intent);
        finish();
    }

    @Override
    public void setIssueTitle(String message) {
        showToast(message);
    }

    @Override
    public void onIssueSave() {
        // Nothing in this class makes the delete button visible again after this.
        mDeleteBtn.setVisibility(View.GONE);
    }

    @Override
    public void showIssueImages(List<Image> images) {
        mIagGallery.setImages(images);
    }

    @Override
    public void addIssueField(IssueField field) {
        // Inflated with no parent, so layout params are set explicitly below: full width, and the
        // default row height from resources.
        CareerInfoLayout layout = (CareerInfoLayout) getLayoutInflater().inflate(R.layout.include_default_cil, null);
        layout.setName(field.getText());
        // Replaces any existing input filters with a single length cap taken from the field.
        layout.getEditText().setFilters(new InputFilter[]{new MaxLengthFilter(field.getMaxLength())});
        layout.getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Any text change marks the form dirty, including one that leaves the field empty;
                // only onCreate ever clears the flag.
                if (editable != null) {
                    isDirty = true;
                }
            }
        });
        layout.setHint(field.getTips());
        layout.setText(field.getValue());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.career_info_layout_default_height)));
        // the field key is used as tag to read the value back in getFieldValue
        layout.setTag(field.getKey());
        if (field.getRequired()) {
            layout.setHasStar(true);
        }
        formContainer.addView(layout);
    }

    @Override
    public void removeIssueField(IssueField field) {
        // Builds the multi-line variant of a row from the same field data, using the taller
        // multi-line default height; it is tagged, starred and appended exactly like the rows from
        // addIssueField.
        CareerInfoMultiLineLayout layout = (CareerInfoMultiLineLayout) getLayoutInflater()
                .inflate(R.layout.include_default_ciml, null);
        layout.setName(field.getText());
        layout.getEditText().setFilters(new InputFilter[]{new MaxLengthFilter(field.getMaxLength())});
        layout.getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    isDirty = true;
                }
            }
        });
        layout.setHint(field.getTips());
        layout.setText(field.getValue());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.career_info_layout_multiline_default_height)));
        layout.setTag(field.getKey());
        if (field.getRequired()) {
            layout.setHasStar(true);
        }
        formContainer.addView(layout);
    }

    @Override
    public void onIssueDelete() {
        // Removes every row added so far, so later add calls start from an empty form.
        formContainer.removeAllViews();
    }

    @Override
    public void setIssueContent(String subcategory) {
        Intent intent = new Intent(this, ChooseIssueTypeActivity.class);
        // The subcategory extra is added only when non-empty, so for null or "" the chooser
        // receives no extra at all.
        if (!TextUtils.isEmpty(subcategory)) {
            intent.putExtra("com.cynefen.ui.activity.career.ChooseIssueTypeActivity.Companion.EXTRA_ISSUE_SUBCATEGORY",
                    subcategory);
        }
        // Started without a request code, so the chooser returns no result through
        // onActivityResult.
        startActivity(intent);
    }

    @Override
    public void showIssueError(String issueType) {
        mIssueTypeCILayout.setText(issueType);
    }

    @Override
    public String getIssueText(String key) {
        // Matches rows by the key set as their tag when they were added. The first match of either
        // layout type wins, and null means no row carries that key.
        for (View view : formContainer.findViewsWithTag(key)) {
            if (view instanceof CareerInfoLayout) {
                return ((CareerInfoLayout) view).getEditText().getText().toString();
            }
            if (view instanceof CareerInfoMultiLineLayout) {
                return ((CareerInfoMultiLineLayout) view).getEditText().getText().toString();
            }
        }
        return null;
    }

    @OnClick(R.id.btn_submit)
    void postSkill() {
        // Submit goes straight to the presenter, while delete first asks for confirmation.
        presenter.showImagePicker();
    }

    @OnClick(R.id.btn_submit_delete)
    void deleteSkill() {
        showDeleteDialog();
    }

    public void showDeleteDialog() {
        // The dialog is built on first use and reused afterwards; only the positive button reaches
        // the presenter, and cancel just dismisses.
        if (deleteDialog == null) {
            deleteDialog = new StyledAlertDialog.Builder(this).setMessage(R.string.text_delete_edited_data)
                    .setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setPositiveButton(R.string.text_delete, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    presenter.hideImages();
                }
            }).create();
        }
        deleteDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is routed to the gallery without checking requestCode; this activity
        // handles none itself.
        mIagGallery.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showLoadingView() {
        // Paired with showContentView, so the submit button can be switched off and on through the
        // view interface.
        mSubmitBtn.setEnabled(false);
    }

    @Override
    public void showContentView() {
        mSubmitBtn.setEnabled(true);
    }

    @Override
    public void onBackPressed() {
        // An untouched form closes at once; after any typing the user must confirm abandoning it.
        if (isDirty) {
            showAbandonDialog();
        } else {
            finish();
        }
    }

    public void showAbandonDialog() {
        // Built once and reused, like the delete dialog. Confirming finishes without calling
        // setResult, so the caller gets the default canceled result.
        if (abandonDialog == null) {
            abandonDialog = new StyledAlertDialog.Builder(this).setMessage(R.string.text_abandon_edited_data)
                    .setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setPositiveButton(R.string.text_abandon, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            }).create();
        }
        abandonDialog.show();
    }

    /**
     * Takes a View parameter, the signature a layout's onClick attribute requires; it only
     * forwards to the presenter.
     */
    public void changeIssueType(View view) {
        presenter.showImageEmpty();
    }

    @Override
    public String getPageName() {
        return getString(R.string.stat_page_career_edit_issue);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is called after the activity's own teardown in super.onDestroy.
        presenter.hideLoading();
    }
}
