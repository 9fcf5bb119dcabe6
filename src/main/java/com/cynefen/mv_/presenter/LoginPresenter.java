/*
 * Drives a login form: bindable account, password and error texts feed validation, and submit
 * either shows local errors or starts the login call. A successful login triggers a fetch of
 * groups with categories. Only after that fetch finishes, whether it succeeds or fails, is the
 * loading indicator hidden and a loginSuccessful event posted on the default EventBus. Both
 * requests stop delivering results once the fragment's view is destroyed.
 */
package com.cynefen.mv_.presenter;

import android.databinding.ObservableBoolean;

import com.trello.rxlifecycle.FragmentLifecycleProvider;
import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.mv_.model.api.group.GroupWithCategoryApi;
import com.cynefen.mv_.model.api.group.net.RetrofitGroupWithCategoryListApi;
import com.cynefen.mv_.model.api.portal.LoginApi;
import com.cynefen.mv_.model.api.portal.net.RetrofitLoginApi;
import com.cynefen.mv_.model.dto.api.Login;
import com.cynefen.mv_.model.dto.group.GroupWithCategoryApiVO;
import com.cynefen.mv_.view.login.LoginView;
import com.cynefen.rx.ErrorMessages;
import com.cynefen.rx.IoMainSchedulers;
import com.cynefen.utils.databinding.BindableString;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LoginPresenter {
    private BindableString accountField = new BindableString();
    private BindableString passwordField = new BindableString();
    private BindableString errorField = new BindableString();
    private LoginView view;
    private LoginApi loginApi;
    private GroupWithCategoryApi groupApi;
    private FragmentLifecycleProvider lifecycleProvider;

    /**
     * Starts true, so submit stays disabled until updateSubmitState finds both fields filled.
     */
    public final ObservableBoolean submitDisabled = new ObservableBoolean(true);

    /**
     * The APIs are created here instead of being passed in; view and lifecycleProvider are stored
     * as given.
     */
    public LoginPresenter(LoginView view, FragmentLifecycleProvider lifecycleProvider) {
        this.view = view;
        this.lifecycleProvider = lifecycleProvider;
        this.loginApi = new RetrofitLoginApi();
        this.groupApi = new RetrofitGroupWithCategoryListApi();
    }

    public BindableString getAccountField() {
        return accountField;
    }

    public BindableString getPasswordField() {
        return passwordField;
    }

    public BindableString getErrorField() {
        return errorField;
    }

    /**
     * Clears with null, while login() resets the error text with an empty string.
     */
    public void clearError() {
        errorField.setText(null);
    }

    public void updateSubmitState() {
        // For example, account "bob" with an empty password gives true, which keeps submit
        // disabled.
        submitDisabled.set(accountField.isEmpty() || passwordField.isEmpty());
    }

    public void submit() {
        // Both checks always run, so an empty account together with an empty password yields two
        // messages shown at once.
        List<String> errors = new ArrayList<>();
        if (accountField.isEmpty()) {
            errors.add(CynefenApplication.getInstance().getString(R.string.errormsg_login_account_empty));
        }
        if (passwordField.isEmpty()) {
            errors.add(CynefenApplication.getInstance().getString(R.string.errormsg_password_empty));
        }
        if (errors.size() > 0) {
            view.showErrors(errors);
        } else {
            // Only the account is trimmed; the password is sent exactly as typed, spaces included.
            login(accountField.getText().trim(), passwordField.getText());
        }
    }

    /**
     * Login.
     *
     * After a successful login the groups are fetched; the login event is posted
     * whether or not they load. If login fails, the error message is shown and
     * the password is cleared.
     *
     * @param account account
     * @param password password
     */
    private void login(String account, String password) {
        // Resets the error text before the request so an earlier failure message does not stay on
        // screen.
        errorField.setText("");
        view.showLoading();
        // The login runs on the io scheduler and its result is observed on the Android main
        // thread, which the view calls below require.
        loginApi.login(account, password)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle.FragmentEvent.DESTROY_VIEW))
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onLogin((Login)o);
                    }

                    public void onLogin(Login login) {
                            // The group fetch starts only after login succeeds; its result is not
                            // stored, and loading stays visible until the fetch completes.
                            groupApi.getGroupsWithCategory().compose(IoMainSchedulers.ioMainTransformer()).compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle.FragmentEvent.DESTROY_VIEW)).subscribe(new Action1() {
                                @Override
                                public void call(Object o) {
                                    onGroupsLoaded((GroupWithCategoryApiVO)o);
                                }

                                public void onGroupsLoaded(GroupWithCategoryApiVO groupCategories) {
                                    view.hideLoading();
                                    // Listeners receive the plain string loginSuccessful as the
                                    // event object.
                                    de.greenrobot.event.EventBus.getDefault().post("loginSuccessful");
                                }
                            }, new Action1() {
                                @Override
                                public void call(Object o) {
                                    onGroupsError((Throwable)o);
                                }

                                // A failed group fetch is handled like a successful one: the login
                                // already went through, so the event is still posted.
                                public void onGroupsError(Throwable e) {
                                    view.hideLoading();
                                    de.greenrobot.event.EventBus.getDefault().post("loginSuccessful");
                                }
                            });
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        onLoginError((Throwable) o);
                    }

                    public void onLoginError(Throwable e) {
                            view.hideLoading();
                            // ErrorMessages converts the throwable into display text.
                            view.showError(ErrorMessages.toErrorMessage(e));
                            // Only the password is cleared after a failed login; the account text
                            // remains.
                            passwordField.setText("");
                    }
                });
    }

    /**
     * Back press only closes the view; this method does not cancel a running login.
     */
    public void onBackPressed() {
        view.close();
    }

}
