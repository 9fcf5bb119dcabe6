/*
 * Drives a login screen: the fragment inflates a data-bound layout, wires the account and password
 * fields to a LoginPresenter, and reacts to that presenter through the LoginView callbacks. Each
 * edit in either field asks the presenter to recompute submit state, and the Done action or the
 * Enter key in the password field asks it to submit. The presenter then calls back into
 * showLoading, hideLoading, showError, showErrors or close. A soft-keyboard listener on the root
 * container shrinks the logo area while the keyboard is open. The lateinit views and presenter are
 * set in onCreateView, and the lazily bound views are first read in onViewCreated.
 */
package com.cynefen.ui.fragment.login

import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.text.Editable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.OnKeyListener
import android.view.View.OnTouchListener
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.bindView
import carbon.widget.Button
import com.cynefen.R
import com.cynefen.databinding.FragmentLoginBinding
import com.cynefen.mv_.presenter.LoginPresenter
import com.cynefen.mv_.view.login.LoginView
import com.cynefen.ui.activity.account.RegisterActivity
import com.cynefen.ui.activity.account.RetrievePasswordActivity
import com.cynefen.ui.fragment.BaseFragment
import com.cynefen.ui.widget.carbon.LinearLayoutThatDetectsSoftKeyboard
import com.cynefen.utils.ScreenUtils
import com.cynefen.text2.SimpleTextWatcher
import com.cynefen.utils.StringUtils
import org.jetbrains.anko.onClick

class LoginFragment : BaseFragment(), OnTouchListener, LoginView {
    /**
     * Resolved by bindView on first access rather than in onCreateView, and first read in
     * onViewCreated.
     */
    private val container: LinearLayoutThatDetectsSoftKeyboard by bindView(R.id.ll_login_container)
    private val logoContainer: LinearLayout by bindView(R.id.ll_logo_container)
    private val logoSubText: TextView by bindView(R.id.tv_logo_sub_text)
    /**
     * Assigned in onCreateView; reading any lateinit field before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var edtAccount: EditText
    private lateinit var edtPassword: EditText
    private lateinit var loginBtn: Button
    private lateinit var loginViewModel: LoginPresenter
    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login, parent, false) as FragmentLoginBinding
        val view = binding.root
        edtAccount = view.findViewById<EditText>(R.id.edt_account)
        edtPassword = view.findViewById<EditText>(R.id.edt_password)
        loginBtn = view.findViewById<Button>(R.id.btn_login)
        loginViewModel = LoginPresenter(this, this)
        // One watcher is shared by both fields, so an edit in either one re-evaluates submit
        // state.
        val watcher = object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                loginViewModel.updateSubmitState()
            }
        }
        edtPassword.setOnEditorActionListener(object :TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the Done action submits and returns true to consume it; any other action
                // returns false and gets default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    loginViewModel.submit()
                    return true
                }
                return false
            }
        })
        edtPassword.setOnKeyListener(object : OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                // Only the key-down half of an Enter press is acted on, so a down and up pair
                // submits once rather than twice.
                val enterAndDown = keyCode == KeyEvent.KEYCODE_ENTER && event != null && event.action == KeyEvent.ACTION_DOWN
                if (enterAndDown) {
                    loginViewModel.submit()
                    return true
                }
                return false
            }
        })
        edtAccount.addTextChangedListener(watcher)
        edtPassword.addTextChangedListener(watcher)
        // Returning false leaves the touch unconsumed, so the field still gets focus and cursor
        // placement after the keyboard is hidden and the error cleared.
        edtAccount.setOnTouchListener(object : OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                ScreenUtils.hideKeyboard(v)
                loginViewModel.clearError()
                return false
            }
        })
        edtPassword.setOnTouchListener(object : OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                ScreenUtils.hideKeyboard(v)
                loginViewModel.clearError()
                return false
            }
        })
        edtAccount.setOnFocusChangeListener(object :View.OnFocusChangeListener{
            override fun onFocusChange(view: View, hasFocus :Boolean) {
                if (hasFocus) {
                    // The hide is posted to run 250 ms later, after the focus change has been
                    // handled.
                    view.postDelayed({
                        ScreenUtils.hideKeyboard(view)
                    }, 250)
                }

            }
        })
        // Exposes the presenter to the layout's binding expressions as the viewModel variable.
        binding.setViewModel(loginViewModel)
        view.findViewById<View>(R.id.forget_password).onClick {
            val intent = Intent(activity, RetrievePasswordActivity::class.java)
            startActivity(intent)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collapse the logo area while the soft keyboard is shown
        container.onSoftKeyboardListener = object : LinearLayoutThatDetectsSoftKeyboard.OnSoftKeyboardListener() {
            // A weight of 0 lets the logo container shrink to its content height. Reassigning
            // layoutParams requests a new layout so the change takes effect.
            override fun onSoftKeyboardShown() {
                logoSubText.visibility = View.GONE
                val params = logoContainer.layoutParams as LinearLayout.LayoutParams
                params.weight = 0f
                logoContainer.layoutParams = params

            }

            // Restores weight 1 so the logo area again shares the leftover height with its
            // siblings.
            override fun onSoftKeyboardHidden() {
                logoSubText.visibility = View.VISIBLE
                val params = logoContainer.layoutParams as LinearLayout.LayoutParams
                params.weight = 1f
                logoContainer.layoutParams = params
            }
        }

        // Opens the keyboard on the account field as soon as the screen appears.
        ScreenUtils.showKeyboard(activity, edtAccount)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showError(msg: String) {
        showWarning(msg)
    }

    override fun showErrors(msgs: List<String>) {
        // Joins the messages with a comma separator, so ["a", "b"] is passed to showWarning as one
        // string.
        val msg = StringUtils.join(msgs, ",")
        showWarning(msg)
    }

    /**
     * Disables the button and both fields while a request runs, so no edit or second submit can
     * happen until hideLoading reverses each of these steps.
     */
    override fun showLoading() {
        setLoginButtonDisabled()
        loginBtn.text = getString(R.string.text_logging_in)
        edtAccount.isEnabled = false
        edtPassword.isEnabled = false
        ScreenUtils.hideKeyboard(activity)
    }

    override fun hideLoading() {
        setLoginButtonEnabled()
        loginBtn.text = getString(R.string.text_login)
        edtAccount.isEnabled = true
        edtPassword.isEnabled = true
    }

    /**
     * Starts RegisterActivity; nothing else in this method changes the fragment.
     */
    override fun close() {
        val intent = Intent(activity, RegisterActivity::class.java)
        startActivity(intent)
    }

    private fun setLoginButtonDisabled() {
        loginBtn.isEnabled = false
        // Grey colours mark the disabled state; setLoginButtonEnabled restores the blue background
        // and white text.
        loginBtn.setBackgroundColor(resources.getColor(R.color.greyDBDEE2))
        loginBtn.setTextColor(resources.getColor(R.color.grey858689))
    }

    private fun setLoginButtonEnabled() {
        loginBtn.isEnabled = true
        loginBtn.setBackgroundColor(resources.getColor(R.color.blue1C8ADC))
        loginBtn.setTextColor(resources.getColor(R.color.white))
    }

    /**
     * Returns false, so no touch event is consumed here.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return false;
    }
}
