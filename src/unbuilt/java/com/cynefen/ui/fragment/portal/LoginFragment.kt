/*
 * Shows the login screen and switches it between idle and logging-in states. onCreateView inflates
 * the layout with data binding, stores the input fields and login button, attaches listeners that
 * each receive this fragment, and binds a LoginViewModel built with the fragment as both
 * arguments. The LoginView callbacks lock or unlock the inputs, show messages as toasts and open
 * the register screen. These callbacks read fields assigned only in onCreateView, so they must not
 * run before it.
 */
package com.cynefen.ui.fragment.portal

import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import butterknife.OnClick
import carbon.widget.Button
import com.cynefen.R
import com.cynefen.databinding.FragmentLoginBinding
import com.cynefen.mvvm.view.portal.LoginView
import com.cynefen.mvvm.viewmodel.LoginViewModel
import com.cynefen.ui.activity.account.RegisterActivity
import com.cynefen.ui.activity.account.RetrievePasswordActivity
import com.cynefen.ui.fragment.BaseFragment
import com.cynefen.utils.KeyboardUtils
import com.cynefen.utils.common.text.StringUtils

class LoginFragment : BaseFragment(), View.OnTouchListener, LoginView {
    override fun showMessage(msg: String) {
        _showToast(msg)
    }

    override fun showMessages(msgs: List<String>) {
        // All messages become a single toast, joined with commas, rather than one toast each.
        _showToast(StringUtils.join(msgs, ","))
    }

    private lateinit var edtAccount: EditText
    private lateinit var edtPassword: EditText
    private lateinit var loginBtn: Button
    /**
     * Assigned only in onCreateView; reading any of these lateinit fields earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var loginViewModel: LoginViewModel

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false, so the root is returned unattached and the fragment framework
        // adds it to the container.
        val fragmentLoginBinding = DataBindingUtil.inflate<FragmentLoginBinding>(
                inflater,
                R.layout.fragment_login,
                container,
                false
        )
        val loginView = fragmentLoginBinding.root
        edtAccount = loginView.findViewById(R.id.edt_account) as EditText
        edtPassword = loginView.findViewById(R.id.edt_password) as EditText
        loginBtn = loginView.findViewById(R.id.btn_login) as Button

        loginViewModel = LoginViewModel(this, this)

        // One watcher instance serves both fields.
        val loginTextWatcher = LoginTextWatcher(this)

        edtPassword.setOnEditorActionListener(PasswordEditorActionListener(this))
        edtPassword.setOnKeyListener(PasswordKeyListener(this))

        edtAccount.addTextChangedListener(loginTextWatcher)
        edtPassword.addTextChangedListener(loginTextWatcher)
        edtAccount.setOnTouchListener(AccountTouchListener(this))
        edtPassword.setOnTouchListener(PasswordTouchListener(this))
        // There is no constructor call here, so every fragment instance shares the same listener
        // object.
        edtAccount.onFocusChangeListener = FocusChangeListener

        fragmentLoginBinding.viewModel = loginViewModel

        return loginView
    }

    /**
     * Runs when the view with this id is clicked; LoginFragment$$ViewBinder sets that click
     * listener.
     */
    @OnClick(R.id.forget_password)
    fun findPassword() {
        startActivity(Intent(activity, RetrievePasswordActivity::class.java))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return false
    }


    override fun showLoggingIn() {
        // Blocks further taps and edits while a login is in progress, and hides the keyboard
        // because the fields can no longer be typed into.
        setLoginButtonDisabled()
        loginBtn.text = getString(R.string.text_logging_in)
        edtAccount.isEnabled = false
        edtPassword.isEnabled = false
        KeyboardUtils.hideKeyboard(activity)
    }

    override fun showLoginIdle() {
        // Undoes showLoggingIn, except that the keyboard is not shown again.
        setLoginButtonEnabled()
        loginBtn.text = getString(R.string.text_login)
        edtAccount.isEnabled = true
        edtPassword.isEnabled = true
    }

    override fun openRegister() {
        startActivity(Intent(activity, RegisterActivity::class.java))
    }


    /**
     * The grey colours are set together with isEnabled so the button's look matches its state;
     * setLoginButtonEnabled restores the blue style.
     */
    private fun setLoginButtonDisabled() {
        loginBtn.isEnabled = false
        loginBtn.setBackgroundColor(resources.getColor(R.color.greyDBDEE2))
        loginBtn.setTextColor(resources.getColor(R.color.grey858689))
    }

    private fun setLoginButtonEnabled() {
        loginBtn.isEnabled = true
        loginBtn.setBackgroundColor(resources.getColor(R.color.blue1C8ADC))
        loginBtn.setTextColor(resources.getColor(R.color.white))
    }


}
