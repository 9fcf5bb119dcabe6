/*
 * Edits the free-text "other" section passed in by intent extra. onCreate picks the toolbar title
 * by whether the segment has an id, creates an OthersEditPresenter as the field validator with the
 * activity as its view, forwards text changes that stay within the length limit, and pre-fills the
 * existing lines. Submit passes the current text to the validator, and showOtherAt returns the
 * segment as the result and finishes. Back asks for confirmation only when the validator reports
 * isValid.
 */
package com.cynefen.ui.activity.career;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynefen.R;
import com.cynefen.mv_.model.dto.career.Others;
import com.cynefen.mv_.career.FieldValidator;
import com.cynefen.mv_.career.presenter.OthersEditPresenter;
import com.cynefen.mv_.view2.OthersView;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.dialog.StyledAlertDialog;
import com.cynefen.ui.widget.BusinessWordLengthWatchEditText;

public class CareerOtherEditActivity extends BaseActivity implements OthersView {

    @BindView(R.id.edt_hobby)
    BusinessWordLengthWatchEditText other;

    @BindView(R.id.btn_submit)
    Button mSubmitBtn;

    /**
     * Holds an OthersEditPresenter, which receives the text and is asked for isValid on back
     * press.
     */
    private FieldValidator validator;

    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_career_other_edit);

        ButterKnife.bind(this);

        // The extra must be present, since getId is called on it right away.
        Others.Segment segment = getIntent().getParcelableExtra("com.cynefen.ui.activity.career.CareerOtherEditActivity.EXTRA_OTHER");

        // An empty or null id takes the first branch and uses the hint string as the title; a
        // non-empty id uses the edit title.
        if (TextUtils.isEmpty(segment.getId())) {
            setupToolbar(getResources().getString(R.string.text_other_edittext_hint));
        } else {
            setToolbarTitleRes(R.string.text_edit_other_title);
        }

        validator = new OthersEditPresenter(this, this, segment);
        other.setOnTextChangeListener(new BusinessWordLengthWatchEditText.TextChangeListener() {
            @Override
            public void onTextChange(String content) {
                // Text over the limit is not forwarded, so the validator keeps the last value that
                // was within it.
                if (other.isWithinLimit()) {
                    validator.setFieldValue(content);
                }
            }
        });

        // The content lines are joined with newlines, e.g. ["a","b"] becomes "a\nb", and the
        // cursor is placed at the end.
        if (segment.getContent() != null) {
            other.setText(TextUtils.join("\n", segment.getContent()));
            other.getEdtitText().setSelection(other.getText().length());
        }

        mSubmitBtn.setEnabled(true);
    }

    /**
     * Only passes the current text to the validator; a successful save comes back through
     * showOtherAt.
     */
    @OnClick(R.id.btn_submit)
    void submitOtherContent() {
        validator.showFieldError(other.getText());
    }

    @Override
    public void showOtherAt(Others.Segment segment, int resultCode) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent();

        // Uses the same key as the input extra, so the caller reads the result the same way.
        bundle.putParcelable("com.cynefen.ui.activity.career.CareerOtherEditActivity.EXTRA_OTHER", segment);
        intent.putExtras(bundle);
        setResult(resultCode, intent);
        finish();
    }

    @Override
    public void setOther(String content) {
        // The given content is only shown as a toast.
        showToast(content);
    }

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
        // When isValid is true, the abandon dialog is shown; otherwise the screen closes at once.
        if (validator.isValid()) {
            showAbandonDialog();
        } else {
            finish();
        }
    }

    /**
     * Built once and reused; abandon dismisses and then finishes without saving.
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
    public String getPageName() {
        return getString(R.string.stat_page_career_edit_other);
    }
}
