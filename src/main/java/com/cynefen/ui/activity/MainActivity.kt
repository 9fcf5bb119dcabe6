package com.cynefen.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.view.Menu
import android.view.MotionEvent
import butterknife.bindView
import com.cynefen.CynefenApplication
import com.cynefen.R
import com.cynefen.activity.resume.ResumeApplyPrepareActivity
import com.cynefen.event.ResumeApplyEvent
import com.cynefen.service.ImService
import com.cynefen.ui.activity.portal.PortalActivity
import com.cynefen.ui.dialog.GoodJobDialog
import com.cynefen.ui.fragment.community.CommunityTopFragment
import com.cynefen.ui.fragment.connection.ConnectionFragment
import com.cynefen.ui.fragment.job.JobTopFragment
import com.cynefen.ui.fragment.my.MyFragment
import de.greenrobot.event.EventBus

/**
 * The main screen: the Jobs, Community, Connections and My tabs. Each tab's fragment is added when the tab is
 * first shown; switching tabs posts the tab's "been viewed" start/end events its fragment listens for.
 */
class MainActivity : BaseActivity() {

    interface TouchInterceptor {
        fun handleTouchEvent(event: MotionEvent?)
    }

    private val tabs: TabLayout by bindView(R.id.tl_main_tabs)

    private val fragments = arrayOfNulls<Fragment>(4)

    private var currentTab = -1

    private var backPressPending = false

    private var touchInterceptor: TouchInterceptor? = null

    private var interceptTouch = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_tabs)
        for (i in fragments.indices) {
            fragments[i] = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG_PREFIX + i)
        }
        for (title in TAB_TITLES) {
            tabs.addTab(tabs.newTab().setText(title))
        }
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                switchTab(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        switchTab(0)
        handlePath(intent)
        EventBus.getDefault().register(this)
        CynefenApplication.instance.isMainActivityAlive = true
        // The signed-in session begins here: chats and requests of other users come in through the IM host.
        startService(Intent(this, ImService::class.java))
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handlePath(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        CynefenApplication.instance.isMainActivityAlive = false
    }

    /**
     * Paths from support/IntentHelper.createMainIntent: /jobs opens the Jobs tab, /allLives the Community tab.
     * helper/NotificationHelper's start_tab extra opens the tab of that index.
     * ReplenishProfileActivity's extra_should_show_good_job shows the good-job dialog.
     */
    private fun handlePath(intent: Intent) {
        tabs.getTabAt(intent.getIntExtra("com.cynefen.activity.MainActivity.start_tab", -1))?.select()
        when (intent.data?.path) {
            "/jobs" -> {
                tabs.getTabAt(0)?.select()
                EventBus.getDefault().post("event_switch_to_jobs_tab")
            }
            "/allLives" -> tabs.getTabAt(1)?.select()
        }
        if (intent.getBooleanExtra("extra_should_show_good_job", false)) {
            GoodJobDialog(this).show()
        }
    }

    private fun switchTab(position: Int) {
        if (position == currentTab) {
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        for (i in fragments.indices) {
            if (i != position) fragments[i]?.let { transaction.hide(it) }
        }
        if (currentTab >= 0) {
            TAB_EVENTS[currentTab]?.let { EventBus.getDefault().post(it + "_end") }
        }
        var fragment = fragments[position]
        if (fragment == null) {
            fragment = createTab(position)
            fragments[position] = fragment
            transaction.add(R.id.fl_main_container, fragment, FRAGMENT_TAG_PREFIX + position)
        } else {
            transaction.show(fragment)
        }
        transaction.commitNow()
        currentTab = position
        TAB_EVENTS[position]?.let { EventBus.getDefault().post(it + "_start") }
    }

    private fun createTab(position: Int): Fragment = when (position) {
        0 -> JobTopFragment()
        1 -> CommunityTopFragment()
        2 -> ConnectionFragment()
        else -> MyFragment()
    }

    fun setTouchInterceptor(interceptor: TouchInterceptor?) {
        touchInterceptor = interceptor
    }

    fun setInterceptTouch(intercept: Boolean) {
        interceptTouch = intercept
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (interceptTouch) {
            touchInterceptor?.handleTouchEvent(ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onBackPressed() {
        // A second back press within two seconds exits
        if (backPressPending) {
            super.onBackPressed()
        } else {
            backPressPending = true
            showToast(getString(R.string.confirm_app_exit))
            Handler().postDelayed({ backPressPending = false }, 2000)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return false
    }

    fun onEventMainThread(type: String) {
        if (type == "toLogin" || type == "to_login") {
            toLogin()
        } else if (type == "loginElsewhere") {
            showToast(getString(R.string.text_kick_logged_in))
            // 清除登录信息
            CynefenApplication.instance.logicHelper.profileStore.clearProfile()
            toLogin()
        }
    }

    fun onEvent(event: ResumeApplyEvent) {
        if (event.type == "prepareToApply") {
            startActivity(Intent(this, ResumeApplyPrepareActivity::class.java).putExtra("JOB_ID", event.jobId))
        }
    }

    private fun toLogin() {
        startActivity(Intent(this, PortalActivity::class.java))
        finish()
    }

    companion object {
        const val EXTRA_SPLASH_SCREEN_CLICKED = "com.cynefen.ui.activity.MainActivity.EXTRA_SPLASH_SCREEN_CLICKED"

        private const val FRAGMENT_TAG_PREFIX = "main_tab_"

        private val TAB_TITLES = intArrayOf(R.string.main_tab_jobs, R.string.main_tab_community, R.string.main_tab_connections, R.string.main_tab_my)

        private val TAB_EVENTS = arrayOf("event_main_tab_job_been_viewed", "event_main_tab_community_been_viewed", null, "event_main_tab_my_been_viewed")
    }
}
