/*
 * Screen for writing an evaluation of another user whose id and name arrive as intent extras. The
 * name fills the toolbar title. Text edits reach a CreateEvaluationPresenter only while within the
 * input's limit, and submit passes the id and current text to it. The presenter drives the screen
 * back through loadContacts and clearContacts, which disable and enable submit, and through
 * retryLoad, which returns the id with RESULT_OK and closes.
 */
package com.cynefen.ui.activity.connection;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynefen.R;
import com.cynefen.mv_.connection.view.ShareTextView;
import com.cynefen.mv_.chat.presenter.CreateEvaluationPresenter;
import com.cynefen.mv_.connection.ui.ContactView;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.widget.OnTextChangeListener;
import com.cynefen.ui.widget.WordLengthWatchEditText;

public class CreateEvaluationsActivity extends BaseActivity implements ContactView {

    private ShareTextView presenter;

    private String targetId;
    private String targetName;
    @BindView(R.id.edt_evaluations)
    WordLengthWatchEditText mEvaluations;
    @BindView(R.id.btn_submit)
    Button mSubmitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_evaluations);
        ButterKnife.bind(this);
        targetId = getIntent().getStringExtra("com.cynefen.ui.activity.connection.CreateEvaluations.EXTRA_ID");
        targetName = getIntent().getStringExtra("com.cynefen.ui.activity.connection.CreateEvaluations.EXTRA_NAME");
        // The title format takes the target's name as its argument.
        setupToolbar(String.format(getResources().getString(R.string.text_create_evaluations_title), targetName));
        presenter = new CreateEvaluationPresenter(this,this);
        mEvaluations.setOnTextChangeListener(new OnTextChangeListener() {
            @Override
            public void onTextChanged(String text) {
                // Edits that leave the text over the limit are not forwarded.
                if (mEvaluations.isWithinLimit()) {
                    presenter.showText(text);
                }
            }
        });
    }

    @OnClick(R.id.btn_submit)
    void postContent() {
        // Sends the current text with no limit check of its own.
        presenter.showTextWithTitle(targetId, mEvaluations.getText());
    }

    @Override
    public String getPageName() {
        return getResources().getString(R.string.stat_page_add_evaluation);
    }

    @Override
    public void loadContacts() {
        mSubmitBtn.setEnabled(false);
    }

    @Override
    public void clearContacts() {
        mSubmitBtn.setEnabled(true);
    }

    @Override
    public void retryLoad() {
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        // The id goes back under the same key it arrived with, as a CharSequence.
        bundle.putCharSequence("com.cynefen.ui.activity.connection.CreateEvaluations.EXTRA_ID", targetId);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
