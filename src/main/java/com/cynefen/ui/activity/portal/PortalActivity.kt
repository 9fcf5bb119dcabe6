/*
 * Runs the entry screen for signing in. In onCreate it passes the launching intent to the injected
 * presenter and shows loading. If the stored profile is complete, it records the user id for crash
 * reports and posts a "loginSuccessful" event on the default EventBus. Otherwise it adds a
 * LoginFragment and connects the third-party login buttons to the presenter. The presenter calls
 * back through the FormView methods to open the next screen and finish this one. Both the
 * presenter and the profile store come from the injector, so initViews must inject it before
 * onCreate reads them.
 */
package com.cynefen.ui.activity.portal

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.View
import android.widget.Button
import de.greenrobot.event.EventBus
import butterknife.bindView
import carbon.beta.TransitionLayout
import carbon.widget.FrameLayout
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.KodeinInjector
import com.github.salomonbrys.kodein.instance
import com.cynefen.CynefenApplication
import com.cynefen.R
import com.cynefen.common.SharePlatform
import com.cynefen.di.userKodein
import com.cynefen.di.portal.portalModule
import com.cynefen.mv_.model.database.ProfileStore
import com.cynefen.mv_.portal.login.ThirdPartyLoginContract
import com.cynefen.mv_.view.login.FormView
import com.cynefen.ui.activity.BaseActivity
import com.cynefen.ui.activity.MainActivity
import com.cynefen.ui.activity.ReplenishProfileActivity
import com.cynefen.ui.activity.account.BindPhoneAndPasswordActivity
import com.cynefen.ui.fragment.login.LoginFragment
import com.tencent.bugly.crashreport.CrashReport
import org.jetbrains.anko.onClick

class PortalActivity : BaseActivity(), FormView {
    private val thirdpartyLoginView by bindView<View>(R.id.ll_thirdparty_login)
    private val thirdpartyLoginTransitionLayout by bindView<TransitionLayout>(R.id.transitionlayout_thirdparty_login)
    private val thirdpartyLoginButton by bindView<Button>(R.id.btn_thirdparty_login)

    /**
     * Stays empty until initViews calls inject. userLogic and presenter are delegated to it, so
     * reading either one earlier fails.
     */
    private val kodeinAware = KodeinInjector()
    private val userLogic: ProfileStore by kodeinAware.instance()
    private val presenter: ThirdPartyLoginContract by kodeinAware.instance()

    override fun getPageName(): String = getString(R.string.stat_page_login)

    companion object {
        const val EXTRA_SPLASH_SCREEN_CLICKED = "com.cynefen.ui.activity.portal.PortalActivity.Companion.EXTRA_SPLASH_SCREEN_CLICKED"
        // Because it lives in the companion object, the flag is shared by every instance of this
        // activity and outlives any one of them. Only ClearExitFlagTask and onBackPressed change
        // it.
        private var backPressedOnce = false
        fun setBackPressedOnce(pressedOnce: Boolean) {
            backPressedOnce = pressedOnce
        }

        fun isBackPressedOnce(): Boolean {
            return backPressedOnce
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.portal)
        presenter.handleIntent(intent)
        presenter.showLoading()
        // With a complete profile, the login views are never set up. The string event is for
        // subscribers elsewhere to act on.
        if (userLogic.isProfileComplete()) {
            CrashReport.setUserId(CynefenApplication.instance.currentUser.uid)
            EventBus.getDefault().post("loginSuccessful")
        } else {
            val loginFragment = LoginFragment()
            supportFragmentManager.beginTransaction()
                    .add(R.id.fl_container, loginFragment)
                    .commit()
            // Tapping the overlay itself closes it, while the button opens it.
            thirdpartyLoginView.onClick { this@PortalActivity.hideThirdpartyLogin() }
            thirdpartyLoginButton.onClick { this@PortalActivity.showThirdpartyLogin() }
            // The safe call skips wiring when the layout has no view with that id.
            findViewById<View>(R.id.btn_qq_login)?.onClick { presenter.loginWith(SharePlatform.QZONE.getName()) }
            findViewById<View>(R.id.btn_weixin_login)?.onClick { presenter.loginWith(SharePlatform.WECHAT.getName()) }
            findViewById<View>(R.id.ll_renren_login)?.onClick { presenter.loginWith(SharePlatform.RENREN.getName()) }
            findViewById<View>(R.id.ll_sina_weibo_login)?.onClick { presenter.loginWith(SharePlatform.SINA_WEIBO.getName()) }
            findViewById<View>(R.id.ll_baidu_login)?.onClick { presenter.loginWith(SharePlatform.BAIDU.getName()) }
        }
    }

    override fun onBackPressed() {
        // An open third-party overlay takes priority, so back closes it without touching the exit
        // flag.
        if (thirdpartyLoginView.visibility == View.VISIBLE) {
            hideThirdpartyLogin()
        } else if (isBackPressedOnce()) {
            super.onBackPressed()
        } else {
            // A second back press within two seconds exits
            setBackPressedOnce(true)
            showShortToast(getString(R.string.text_click_once_to_exit))
            // For example, a press at 0 s sets the flag. A second press at 1.5 s reaches
            // super.onBackPressed. A press at 2.5 s finds the flag already cleared and starts
            // over.
            Handler().postDelayed(ClearExitFlagTask, 2 * 1000L)
        }
    }

    private fun hideThirdpartyLogin() {
        thirdpartyLoginView.visibility = View.INVISIBLE
    }

    private fun showThirdpartyLogin() {
        // Prevents the reveal animation from starting again while the overlay is already showing.
        if (thirdpartyLoginView.visibility != View.VISIBLE) {
            // Switches to the first child, whose FrameLayout holds the views tagged "animate".
            thirdpartyLoginTransitionLayout.currentChild = 0
            val frameLayout = thirdpartyLoginTransitionLayout.getChildAt(0) as FrameLayout
            val children = frameLayout.findViewsWithTag("animate")
            for (i in children.indices) {
                // Hides the tagged views before the container appears, so they can then be
                // revealed one at a time.
                children[i].also { it.visibility = View.INVISIBLE }
            }
            thirdpartyLoginView.visibility = View.VISIBLE
            // Reveal the tagged children one after another
            thirdpartyLoginView.handler.postDelayed({
                for (i in children.indices) {
                    thirdpartyLoginView.handler.postDelayed({
                        children[i].visibility = View.VISIBLE
                    }, (i * 40).toLong())
                }
            }, 200L)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the showLoading call made in onCreate.
        presenter.hideLoading()
    }

    override fun onResume() {
        super.onResume()
        presenter.onRetry()
    }

    override fun onPause() {
        super.onPause()
        presenter.onSuccess()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning false means no options menu is shown.
        return false
    }

    override fun navigateToHome(splashScreenClicked: Boolean) {
        val intent = android.content.Intent(this, MainActivity::class.java)
        // CLEAR_TOP together with SINGLE_TOP reuses an existing MainActivity in the task and
        // removes anything above it, instead of creating a new copy.
        intent.flags = android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP or android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP
        if (splashScreenClicked) {
            intent.putExtra("com.cynefen.ui.activity.MainActivity.EXTRA_SPLASH_SCREEN_CLICKED", splashScreenClicked)
        }
        startActivity(intent)
        // Finishing removes this screen from the back stack, so pressing back on the next screen
        // does not return here.
        finish()
    }

    override fun navigateToBindPhone() {
        startActivity(android.content.Intent(this, BindPhoneAndPasswordActivity::class.java))
        finish()
    }

    override fun navigateToCareerSetup() {
        startActivity(android.content.Intent(this, ReplenishProfileActivity::class.java))
        finish()
    }

    override fun showProgress(progressTag: String) {
        super.showProgress(progressTag)
    }

    override fun hideProgress(progressTag: String) {
        super.hideProgress(progressTag)
    }

    override fun showErrorMessage(msg: String) {
        showToast(msg)
    }

    override fun initViews() {
        // Builds a child Kodein from userKodein plus portalModule, passing this activity for both
        // of portalModule's arguments.
        kodeinAware.inject(Kodein {
            extend(userKodein)
            import(portalModule(this@PortalActivity, this@PortalActivity))
        })
    }

    /**
     * Because this is a singleton, every delayed post reuses the same object. It only resets the
     * companion flag and holds no reference to an activity.
     */
    private object ClearExitFlagTask : Runnable {
        override fun run() {
            setBackPressedOnce(false)
        }
    }
}
