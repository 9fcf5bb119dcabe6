/*
 * Career-experience version of the intention picker that reuses the parent's layout hook, list and
 * adapter. It adds a second presenter, IntentionPresenter, which receives each clicked intention
 * and the search menu action. openSearch, part of the IntentionView contract, opens the
 * model-essay search screen.
 */
package com.cynefen.ui.activity.intention

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.cynefen.R
import com.cynefen.mv_.career.IntentionCallback
import com.cynefen.mv_.career.presenter.IntentionPresenter
import com.cynefen.mv_.view2.IntentionView
import com.cynefen.ui.activity.career.SearchCareerExperienceModelEssayActivity
import kotlin.LazyThreadSafetyMode.NONE

class ChooseCareerExperienceIntentionActivity : ChooseIntentionActivity(), IntentionView {

    override fun getLayoutId(): Int = R.layout.activity_career_experience_intention_list

    /**
     * Built on first use, from a list click or the search item. NONE skips locking, so it is only
     * touched on the main thread.
     */
    private val intentionPresenter: IntentionCallback by lazy(NONE) {
        IntentionPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This runs after super.onCreate, which has already created the parent's adapter through
        // presenter. Each intention picked in the list is then forwarded to intentionPresenter.
        presenter.setOnIntentionClick {
            intentionPresenter.onIntentionSelected(it)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_common_search, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.action_search -> {
                intentionPresenter.onSearchClick()
            }
        }

        // false is returned for every item, search included, so the event is not reported as
        // consumed.
        return false
    }

    /**
     * The Intent has no extras: the search screen starts without any selection.
     */
    override fun openSearch() {
        startActivity(Intent(this, SearchCareerExperienceModelEssayActivity::class.java))
    }

    override fun getPageName(): String = getString(R.string.stat_page_choose_career_experience_intention)
}
