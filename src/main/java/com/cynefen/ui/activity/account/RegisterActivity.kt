/*
 * Runs the registration screen on top of VerifyCodeActivity, which supplies the layout hook, the
 * page type and verifyPresenter. initViews fills a Kodein injector from the app-wide Kodein plus
 * registerModule, from which a presenter typed as ErrorView is lazily resolved. onCreate wires
 * three Rx streams to that presenter: clicks on the protocol text, debounced password edits and
 * create-account clicks, each delivered on the main thread. The remaining overrides are RegistView
 * callbacks that open the privacy page, toggle the submit button or forward a retry.
 */
package com.cynefen.ui.activity.account

import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.widget.Button
import android.widget.TextView
import butterknife.bindView
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.KodeinInjector
import com.github.salomonbrys.kodein.android.appKodein
import com.cynefen.R
import com.cynefen.di.account.registerModule
import com.cynefen.mv_.account.binding.ErrorView
import com.cynefen.mv_.model.api.account.VerifyCodeApi
import com.cynefen.mv_.view.list.RegistView
import com.cynefen.ui.activity.webview.WebViewActivity
import com.cynefen.ui.view.career.CareerInfoLayout
import com.cynefen.utils.htmlToSpanned
import java.util.concurrent.TimeUnit
import org.jetbrains.anko.enabled

class RegisterActivity() : VerifyCodeActivity() , RegistView {

    private val kodeinContainer = KodeinInjector()

    /**
     * Resolved through RegisterPresenterToken and empty until initViews has injected the
     * container.
     */
    private val presenter: ErrorView by kodeinContainer.typed.instance(RegisterPresenterToken(), null)

    private val protocol: TextView by bindView(R.id.tv_protocol)

    private val cilPassword: CareerInfoLayout by bindView(R.id.cil_password)

    private val createAccount: Button by bindView(R.id.btn_create_account)

    override fun getLayoutResId(): Int {
        return R.layout.activity_regist
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitleRes(R.string.text_create_account)
        // htmlToSpanned turns the markup in the string resource into styled text for the TextView.
        protocol.text = htmlToSpanned(getString(R.string.text_if_you_agree_with_our_protocol))
        com.jakewharton.rxbinding.view.RxView.clicks(protocol)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe {
                    presenter.hideError()
                }
        cilPassword.editText?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(12))
        // The class and password variation combined give single-line masked text input.
        cilPassword.editText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

        // debounce emits only after 200 ms with no further change, so typing "abc" quickly yields
        // one event carrying "abc"; it runs on a background scheduler by default, hence the
        // observeOn main thread before calling the presenter.
        com.jakewharton.rxbinding.widget.RxTextView.textChanges(cilPassword.editText!!)
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe {
                    // it is the current CharSequence of the password field, passed on as a plain
                    // string.
                    presenter.showError(it.toString())
                }
        com.jakewharton.rxbinding.view.RxView.clicks(createAccount)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe {
                    presenter.clearError()
                }
    }

    override fun getPageType(): String {
        return VerifyCodeApi.REGIST
    }

    override fun getPageName(): String {
        return getString(R.string.stat_page_regist)
    }

    override fun updateSubmitState() {
        // The base class asks for a submit-state refresh, and this forwards it as showRetry.
        presenter.showRetry()
    }

    override fun showProtocol() {
        val intent = Intent(this, WebViewActivity::class.java)
        // The page opens inside WebViewActivity with its toolbar menu hidden.
        intent.putExtra(WebViewActivity.EXTRA_URL, "http://asset.example/provision/privacy.html")
        intent.putExtra(WebViewActivity.EXTRA_HIDE_TOOLBAR_MENU, true)
        startActivity(intent)
    }

    override fun setSubmitEnabled(z: Boolean) {
        // Anko's enabled extension sets the button's enabled state.
        createAccount.enabled = z
    }

    override fun finish() {
        super.finish()
    }

    override fun initViews() {
        // The child Kodein keeps every application-level binding and adds registerModule, given
        // this activity twice and the inherited verifyPresenter.
        kodeinContainer.inject(Kodein {
            extend(this@RegisterActivity.appKodein.invoke())
            import(registerModule(this@RegisterActivity, this@RegisterActivity, verifyPresenter))
        })
    }
}
