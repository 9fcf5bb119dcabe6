package com.cynefen.ui.fragment.community

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cynefen.CynefenApplication
import com.cynefen.R
import com.cynefen.ui.fragment.BaseFragment
import com.cynefen.ui.fragment.group.GroupTopFragment
import com.cynefen.ui.widget.TabViewPager

/**
 * The Community tab: the group top and my lives in a pager. The application holds it while it exists, so
 * MyLivesFragment can stop the pager from paging while a live card is dragged.
 */
class CommunityTopFragment : BaseFragment() {

    var viewPager: TabViewPager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CynefenApplication.instance.communityTopFragment = this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_community_top, container, false)
        val pager = view.findViewById<TabViewPager>(R.id.vp_community_top)
        pager.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment = if (position == 0) GroupTopFragment() else MyLivesFragment()

            override fun getCount(): Int = 2

            override fun getPageTitle(position: Int): CharSequence =
                    getString(if (position == 0) R.string.community_tab_groups else R.string.community_tab_lives)
        }
        view.findViewById<TabLayout>(R.id.tl_community_top).setupWithViewPager(pager)
        viewPager = pager
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewPager = null
    }

    override fun onDestroy() {
        super.onDestroy()
        if (CynefenApplication.instance.communityTopFragment === this) {
            CynefenApplication.instance.communityTopFragment = null
        }
    }
}
