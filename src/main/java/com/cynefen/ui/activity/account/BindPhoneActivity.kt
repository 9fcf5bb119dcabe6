/*
 * Runs the verify-code screen for binding a phone number, adding a save button and a title chosen
 * from the launching intent's action. BindPhonePresenter is built on top of the inherited
 * verifyPresenter. A success callback shows a message and closes the screen.
 */
package com.cynefen.ui.activity.account

import android.os.Bundle
import android.widget.Button
import butterknife.bindView
import com.cynefen.R
import com.cynefen.mv_.model.api.account.VerifyCodeApi
import com.cynefen.mv_.account.binding.impl.BindPhonePresenter
import com.cynefen.mv_.view.list.BindPhoneView
import org.jetbrains.anko.onClick

class BindPhoneActivity : VerifyCodeActivity(), BindPhoneView {

    /**
     * Intent action strings set by AccountSettingActivity.openBindPhone and compared in onCreate.
     */
    companion object {
        @JvmField val TITLE_BIND = "action_bind"
        @JvmField val TITLE_MODIFY = "action_modify"
    }

    private val btnSave by bindView<Button>(R.id.btn_save);
    /**
     * Lazily built, so verifyPresenter from the base class is only read when the presenter is
     * first used.
     */
    val bindPresenter: BindPhonePresenter by lazy {
        BindPhonePresenter(this, this, verifyPresenter)
    }

    override fun getLayoutResId() = R.layout.activity_bind_phone;

    override fun getPageType() = VerifyCodeApi.BIND_PHONE

    override fun getPageName(): String {
        return getString(R.string.text_bind_phone_number);
    }

    /**
     * The save button follows the presenter, which enables it once phone and code are complete.
     */
    override fun updateSubmitState() {
        bindPresenter.hideProgress()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitleRes(R.string.text_bind_phone_number)
        // 根据action设置标题
        val action = intent.action
        // Only an action equal to TITLE_MODIFY picks the modify title. A null or any other action
        // keeps the bind title.
        setToolbarTitleRes(if (action == TITLE_MODIFY) R.string.text_modify_phone_number else R.string.text_bind_phone_number)
        bindSaveClick()
    }

    private fun bindSaveClick() {
        btnSave.onClick { bindPresenter.showProgress() }
    }

    override fun setSaveEnabled(enabled: Boolean) {
        btnSave.isEnabled = enabled
    }

    /**
     * The success text is shown through showErrorRes before the screen finishes.
     */
    override fun onBindSuccess() {
        showErrorRes(R.string.text_bind_phone_success)
        finish()
    }

}
