/*
 * Login screen that inflates a data-bound layout, binds its fields and forwards input to a
 * LoginPresenter. Helper listeners in this package reach the presenter through fragment.presenter
 * when events arrive. Typing in either field re-checks whether login is allowed, and Done or Enter
 * on the password field starts login. The presenter drives the screen back through the LoginView
 * callbacks, locking or unlocking the inputs and reporting messages.
 */
package com.cynefen.ui.fragment.portal;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import carbon.widget.Button;

import com.cynefen.R;
import com.cynefen.login.LoginFragmentBinding;
import com.cynefen.mvp.login.LoginView;
import com.cynefen.mvp.loginpresenter.LoginPresenter;
import com.cynefen.ui.activity.account.RegisterActivity;
import com.cynefen.ui.activity.account.RetrievePasswordActivity;
import com.cynefen.ui.fragment.BaseFragment;
import com.cynefen.utils.ScreenUtils;
import com.cynefen.utils.strings.StringUtils;

import java.util.List;

public class LoginFragment extends BaseFragment implements
        View.OnTouchListener,
        LoginView {

    /**
     * Set in onCreateView before any listener is attached.
     */
    LoginPresenter presenter;

    @Bind(R.id.edt_account)
    EditText mEdtAccount;
    @Bind(R.id.edt_password)
    EditText mEdtPassword;
    @Bind(R.id.btn_login)
    Button loginBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LoginFragmentBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login, container, false);
        View rootView = binding.getRoot();
        // ButterKnife fills the @Bind fields here; the listener setup below needs them non-null.
        ButterKnife.bind(this, rootView);
        presenter = new LoginPresenter(this, this);
        // One watcher is shared by both fields, so a change in either one triggers the same enable
        // check.
        LoginTextWatcher loginTextWatcher = new LoginTextWatcher(this);

        mEdtPassword.setOnEditorActionListener(new PasswordEditorActionListener(this));
        mEdtPassword.setOnKeyListener(new PasswordKeyListener(this));
        mEdtAccount.addTextChangedListener(loginTextWatcher);
        mEdtPassword.addTextChangedListener(loginTextWatcher);
        mEdtAccount.setOnTouchListener(new AccountTouchListener(this));
        mEdtPassword.setOnTouchListener(new PasswordTouchListener(this));
        mEdtAccount.setOnFocusChangeListener(new AccountFocusListener(this));

        // The layout's data binding gets the same presenter instance that the listeners use.
        binding.setPresenter(presenter);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @OnClick(R.id.forget_password)
    public void findPassword() {
        Intent intent = new Intent(getActivity(), RetrievePasswordActivity.class);
        startActivity(intent);
    }

    @Override
    public void showToast(String message) {
        openUrl(message);
    }

    @Override
    public void showErrors(List<String> errors) {
        // The errors are joined with commas into a single message.
        openUrl(StringUtils.join(errors, ","));
    }

    @Override
    public void showLoading() {
        // While a login runs, both fields and the button are locked and the keyboard is hidden;
        // hideLoading undoes all of this except the keyboard.
        disableLoginButton();
        loginBtn.setText(getString(R.string.text_logging_in));
        mEdtAccount.setEnabled(false);
        mEdtPassword.setEnabled(false);
        ScreenUtils.hideKeyboard(getActivity());
    }

    @Override
    public void hideLoading() {
        enableLoginButton();
        loginBtn.setText(getString(R.string.text_login));
        mEdtAccount.setEnabled(true);
        mEdtPassword.setEnabled(true);
    }

    @Override
    public void navigateHome() {
        Intent intent = new Intent(getActivity(), RegisterActivity.class);
        startActivity(intent);
    }

    private void disableLoginButton() {
        // The grey colors mark the disabled state; enableLoginButton restores blue and white.
        loginBtn.setEnabled(false);
        loginBtn.setBackgroundColor(getResources().getColor(R.color.greyDBDEE2));
        loginBtn.setTextColor(getResources().getColor(R.color.grey858689));
    }

    private void enableLoginButton() {
        loginBtn.setEnabled(true);
        loginBtn.setBackgroundColor(getResources().getColor(R.color.blue1C8ADC));
        loginBtn.setTextColor(getResources().getColor(R.color.white));
    }
}
