/*
 * Binds a LoginPresenter to the login form: the account and password fields, the password layout's
 * error text, and the login button's enabled state, colours and click action. Four observable
 * values sit in registration slots 0–3. When one changes, onFieldChange sets that slot's dirty bit
 * and the binding schedules executeBindings, which clears the flags under the lock and updates
 * only the views tied to the set bits. Bit 0x10 marks a new presenter and 0x20 a full
 * invalidation. Every mask includes both, so either one refreshes everything. Clicks go through
 * two reusable runnables that forward to the presenter's submit and onBackPressed.
 */
package com.cynefen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.mv_.presenter.LoginPresenter;
import com.cynefen.ui.widget.carbon.LinearLayoutThatDetectsSoftKeyboard;
import com.cynefen.utils.databinding.BindableString;

public class FragmentLoginBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views 6–9, which have no bound values, to their slots.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_logo_container, 6);
        sViewsWithIds.put(R.id.iv_logo, 7);
        sViewsWithIds.put(R.id.tv_logo_sub_text, 8);
        sViewsWithIds.put(R.id.forget_password, 9);
    }
    // views
    public final carbon.widget.Button btnLogin;
    public final android.widget.EditText etAccount;
    public final android.widget.EditText etPassword;
    public final TextView tvForgotPassword;
    public final ImageView ivLogo;
    public final LinearLayoutThatDetectsSoftKeyboard root;
    public final LinearLayout llLogoContainer;
    /**
     * Receives the error text read from the presenter's errorField.
     */
    private final android.support.design.widget.TextInputLayout tilPassword;
    public final TextView tvError;
    public final TextView tvLogoSubText;
    // variables
    private LoginPresenter viewModel;
    // listeners
    private SubmitRunnable submitRunnable;
    private BackPressedRunnable backPressedRunnable;

    /**
     * Passes 4 to super, the number of observable slots (0–3) that executeBindings fills through
     * updateRegistration. The 10 array slots are: 0 the root, 1–5 the bound views, 6–9 the id-only
     * views.
     */
    public FragmentLoginBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.btnLogin = (carbon.widget.Button) bindings[5];
        this.btnLogin.setTag(null);
        this.etAccount = (android.widget.EditText) bindings[2];
        this.etAccount.setTag(null);
        this.etPassword = (android.widget.EditText) bindings[3];
        this.etPassword.setTag(null);
        this.tvForgotPassword = (TextView) bindings[9];
        this.ivLogo = (ImageView) bindings[7];
        this.root = (LinearLayoutThatDetectsSoftKeyboard) bindings[0];
        this.root.setTag(null);
        this.llLogoContainer = (LinearLayout) bindings[6];
        this.tilPassword = (android.support.design.widget.TextInputLayout) bindings[1];
        // Each bound view's tag is reset to null once the view has been located.
        this.tilPassword.setTag(null);
        this.tvError = (TextView) bindings[4];
        this.tvError.setTag(null);
        this.tvLogoSubText = (TextView) bindings[8];
        setRootTag(root);
        // Sets 0x20, so the first pass binds every view and registers every observable.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x20. That bit lies inside every mask in executeBindings (0x3f,
     * 0x31, 0x30, 0x32, 0x34, 0x38), so all views refresh and all four slots are registered again.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * True from any set dirty bit until executeBindings zeroes the field.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Returns false for other ids. A non-null value that is not a LoginPresenter throws
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 1 is the viewModel variable's id (the one setViewModel notifies).
        if (variableId == 1) {
            setViewModel((LoginPresenter) variable);
            return true;
        }
        return false;
    }

    /**
     * Stores the presenter, then sets 0x10. Like 0x20, this bit is in every mask, so the new
     * presenter's fields replace the old registrations and both click runnables are pointed at it.
     */
    public void setViewModel(LoginPresenter viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot passed to updateRegistration: 0 is errorField, 1 accountField, 2
     * passwordField and 3 submitDisabled. Each handler turns its slot into one dirty bit (0x1,
     * 0x2, 0x4, 0x8). Returning true lets the binding schedule a rebind; any other slot returns
     * false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAccount((BindableString) object, fieldId);
            case 1 :
                return onChangePassword((BindableString) object, fieldId);
            case 2 :
                return onChangeError((BindableString) object, fieldId);
            case 3 :
                return onChangeLoading((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Handles slot 0, which holds errorField. Bit 0x1 is in the 0x31 mask that refreshes the
     * password layout's error. Only a fieldId of 0 marks the binding dirty; any other id returns
     * false and causes no rebind.
     */
    private boolean onChangeAccount(BindableString BindableString, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Handles slot 1, which holds accountField. Bit 0x2 is in the 0x32 mask that rebinds the
     * account EditText.
     */
    private boolean onChangePassword(BindableString BindableString, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Handles slot 2, which holds passwordField. Bit 0x4 is in the 0x34 mask that rebinds the
     * password EditText.
     */
    private boolean onChangeError(BindableString BindableString, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Handles slot 3, which holds submitDisabled. Bit 0x8 is in the 0x38 mask that restyles and
     * enables or disables the login button.
     */
    private boolean onChangeLoading(ObservableBoolean ObservableBoolean, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Snapshots and clears the flags under the lock. Each mask is one source bit plus 0x30
     * (presenter set or full refresh). For example, a change to accountField sets only 0x2, so
     * only the 0x32 blocks run and the button and error text are left alone.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Text colour for the login button, chosen below from the submitDisabled flag; it stays 0
        // when that block does not run.
        int loadingBooleanTrueReadColor0xff858689ReadColor0xffDBDEE2BooleanFalseReadColor0xffFFFFFFLoadingBooleanTrueReadColor0xff1C8AdcBooleanFalse = 0;
        com.cynefen.utils.databinding.BindableString accountField = null;
        boolean loadingBooleanFalse = false;
        ObservableBoolean loading = null;
        SubmitRunnable submitRunnable = null;
        com.cynefen.utils.databinding.BindableString passwordField = null;
        boolean viewModelLoadingBooleanFalse = false;
        BackPressedRunnable backPressedRunnable = null;
        com.cynefen.utils.databinding.BindableString errorField = null;
        int loadingBooleanTrueReadColor0xff1C8AdcBooleanFalseReadColor0xffDBDEE2 = 0;
        com.cynefen.mv_.presenter.LoginPresenter viewModel = this.viewModel;

        // 0x3f covers bits 0x1–0x20, so any set source bit enters.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Registering slot 0 again moves the listener to the current errorField. It
            // unregisters when the presenter or the field is null.
            if ((dirtyFlags & 0x31L) != 0) {
                    // read viewModel.errorField
                    errorField = viewModel != null ? viewModel.getErrorField() : null;
                    updateRegistration(0, errorField);
            }
            // The runnables are created once and reused. With a null presenter both locals stay
            // null, and bindOnClick receives null.
            if ((dirtyFlags & 0x30L) != 0) {
                if (viewModel != null) {
                    // read (viewModel)::submit
                    submitRunnable = (((this.submitRunnable == null) ? (this.submitRunnable = new SubmitRunnable()) : this.submitRunnable).setViewModel(viewModel));
                    // read (viewModel)::onBackPressed
                    backPressedRunnable = (((this.backPressedRunnable == null) ? (this.backPressedRunnable = new BackPressedRunnable()) : this.backPressedRunnable).setViewModel(viewModel));
                }
            }
            // Registers accountField in slot 1, or null when there is no presenter.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.accountField
                        accountField = viewModel.getAccountField();
                    }
                    updateRegistration(1, accountField);
            }
            // Registers passwordField in slot 2, or null when there is no presenter.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.passwordField
                        passwordField = viewModel.getPasswordField();
                    }
                    updateRegistration(2, passwordField);
            }
            // submitDisabled is read as a public field, not through a getter. If the presenter or
            // the field is null, the flag stays false, so the button shows its enabled colours.
            if ((dirtyFlags & 0x38L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.submitDisabled
                        loading = viewModel.submitDisabled;
                    }
                    updateRegistration(3, loading);
                    if (loading != null) {
                        viewModelLoadingBooleanFalse = loading.get();
                    }


                // Records on the local copy which side of the submitDisabled choice was taken; the
                // colour choices that follow use the same flag.
                if ((dirtyFlags & 0x38L) != 0) {
                    if(viewModelLoadingBooleanFalse) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    } else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                }


                        // read viewModel.submitDisabled ? @color/grey858689 : @color/white
                        loadingBooleanTrueReadColor0xff858689ReadColor0xffDBDEE2BooleanFalseReadColor0xffFFFFFFLoadingBooleanTrueReadColor0xff1C8AdcBooleanFalse = viewModelLoadingBooleanFalse ? getColorFromResource(this.btnLogin, R.color.grey858689) : getColorFromResource(this.btnLogin, R.color.white);
                        // read !viewModel.submitDisabled
                        loadingBooleanFalse = !viewModelLoadingBooleanFalse;
                        // read viewModel.submitDisabled ? @color/greyDBDEE2 : @color/blue1C8ADC
                        loadingBooleanTrueReadColor0xff1C8AdcBooleanFalseReadColor0xffDBDEE2 = viewModelLoadingBooleanFalse ? getColorFromResource(this.btnLogin, R.color.greyDBDEE2) : getColorFromResource(this.btnLogin, R.color.blue1C8ADC);
            }
        }
        // Written only when submitDisabled changed or the presenter or full-refresh bit is set.
        // For example, submitDisabled true disables the button and uses the grey text and
        // background colours. False enables it with white text on blue.
        if ((dirtyFlags & 0x38L) != 0) {

            this.btnLogin.setEnabled(loadingBooleanFalse);
            this.btnLogin.setTextColor(loadingBooleanTrueReadColor0xff858689ReadColor0xffDBDEE2BooleanFalseReadColor0xffFFFFFFLoadingBooleanTrueReadColor0xff1C8AdcBooleanFalse);
            this.btnLogin.setBackgroundColor(loadingBooleanTrueReadColor0xff1C8AdcBooleanFalseReadColor0xffDBDEE2);
        }
        // The login button runs submit, and a click on the error text view runs onBackPressed.
        if ((dirtyFlags & 0x30L) != 0) {

            com.cynefen.utils.databinding.BindingAdapters.bindOnClick(this.btnLogin, submitRunnable);
            com.cynefen.utils.databinding.BindingAdapters.bindOnClick(this.tvError, backPressedRunnable);
        }
        // Hands the EditText and the presenter's accountField to bindText; null is passed when
        // there is no presenter.
        if ((dirtyFlags & 0x32L) != 0) {

            com.cynefen.utils.databinding.BindingAdapters.bindText(this.etAccount, accountField);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            com.cynefen.utils.databinding.BindingAdapters.bindText(this.etPassword, passwordField);
        }
        // getBindableText turns errorField into the layout's error. The error refreshes on 0x1
        // (errorField changed) or on a presenter or full refresh.
        if ((dirtyFlags & 0x31L) != 0) {

            this.tilPassword.setError(com.cynefen.utils.databinding.BindingAdapters.getBindableText(errorField));
        }
    }
    // Listener Stub Implementations
    public static class SubmitRunnable implements Runnable {
        private com.cynefen.mv_.presenter.LoginPresenter viewModel;
        /**
         * Returns itself only for a non-null presenter, so with no presenter the binding hands
         * bindOnClick null.
         */
        public SubmitRunnable setViewModel(com.cynefen.mv_.presenter.LoginPresenter value) {
            this.viewModel = value;
            return value == null ? null : this;
        }
        /**
         * Calls submit on the stored presenter. This needs setViewModel to have stored a non-null
         * presenter, and executeBindings calls it only under a null check.
         */
        @Override
        public void run() {
            this.viewModel.submit();
        }
    }
    /**
     * Same pattern as SubmitRunnable, but it forwards clicks on the error text view to
     * onBackPressed.
     */
    public static class BackPressedRunnable implements Runnable {
        private com.cynefen.mv_.presenter.LoginPresenter viewModel;
        public BackPressedRunnable setViewModel(com.cynefen.mv_.presenter.LoginPresenter value) {
            this.viewModel = value;
            return value == null ? null : this;
        }
        @Override
        public void run() {
            this.viewModel.onBackPressed();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Accepts only a view whose tag equals the layout marker string; any other tag, including
     * null, throws RuntimeException.
     */
    public static FragmentLoginBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLoginBinding(bindingComponent, view);
    }

}
