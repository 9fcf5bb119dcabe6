/*
 * Runs the verify-code screen for binding a phone with a password and hands typed text and submit
 * clicks to a presenter built on verifyPresenter. The presenter calls back to toggle the submit
 * button and to leave for MainActivity or ReplenishProfileActivity. Back needs two presses within
 * two seconds, and the second press calls logout before leaving.
 */
package com.cynefen.ui.activity.account

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.Toolbar
import android.text.InputFilter
import android.text.InputType
import android.widget.Button
import butterknife.bindView
import com.jakewharton.rxbinding.view.RxView
import com.jakewharton.rxbinding.widget.RxTextView
import com.cynefen.CynefenApplication
import com.cynefen.R
import com.cynefen.mv_.model.api.account.VerifyCodeApi
import com.cynefen.mv_.account.binding.PhoneView
import com.cynefen.mv_.account.binding.impl.BindPhonePasswordPresenter
import com.cynefen.mv_.view.list.BindPhonePasswordView
import com.cynefen.ui.activity.MainActivity
import com.cynefen.ui.activity.ReplenishProfileActivity
import com.cynefen.ui.view.career.CareerInfoLayout
import java.util.concurrent.TimeUnit
import rx.android.schedulers.AndroidSchedulers

class BindPhoneAndPasswordActivity : VerifyCodeActivity(), BindPhonePasswordView {

    override fun getLayoutResId() = R.layout.activity_bind_phone_and_password

    private val _toolbar by bindView<Toolbar>(R.id.toolbar)
    private val cilPassword by bindView<CareerInfoLayout>(R.id.cil_password)
    private val submit by bindView<Button>(R.id.btn_submit)


    private val presenter: PhoneView by lazy {
        BindPhonePasswordPresenter(this, this, verifyPresenter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _toolbar.setTitle(getString(R.string.text_bind_phone_number))

        // Caps the password field at 12 characters.
        cilPassword.editText?.setFilters(arrayOf(InputFilter.LengthFilter(12)))
        // Adding the two InputType flags gives the same value as or-ing them, because they occupy
        // different bits.
        cilPassword.editText?.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD + InputType.TYPE_CLASS_TEXT)
        // Text is passed to the presenter only after 200 ms without typing, then moved to the main
        // thread. Typing "abc" quickly delivers just "abc" once.
        RxTextView.textChanges(cilPassword.editText!!).debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe { it -> presenter.showPhone(it.toString()) }

        RxView.clicks(submit).observeOn(AndroidSchedulers.mainThread()).subscribe { presenter.clearPhone() }
    }

    override fun getPageType() = VerifyCodeApi.BIND_PHONE

    override fun getPageName(): String {
        return getString(R.string.stat_page_bind_phone_and_password)
    }

    override fun updateSubmitState() {
        presenter.hidePhone()
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        submit.isEnabled = enabled
    }

    /**
     * Set by the first back press and cleared two seconds later by the posted Handler task.
     */
    private var clickedOnce: Boolean = false

    /**
     * A second press while clickedOnce is true logs out and goes back. Otherwise a toast asks for
     * another press within 2000 ms.
     */
    override fun onBackPressed() {
        if (clickedOnce) {
            logout()
            super.onBackPressed()
        } else {
            clickedOnce = true
            showToastRes(R.string.text_click_once_to_exit)
            Handler().postDelayed({ clickedOnce = false }, 2000)
        }
    }

    override fun onSuccess() {
        val mainIntent = Intent(this, MainActivity::class.java)
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward, removing activities
        // above it instead of stacking a new copy.
        mainIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(mainIntent)
        finish()
    }

    /**
     * The profile screen replaces this one, so back from it does not return here.
     */
    override fun openReplenishProfile() {
        startActivity(Intent(this, ReplenishProfileActivity::class.java));
        finish();
    }


}
