/*
 * Lets a user reset a password either by email or by phone and verification code, on top of the
 * phone and code form that VerifyCodeActivity sets up. Clicks and text edits are streamed with
 * RxBinding into retrievePresenter, a LoginPresenter built with this activity as its view and
 * sharing the inherited verifyPresenter. The presenter answers through the LoginView callbacks:
 * showStep switches forms, setLinkEnabled toggles submit and showResetResult reports the outcome.
 * The inherited onCreate must inflate the layout before bindRetrieveEvents runs, because every
 * bindView field needs it.
 */
package com.cynefen.ui.activity.account

import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import butterknife.bindView
import com.jakewharton.rxbinding.view.RxView
import com.jakewharton.rxbinding.widget.RxTextView
import com.cynefen.R
import com.cynefen.mv_.model.api.account.VerifyCodeApi
import com.cynefen.mv_.account.binding.impl.LoginPresenter
import com.cynefen.mv_.account.binding.impl.LoginActions
import com.cynefen.mv_.view.list.LoginView
import com.cynefen.ui.dialog.ListDialog
import com.cynefen.ui.dialog.StyledAlertDialog
import com.cynefen.ui.view.career.CareerInfoLayout
import com.cynefen.utils.ScreenUtils
import org.jetbrains.anko.enabled
import rx.android.schedulers.AndroidSchedulers

/**
 * Activity that provide functionality for users to retrieve password when they forget their passwords
 *
 */
public class RetrievePasswordActivity : VerifyCodeActivity(), LoginView {

    /**
     * Read by VerifyCodeActivity when it builds verifyPresenter, so the phone-code presenter knows
     * which flow it serves.
     */
    override fun getPageType(): String = VerifyCodeApi.RETRIEVE_PASSWORD
    override fun getPageName(): String = getString(R.string.stat_page_retrieve_password)
    override fun getLayoutResId(): Int = R.layout.activity_retrieve_password

    private val cilFindMethod: CareerInfoLayout by bindView(R.id.cil_find_method)

    private val cilEmail: CareerInfoLayout by bindView(R.id.cil_email)

    private val cilPassword: CareerInfoLayout by bindView(R.id.cil_password)

    private val llByEmail: View by bindView(R.id.ll_by_email)

    private val llByPhone: View by bindView(R.id.ll_by_phone)

    private val tvEmailTip: TextView by bindView(R.id.tv_email_tip)

    private val btnSubmit: Button by bindView(R.id.btn_submit)

    /**
     * Built on first access, which is a click, a text change or updateSubmitState. It is handed
     * the same verifyPresenter instance, so the phone and code entered in the base class reach
     * this presenter too.
     */
    private val retrievePresenter: LoginActions by lazy {
        LoginPresenter(this, this, verifyPresenter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This sets the content view and binds the phone and code streams; bindRetrieveEvents
        // below relies on that inflated layout.
        super<VerifyCodeActivity>.onCreate(savedInstanceState)
        setupToolbar(getString(R.string.text_retrieve_password))
        bindRetrieveEvents()
    }

    private fun bindRetrieveEvents() {
        RxView.clicks(cilFindMethod).observeOn(AndroidSchedulers.mainThread()).subscribe {
            showFindMethodDialog()
        }
        // Text is trimmed, and empty results are dropped, so clearing the field sends nothing and
        // emailInfo keeps its last non-empty value.
        RxTextView.textChanges(cilEmail.editText!!).subscribeOn(AndroidSchedulers.mainThread())
                .map { it.toString().trim() }
                .filter { !TextUtils.isEmpty(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    retrievePresenter.emailInfo = it
                }
        val passwordEditText = cilPassword.editText
        // Caps the password at 12 characters and masks it. The stream below trims it, so " abc1 "
        // reaches the presenter as "abc1".
        passwordEditText?.filters = arrayOf(InputFilter.LengthFilter(12))
        passwordEditText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        RxTextView.textChanges(passwordEditText!!).subscribeOn(AndroidSchedulers.mainThread())
                .map { it.toString().trim() }
                .filter { !TextUtils.isEmpty(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    retrievePresenter.password = it
                }
        // Each tap asks the presenter to submit; whether that is allowed is decided through
        // setLinkEnabled.
        RxView.clicks(btnSubmit).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe {
            retrievePresenter.submitRetrieve()
        }
    }

    /**
     * A phone or code change only re-checks whether submit is allowed; submitRetrieve does the
     * sending.
     */
    override fun updateSubmitState() {
        retrievePresenter.refreshSubmitState()
    }

    private fun showFindMethodDialog() {
        val findMethods = getResources().getStringArray(R.array.text_array_find_password_method)

        // which is the row index, so picking the first entry sets the label to findMethods[0] and
        // retrieveType to 0.
        ListDialog.Builder(this).setItems(findMethods) { dialog, which ->
            cilFindMethod.text = findMethods.get(which)
            retrievePresenter.retrieveType = which
        }.create().show()
    }

    /**
     * EMAIL shows the email form, and PHONE shows the phone form. Any other step leaves the
     * views unchanged.
     */
    override fun showStep(step: Int) {
        if (step == LoginView.RetrieveType.EMAIL) {
            llByEmail.setVisibility(View.VISIBLE)
            cilEmail.requestFocus()

            llByPhone.setVisibility(View.GONE)
            tvEmailTip.setVisibility(View.VISIBLE)

            btnSubmit.setText(getString(R.string.text_send_reset_password_link))
            // The keyboard is opened 250 ms later through a post on the field, not straight after
            // the visibility change.
            cilEmail.postDelayed({
                ScreenUtils.showSoftInput(cilEmail.editText)
            }, 250)
        } else if (step == LoginView.RetrieveType.PHONE) {
            llByPhone.setVisibility(View.VISIBLE)
            cilPhoneNumber.requestFocus()

            llByEmail.setVisibility(View.GONE)
            tvEmailTip.setVisibility(View.GONE)

            btnSubmit.setText(getString(R.string.text_confirm))
            cilPhoneNumber.postDelayed({
                ScreenUtils.showSoftInput(cilPhoneNumber.editText)
            }, 250)

        }

    }

    /**
     * This is the presenter's switch for the submit button's enabled state.
     */
    override fun setLinkEnabled(enabled: Boolean) {
        btnSubmit.enabled = enabled
    }

    override fun showResetResult(result: Int) {
        // PHONE means the phone reset finished, so the user is logged in. Any other result is
        // the email path, which closes the screen only when the dialog is confirmed.
        if (result == LoginView.RetrieveType.PHONE) {
            showErrorRes(R.string.text_change_password_success_and_login)
            // After a phone reset the presenter is asked to log in straight away.
            retrievePresenter.login()
        } else {
            showErrorRes(R.string.text_if_no_mail_received)
            // The screen closes only from the dialog's positive button.
            StyledAlertDialog.Builder(this)
                    .setMessage(R.string.text_email_was_sent)
                    .setPositiveButton(R.string.text_confirm, { dialog, which ->
                        dialog.dismiss()
                        finish()
                    })
                    .show()
        }
    }

}
