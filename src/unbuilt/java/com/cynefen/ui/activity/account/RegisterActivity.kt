package com.cynefen.ui.activity.account

import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.widget.Button
import android.widget.TextView
import butterknife.bindView
import com.e.b.a.j
import com.e.b.a.p
import com.cynefen.R
import com.cynefen.di.account.registerModule
import com.cynefen.mv_.account.binding.ErrorView
import com.cynefen.mv_.model.api.account.VerifyCodeApi
import com.cynefen.mv_.view.list.RegistView
import com.cynefen.ui.activity.webview.WebViewActivity
import com.cynefen.ui.view.career.CareerInfoLayout
import com.cynefen.utils.htmlToSpanned
import java.util.concurrent.TimeUnit
import org.c.a.m

class RegisterActivity() : VerifyCodeActivity() , RegistView {

    private val kodeinContainer = p()

    private val presenter: ErrorView by kodeinContainer.a().b().a(RegisterPresenterToken(), null)

    private val protocol: TextView by bindView(R.id.tv_protocol)

    private val cilPassword: CareerInfoLayout by bindView(R.id.cil_password)

    private val createAccount: Button by bindView(R.id.btn_create_account)

    override fun getLayoutResId(): Int {
        return R.layout.activity_regist
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitleRes(R.string.text_create_account)
        // The string resource holds HTML and is converted to styled text before display.
        protocol.text = getString(R.string.text_if_you_agree_with_our_protocol).htmlToSpanned()
        com.h.a.c.a_2.a(protocol)
                .a(rx.a.b.a_2.a())
                .c {
                    presenter.viewProtocol()
                }
        // Password input is capped at 12 characters and is masked, because the password variation
        // flag is combined with the text class.
        cilPassword.editText?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(12))
        cilPassword.editText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

        // Requires cilPassword to have an editText: the two settings above are skipped when it is
        // null, but this !! throws.
        com.h.a.d.b_2.b(cilPassword.editText!!)
                .c(200, TimeUnit.MILLISECONDS)
                .a(rx.a.b.a_2.a())
                .c {
                    // Each emitted text change reaches the presenter as a plain string.
                    presenter.showError(it.toString())
                }
        com.h.a.c.a_2.a(createAccount)
                .a(rx.a.b.a_2.a())
                .c {
                    presenter.clearError()
                }
    }

    override fun getPageType(): String {
        // Selects the REGIST verify type for this page.
        return VerifyCodeApi.VerifyType.REGIST
    }

    override fun getPageName(): String {
        return getString(R.string.stat_page_regist)
    }

    override fun onRetry() {
        presenter.showRetry()
    }

    override fun showProtocol() {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra(WebViewActivity.extraUrlKey, "http://asset.example/provision/privacy.html")
        intent.putExtra(WebViewActivity.extraHideToolbarMenuKey, true)
        startActivity(intent)
    }

    override fun setCreateAccountEnabled(z: Boolean) {
        m.a(createAccount, z)
    }

    override fun finish() {
        super.finish()
    }

    override fun initViews() {
        kodeinContainer.a(j {
            a(com.e.b.a.a.a_2.a(this@RegisterActivity).invoke())
            // The activity is passed twice as separate arguments, along with verifyPresenter
            // inherited from VerifyCodeActivity.
            a(registerModule(this@RegisterActivity, this@RegisterActivity, verifyPresenter))
        })
    }
}
