/*
 * Shows the account's phone, password and four third-party binding rows, and sends each row's
 * click to AccountBindingPresenter, except the password row, which opens ChangePasswordActivity.
 * The presenter loads the bindings and reports back through the show* callbacks, which fill in
 * each row's text. Dialogs and BindPhoneActivity launches are opened on the presenter's request,
 * and its confirm callbacks run only after the user accepts.
 */
package com.cynefen.ui.activity.account

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import butterknife.bindView
import com.cynefen.R
import com.cynefen.common.SharePlatform
import com.cynefen.mv_.account.binding.impl.AccountBindingPresenter
import com.cynefen.mv_.view.list.BindingView
import com.cynefen.ui.activity.BaseActivity
import com.cynefen.ui.view.career.CareerInfoLayout
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.onClick

class AccountSettingActivity : BaseActivity(), BindingView {
    /**
     * Each row is looked up lazily by id, so the rows are first touched in onCreate after
     * setContentView.
     */
    private val phoneCil by bindView<CareerInfoLayout>(R.id.cil_phone)
    private val changePasswordCil by bindView<CareerInfoLayout>(R.id.cil_change_password);
    private val qqCil by bindView<CareerInfoLayout>(R.id.cil_qq)
    private val wechatCil by bindView<CareerInfoLayout>(R.id.cil_wechat)
    private val sinaWeiboCil by bindView<CareerInfoLayout>(R.id.cil_sina_weibo)
    private val baiduCil by bindView<CareerInfoLayout>(R.id.cil_baidu)

    /**
     * Created on first use without synchronisation, with this activity passed for all three
     * constructor arguments.
     */
    private val presenter: AccountBindingPresenter by lazy(LazyThreadSafetyMode.NONE) {
        AccountBindingPresenter(this, this, this)
    }

    override fun getPageName(): String {
        return getString(R.string.stat_page_account_setting)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_setting)
        setToolbarTitleRes(R.string.text_account_setting)

        // 修改密码
        changePasswordCil.onClick { openChangePassword() }
        // 手机绑定
        phoneCil.onClick { presenter.showPhone() }

        // QQ绑定
        qqCil.onClick { presenter.bindQzone() }
        // 微信绑定
        wechatCil.onClick { presenter.bindWechat() }
        // 新浪微博绑定
        sinaWeiboCil.onClick { presenter.bindSina() }
        // 百度绑定
        baiduCil.onClick { presenter.bindBaidu() }

        // Loading is shown before the bindings request starts, and onDestroy hides it again.
        presenter.showLoading()
        presenter.loadBindings()
    }

    /**
     * A null or empty phone leaves the row's existing text unchanged.
     */
    override fun showPhone(phone: String?) {
        if (!TextUtils.isEmpty(phone)) {
            phoneCil.text = phone
        }
    }

    /**
     * Any null or empty name falls back to the text_binded label, for example qq = "" shows that
     * string instead of a blank row, and the same rule holds for the next three rows.
     */
    override fun showQq(qq: String?) {
        if (!TextUtils.isEmpty(qq)) {
            qqCil.text = qq
        } else {
            qqCil.text = getString(R.string.text_binded)
        }
    }

    override fun showWechat(wechatNick: String?) {
        if (!TextUtils.isEmpty(wechatNick)) {
            wechatCil.text = wechatNick
        } else {
            wechatCil.text = getString(R.string.text_binded)
        }
    }

    override fun showSinaWeibo(sinaNick: String?) {
        if (!TextUtils.isEmpty(sinaNick)) {
            sinaWeiboCil.text = sinaNick
        } else {
            sinaWeiboCil.text = getString(R.string.text_binded)
        }
    }

    override fun showBaidu(baiduNick: String?) {
        if (!TextUtils.isEmpty(baiduNick)) {
            baiduCil.text = baiduNick
        } else {
            baiduCil.text = getString(R.string.text_binded)
        }
    }

    fun openChangePassword() {
        startActivity(Intent(this, ChangePasswordActivity::class.java))
    }

    /**
     * Only a null phone opens the screen in bind mode. Any non-null value, even "", sets
     * TITLE_MODIFY, which BindPhoneActivity reads to pick its title.
     */
    override fun openBindPhone(phone: String?) {
        val intent = intentFor<BindPhoneActivity>()
        if (phone == null) {
            intent.action = BindPhoneActivity.TITLE_BIND
        } else {
            intent.action = BindPhoneActivity.TITLE_MODIFY
        }
        startActivity(intent)
    }

    /**
     * The dialog is dismissed before confirmOperation runs, and whatever that callback returns is
     * ignored.
     */
    override fun showRebindThirdPartyConfirm(thirdParty: SharePlatform, confirmOperation: () -> Any?) {
        this.showTwoButtonDialog(
                getString(R.string.text_do_you_confirm_rebinding_account, getString(thirdParty.labelRes)),
                getString(R.string.text_rebind),
                getString(R.string.text_cancel),
                DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                    confirmOperation()
                }
        )
    }

    override fun showRebindPhoneConfirm(confirmOperation: () -> Any?) {
        this.showTwoButtonDialog(
                getString(R.string.text_do_you_confirm_rebinding_phone),
                getString(R.string.text_rebind),
                getString(R.string.text_cancel),
                DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                    confirmOperation()
                }
        )
    }

    /**
     * Loading is hidden after the base activity's own teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.hideLoading()
    }

}
