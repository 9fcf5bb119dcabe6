/*
 * Shows a change-password screen that collects the current, new and confirmed passwords and hands
 * them to a presenter on submit. The presenter comes from a Kodein injector that initViews fills
 * by extending userKodein and importing changePasswordModule built with this activity, so it can
 * be read only after that injection. The activity also serves as the ActionView, and its onAction
 * closes the screen.
 */
package com.cynefen.ui.activity.account

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import butterknife.bindView
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.KodeinInjector
import com.cynefen.R
import com.cynefen.di.account.changePasswordModule
import com.cynefen.di.userKodein
import com.cynefen.mv_.account.binding.ChangePasswordPresenter
import com.cynefen.mv_.view.list.ActionView
import com.cynefen.ui.activity.BaseActivity
import org.jetbrains.anko.onClick

/**
 * 修改密码
 */
class ChangePasswordActivity() : BaseActivity(), ActionView {

    private val kodeinContainer = KodeinInjector()

    private val etCurrentPassword: EditText by bindView(R.id.edt_current_password)

    private val etNewPassword: EditText by bindView(R.id.edt_new_password)

    private val etConfirmPassword: EditText by bindView(R.id.edt_confirm_new_password)

    /**
     * Lazily resolved from kodeinContainer through the type token and has no value until initViews
     * calls inject.
     */
    private val presenter: ChangePasswordPresenter by kodeinContainer.typed.instance(ChangePasswordPresenterToken(), null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)
        setToolbarTitleRes(R.string.text_change_password)

        (findViewById(R.id.btn_submit) as Button).onClick {
            // The three texts go to the presenter unchanged, with no trimming, empty check or
            // new-versus-confirm comparison in this class.
            presenter.changePassword(etCurrentPassword.text.toString(),
                    etNewPassword.text.toString(),
                    etConfirmPassword.text.toString())
        }
    }

    override fun initViews() {
        // Builds a child Kodein that keeps every userKodein binding and adds those from
        // changePasswordModule for this activity.
        kodeinContainer.inject(Kodein {
            extend(userKodein)
            import(changePasswordModule(this@ChangePasswordActivity))
        })
    }

    override fun onAction() {
        // Called back through ActionView and simply closes this screen.
        finish()
    }

    override fun getPageName(): String {
        return getString(R.string.stat_page_change_password)
    }
}
