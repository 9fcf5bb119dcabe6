/*
 * Screen for sending a connection request: the user picks a relation from a dropdown and edits a
 * prefilled message. onCreate binds the views, builds a RelationsPresenter, hands it the launching
 * intent and the initial message, and forwards every later edit. The presenter fills the dropdown
 * through showRelations or showTags and toggles the submit button through hideLoading and refresh.
 * Picking an item sets relationChosen and forwards the item's value, and submit reaches the
 * presenter only after that. showEmptyState ends the screen with RESULT_OK.
 */
package com.cynefen.ui.activity.connection;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import carbon.widget.Button;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.mv_.model.dto.connection.Relation;
import com.cynefen.mv_.connection.view.ProfileShareView;
import com.cynefen.mv_.chat.presenter.RelationsPresenter;
import com.cynefen.mv_.connection.ui.FriendListView;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.widget.DropdownMenu;

import java.util.List;

public class AddRequestActivity extends BaseActivity implements FriendListView {

    @BindView(R.id.drm_relation)
    DropdownMenu mRelationDropMenu;
    @BindView(R.id.edt_message)
    EditText mMessageEdt;
    @BindView(R.id.iv_triangle)
    ImageView mTriangle;
    @BindView(R.id.submit)
    Button mSubmitBtn;
    @BindView(R.id.tv_time_label)
    TextView mTimeLabel;

    /**
     * False until a dropdown item is clicked; nothing here sets it back to false.
     */
    private boolean relationChosen;

    private ProfileShareView presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_friend);
        setToolbarTitleRes(R.string.text_create_friends);
        // Must come before any use of the bound fields below, which are null until bind runs.
        ButterKnife.bind(this);
        mTriangle.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);

        // This activity is passed as both constructor arguments.
        presenter = new RelationsPresenter(this, this);
        presenter.handleIntent(getIntent());
        presenter.showLoading();
        mTimeLabel.setTextColor(getResources().getColor(R.color.text_light_grey));
        mMessageEdt.setText(String.format(getString(R.string.text_friend_message),
                CynefenApplication.getInstance().getSocialProfile().getName()));
        // Puts the cursor after the prefilled text.
        mMessageEdt.setSelection(mMessageEdt.length());
        // The watcher is added only afterwards, so without this call the prefilled message would
        // never reach the presenter.
        presenter.showMessage(mMessageEdt.getText().toString());

        mMessageEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String message = s.toString();
                presenter.showMessage(message);
            }
        });
    }

    /**
     * Runs after each refill of the menu, so the label and click listener are set again every time
     * items arrive.
     */
    void setupRelationMenu() {
        mRelationDropMenu.setItemText("请选择你们的关系");
        mRelationDropMenu.setAfterClickListener(new DropdownMenu.OnAfterClickListener() {
            @Override
            public void onAfterClick() {
                relationChosen = true;
                mTimeLabel.setTextColor(getResources().getColor
                        (R.color.text_medium_grey));
                // The chosen item's value, as a string, goes to the presenter through showError.
                presenter.showError(String.valueOf(mRelationDropMenu.getItemValue()));
            }
        });
    }

    // Submitting is only possible once a relation has been picked
    @OnClick(R.id.submit)
    void createFriend() {
        // Without a chosen relation the click only runs this activity's refresh, which disables
        // the button; hideLoading is the shown path that enables it again.
        if (relationChosen) {
            presenter.refresh();
        } else {
            refresh();
        }
    }

    @Override
    public String getPageName() {
        return getResources().getString(R.string.text_create_friends);
    }

    @Override
    public void showEmptyState() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showRelations(List<Relation> body) {
        mRelationDropMenu.setItemArrayForList(body);
        setupRelationMenu();
    }

    @Override
    public void showTags(String[] strings) {
        mRelationDropMenu.setItemsArray(strings);
        setupRelationMenu();
    }

    @Override
    public void hideLoading() {
        mSubmitBtn.setEnabled(true);
    }

    @Override
    public void refresh() {
        mSubmitBtn.setEnabled(false);
    }

    @Override
    public void showMessage(String tip) {
        // Selects the dropdown item matching the given text.
        mRelationDropMenu.setSelectItem(tip);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.hideLoading();
    }
}
