package com.cynefen.ui.activity.account

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import butterknife.bindView
import com.e.b.a.j
import com.e.b.a.p
import com.cynefen.R
import com.cynefen.di.account.changePasswordModule
import com.cynefen.di.getUserKodein
import com.cynefen.mv_.account.binding.ChangePasswordPresenter
import com.cynefen.mv_.view.list.ActionView
import com.cynefen.ui.activity.BaseActivity
import org.c.a.h

/**
 * 修改密码
 */
class ChangePasswordActivity() : BaseActivity(), ActionView {

    private val kodeinContainer = p()

    private val etCurrentPassword: EditText by bindView(R.id.edt_current_password)

    private val etNewPassword: EditText by bindView(R.id.edt_new_password)

    private val etConfirmPassword: EditText by bindView(R.id.edt_confirm_new_password)

    private val presenter: ChangePasswordPresenter by kodeinContainer.a().b().a(ChangePasswordPresenterToken(), null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)
        setToolbarTitleRes(R.string.text_change_password)

        // Field text is read on each tap, so the presenter always gets the current entries, in the
        // order current, new, confirm.
        h.a(findViewById(R.id.btn_submit) as Button) {
            presenter.changePassword(etCurrentPassword.text.toString(),
                    etNewPassword.text.toString(),
                    etConfirmPassword.text.toString())
        }
    }

    override fun initViews() {
        // The container combines the user-level bindings with a module built around this activity;
        // the presenter property is resolved from it.
        kodeinContainer.a(j {
            a(getUserKodein())
            a(changePasswordModule(this@ChangePasswordActivity))
        })
    }

    /**
     * Any call here closes this screen.
     */
    override fun onAction() {
        finish()
    }

    override fun getPageName(): String {
        return getString(R.string.stat_page_change_password)
    }
}
