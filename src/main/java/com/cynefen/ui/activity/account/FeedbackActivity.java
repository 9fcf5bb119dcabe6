/*
 * Feedback screen: after binding its two edit fields it creates a presenter and starts it. send
 * passes the typed email and content to the presenter, onRefresh clears both fields, and onDestroy
 * stops the presenter.
 */
package com.cynefen.ui.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.mv_.account.binding.FeedbackPresenter;
import com.cynefen.mv_.account.binding.impl.FeedbackPresenterImpl;
import com.cynefen.mv_.view.list.ItemListView;
import com.cynefen.ui.activity.BaseActivity;

public class FeedbackActivity extends BaseActivity implements ItemListView {

    private static final String TAG2 = FeedbackActivity.class.getSimpleName();

    @BindView(R.id.email)
    EditText email;

    private FeedbackPresenter presenter;

    @BindView(R.id.tv_content)
    EditText content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);
        // Views are bound before the presenter is built and started, so any callback it makes,
        // such as onRefresh, finds email and content set.
        ButterKnife.bind(this);
        presenter = new FeedbackPresenterImpl(this, this, this);
        presenter.start();
        setupToolbar(getString(R.string.text_feedback_title));
    }

    /**
     * The View parameter lets this serve as a click handler; the presenter gets both strings as
     * typed, possibly empty.
     */
    public void send(View v) {
        presenter.sendFeedback(email.getText().toString(), content.getText().toString());
    }

    @Override
    public String getPageName() {
        return getString(R.string.stat_page_feedback);
    }

    @Override
    public void onRefresh() {
        content.setText(null);
        email.setText(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.stop();
    }
}
