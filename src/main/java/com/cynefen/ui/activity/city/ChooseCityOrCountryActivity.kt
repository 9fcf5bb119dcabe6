/*
 * Lets the user pick a city or a foreign country and then opens UniversityPickerActivity with that
 * choice. Two custom tabs, one per TAB_NAME label, stay in step with a ViewPager that shows
 * CityChooseFragment and ForeignChooseFragment. Picks arrive through the default EventBus, which
 * calls the onEvent overloads, so the activity must stay registered from onCreate until onDestroy.
 * A null code ends the flow at once. Otherwise this screen stays open under the picker until a
 * UniversityAndCollegePickedEvent arrives.
 */
package com.cynefen.ui.activity.city

import de.greenrobot.event.EventBus
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.TextView
import butterknife.bindView
import com.cynefen.R
import com.cynefen.event.ForeignPickedEvent
import com.cynefen.event.CityPickedEvent
import com.cynefen.event.UniversityAndCollegePickedEvent
import com.cynefen.g.settings.StringResources
import com.cynefen.mv_.model.dto.City
import com.cynefen.mv_.model.dto.Foreign
import com.cynefen.ui.activity.BaseActivity
import com.cynefen.ui.activity.career.UniversityPickerActivity
import com.cynefen.ui.fragment.BlankFragment
import com.cynefen.ui.fragment.choose.CityChooseFragment
import com.cynefen.ui.fragment.choose.ForeignChooseFragment
import com.cynefen.ui.widget.TabSelectedListenerAdapter
import java.io.Serializable

class ChooseCityOrCountryActivity : BaseActivity() {

    //视图

    private val tabLayout: TabLayout by bindView(R.id.tab_layout)

    private val viewPager: ViewPager by bindView(R.id.view_pager)

    companion object {
        // Exposed as static fields for Java callers. Only the presence of this key on the starting
        // intent is checked, never its value, before the college flag is passed on to the picker.
        @JvmField
        var extraCollegeAny = "com.cynefen.ui.activity.city.ChooseCityOrCountryActivity.Companion.EXTRA_COLLEGE_ANY"
        // A Boolean extra that every page passes to its fragment's constructor; if it is absent,
        // false is used.
        @JvmField
        var extraCityOrCountryAny = "com.cynefen.ui.activity.city.ChooseCityOrCountryActivity.Companion.EXTRA_CITY_OR_COUNTRY_ANY"
        // Built once, when the companion is initialised. Its size sets both the tab count and the
        // pager count: index 0 labels the CityChooseFragment page and index 1 the
        // ForeignChooseFragment page.
        private val TAB_NAME = arrayOf(StringResources.getString(R.string.text_inland), StringResources.getString(R.string.text_abroad));
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_city_or_country)
        setToolbarTitleRes(R.string.text_choose_city_or_country_of_university)

        // Registered before the pager creates any fragment, so no pick that a page posts can
        // arrive before this activity is listening.
        EventBus.getDefault().register(this)

        //初始化视图
        val adapters = arrayOfNulls<View>(TAB_NAME.size)
        for (i in adapters.indices) {
            val view = layoutInflater.inflate(R.layout.tab_view_community_top, tabLayout, false)
            val textView = view.findViewById(R.id.tab_pager_title) as TextView
            textView.text = TAB_NAME[i]
            adapters[i] = view
            val tab = tabLayout.newTab().setCustomView(view)
            tabLayout.addTab(tab)
        }
        setUpPager()
    }

    private fun setUpPager() {
        viewPager.adapter = TabPagerAdapter(supportFragmentManager)
        // The page listener moves the tab indicator when the user swipes, and the tab listener
        // below moves the pager when a tab is tapped. Clearing the tab listeners first leaves only
        // that one.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        tabLayout.clearOnTabSelectedListeners()
        tabLayout.addOnTabSelectedListener(object : TabSelectedListenerAdapter() {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }
        })
    }

    fun onEvent(cityPickedEvent: CityPickedEvent) {
        // A null code is the no-restriction choice. A string event asks listeners to clear the
        // chosen university and college, and this screen closes without opening the picker.
        if (cityPickedEvent.code == null) {// 不限
            EventBus.getDefault().post("event_clear_choose_university_and_college")
            this.finish()
        } else {
            val intent = Intent(this, UniversityPickerActivity::class.java)
            val city = City()
            city.code = cityPickedEvent.code
            city.name = cityPickedEvent.name
            intent.putExtra("com.cynefen.ui.activity.career.UniversityPickerActivity.EXTRA_CITY", city as Serializable)

            // 判断是否是大专
            if (this.intent.hasExtra(extraCollegeAny)) {
                intent.putExtra("com.cynefen.ui.activity.career.UniversityPickerActivity.EXTRA_COLLEGE_ANY", true)
            }

            // This screen is not finished here, so the user can come back and pick another place.
            // It closes only when onEvent(UniversityAndCollegePickedEvent) runs.
            startActivity(intent)
        }
    }

    fun onEvent(foreignPickedEvent: ForeignPickedEvent) {
        // Same flow as the city case, except that the Foreign is put as a Parcelable under a
        // different extra key.
        if (foreignPickedEvent.code == null) {// 不限
            EventBus.getDefault().post("event_clear_choose_university_and_college")
            this.finish()
        } else {
            val intent = Intent(this, UniversityPickerActivity::class.java)
            val foreign = Foreign()
            foreign.code = foreignPickedEvent.code
            foreign.name = foreignPickedEvent.name
            intent.putExtra("com.cynefen.ui.activity.career.UniversityPickerActivity.EXTRA_FOREIGN", foreign as Parcelable)

            // 判断是否是大专
            if (this.intent.hasExtra(extraCollegeAny)) {
                intent.putExtra("com.cynefen.ui.activity.career.UniversityPickerActivity.EXTRA_COLLEGE_ANY", true)
            }

            startActivity(intent)
        }
    }

    /**
     * Any university pick posted on the bus closes this screen, even one that did not come from a
     * picker opened here.
     */
    fun onEvent(universityAndCollegePickedEvent: UniversityAndCollegePickedEvent) {
        this.finish()
    }

    override fun getPageName(): String {
        return getString(R.string.stat_page_choose_city_or_country)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private inner class TabPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        /**
         * Both pages get the same extraCityOrCountryAny flag. Positions past 1 fall back to
         * BlankFragment, but getCount limits the pager to the two TAB_NAME entries, so that branch
         * is not reached.
         */
        override fun getItem(position: Int): Fragment {
            when (position) {
                0 -> return CityChooseFragment(intent.getBooleanExtra(extraCityOrCountryAny, false))
                1 -> return ForeignChooseFragment(intent.getBooleanExtra(extraCityOrCountryAny, false))
                else -> return BlankFragment()
            }
        }

        override fun getCount(): Int {
            return TAB_NAME.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return TAB_NAME[position]
        }
    }
}
