/*
 * Base screen for forms that take a phone number and a verification code; subclasses supply the
 * layout and a page type. onCreate inflates the layout and then wires the fields to
 * verifyPresenter, a PhoneVerifyPresenter built lazily with that page type. Phone and code edits
 * are debounced, trimmed and passed on as setUserId and setToken, and get-code clicks call clear.
 * The presenter drives the get-code button back through the PhoneVerifyView callbacks that enable
 * it, relabel it and show a countdown.
 */
package com.cynefen.ui.activity.account

import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import butterknife.bindView
import com.jakewharton.rxbinding.view.RxView
import com.jakewharton.rxbinding.widget.RxTextView
import com.cynefen.R
import com.cynefen.mv_.account.binding.SessionStore
import com.cynefen.mv_.account.binding.impl.PhoneVerifyPresenter
import com.cynefen.mv_.view.account.PhoneVerifyView
import com.cynefen.ui.activity.BaseActivity
import com.cynefen.ui.view.career.CareerInfoLayout
import org.jetbrains.anko.enabled
import rx.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

public abstract class VerifyCodeActivity : BaseActivity(), PhoneVerifyView {
    protected abstract fun getLayoutResId(): Int
    protected abstract fun getPageType(): String

    val cilPhoneNumber: CareerInfoLayout by bindView(R.id.cil_phone_number)

    val cilVerifyCode: CareerInfoLayout by bindView(R.id.cil_verify_code)

    val btnGetVerify: Button by bindView(R.id.btn_get_verify_code)

    val etVerifyCode: EditText by bindView(R.id.et_verify_code)

    /**
     * Lazy, so getPageType is called only on first use, by which time the subclass is fully
     * constructed.
     */
    val verifyPresenter: SessionStore by lazy {
        PhoneVerifyPresenter(this, this, getPageType())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId())
        bindEvents()
    }

    private fun bindEvents() {
        val phoneEditText = cilPhoneNumber.editText
        phoneEditText?.filters = arrayOf(InputFilter.LengthFilter(SessionStore.Constants.LIMIT))
        phoneEditText?.inputType = InputType.TYPE_CLASS_PHONE
        // Text is passed on only after a 200 ms pause, so typing quickly gives one setUserId call.
        // RxJava debounce emits off the main thread, which is why observeOn follows it. Unlike the
        // email stream, empty text is passed on here.
        RxTextView.textChanges(phoneEditText!!).debounce(200, TimeUnit.MILLISECONDS).map { it.toString().trim() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    verifyPresenter.setUserId(it)
                }

        RxView.clicks(btnGetVerify).observeOn(AndroidSchedulers.mainThread()).subscribe {
            verifyPresenter.clear()
        }

        cilVerifyCode.autoFocusView = etVerifyCode
        RxTextView.textChanges(etVerifyCode).debounce(200, TimeUnit.MILLISECONDS).map { it.toString().trim() }
                .observeOn(AndroidSchedulers.mainThread()).subscribe {
            verifyPresenter.setToken(it)
        }
    }

    override fun updateGetCodeButton() {
        // The enabled state follows the presenter's isFirstLaunch result.
        btnGetVerify.enabled = verifyPresenter.isFirstLaunch()
    }

    override fun showCountdown(countdown: Int) {
        // The seconds value is put into the label, so 30 shows the "get again after x seconds"
        // text with 30.
        btnGetVerify.setText(getString(R.string.text_get_again_after_x_seconds, countdown))
    }

    override fun resetGetCodeButton() {
        btnGetVerify.setText(getString(R.string.text_get_verify_code))
        // Once the label is restored, the enabled state is re-checked against the presenter.
        updateGetCodeButton()
    }

    override fun onVerifyCodeSent() {
        showErrorRes(R.string.text_request_verify_code_success)
    }

}
