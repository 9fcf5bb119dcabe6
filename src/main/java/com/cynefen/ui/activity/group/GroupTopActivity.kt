/*
 * Hosts the group home screen: a two-tab pager, a toolbar search button and a toolbar popup menu
 * with four entries. The activity acts as the view for GroupEntryPresenter, which it starts in
 * onCreate and which calls back to open screens, switch to the post tab and toggle indicator dots.
 * Tab selection is routed through a custom listener so that the post tab can be handed to the
 * presenter when PrefsStore reports no joined group. Page statistics are reported per tab through
 * StatisticsTracker using names looked up by tab position.
 */
package com.cynefen.ui.activity.group

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.ListPopupWindow
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import butterknife.bindView

import com.cynefen.R
import com.cynefen.g.settings.PrefsStore
import com.cynefen.g.settings.StringResources
import com.cynefen.mv_.group.presenter.GroupEntryPresenter
import com.cynefen.mv_.group.ui.GroupTopView
import com.cynefen.support.StatisticsTracker
import com.cynefen.ui.activity.BaseActivity
import com.cynefen.ui.fragment.group.GroupHandpickFragment
import com.cynefen.ui.fragment.group.NewPostOfMyGroupFragment
import com.cynefen.ui.widget.TabSelectedListenerAdapter

class GroupTopActivity : BaseActivity(), GroupTopView {

    companion object {

        /**
         * Indexed by tab position, in parallel with TAB_NAMES, so both arrays must keep the same
         * length and order as the pager pages.
         */
        private val STAT_PAGE_NAMES = arrayOf(
                StringResources.getString(R.string.stat_page_hand_pick_list),
                StringResources.getString(R.string.stat_page_group_list)
        )
        private val TAB_NAMES = arrayOf(StringResources.getString(R.string.text_handpick), StringResources.getString(R.string.text_group_post))
    }

    /**
     * bindView resolves the view on first access, so these properties may only be read after
     * setContentView in onCreate.
     */
    private val toolbar: View by bindView(R.id.toolbar)
    private val menuIndicator: ImageView by bindView(R.id.menu_indicator)
    private val viewPager: ViewPager by bindView(R.id.view_pager)
    private val tabLayout: TabLayout by bindView(R.id.tab_layout)
    /**
     * LazyThreadSafetyMode.NONE skips synchronization, which relies on these being touched only
     * from the main thread.
     */
    private val presenter: GroupEntryPresenter by lazy(LazyThreadSafetyMode.NONE) { GroupEntryPresenter(this, this) }
    private val popupMenu: ListPopupWindow by lazy(LazyThreadSafetyMode.NONE) { ListPopupWindow(this) }
    private val menuAdapter = MenuAdapter()

    /**
     * Reports the statistics name of the page currently shown; with two entries, currentItem 1
     * maps to the group list name.
     */
    override fun getPageName(): String = STAT_PAGE_NAMES[viewPager.currentItem]

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_top)
        setToolbarTitleRes(R.string.text_group)
        popupMenu.setAnchorView(toolbar.findViewById(R.id.menu))
        popupMenu.setAdapter(menuAdapter)
        // getDimension returns pixels as a Float and toInt truncates it, so 140.6 px becomes a
        // content width of 140.
        val maxWidth = resources.getDimension(R.dimen.group_top_menu_width).toInt()
        popupMenu.setContentWidth(maxWidth)
        toolbar.findViewById<View>(R.id.menu).setOnClickListener {
            popupMenu.show()
        }
        toolbar.findViewById<View>(R.id.menu_search).setOnClickListener { presenter.onSearchClick() }
        // The presenter is started before the pager adapter exists, so any view callbacks it makes
        // synchronously run before setupTabs.
        presenter.start()
        setupTabs()
    }

    private fun setupTabs() {
        viewPager.adapter = TabPagerAdapter(supportFragmentManager)
        tabLayout.setupWithViewPager(viewPager)
        // setupWithViewPager registers its own listener that moves the pager on tab selection;
        // clearing it leaves the listener below as the only code deciding whether the page
        // changes.
        tabLayout.clearOnTabSelectedListeners()
        tabLayout.addOnTabSelectedListener(object : TabSelectedListenerAdapter() {

            override fun onTabSelected(tab: TabLayout.Tab) {
                val position = tab.position
                // The group post tab is handed to the presenter instead of being shown directly
                if (position == 1 && !PrefsStore.hasJoinedGroup()) {
                    presenter.onPostTabSelectedWithoutGroup()
                } else {
                    viewPager.currentItem = position
                }
                // Runs for the selected position in both branches, so the post page is reported as
                // started even when the presenter handles it instead.
                StatisticsTracker.onPageStart(this@GroupTopActivity, STAT_PAGE_NAMES[position])
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                StatisticsTracker.onPageEnd(this@GroupTopActivity, STAT_PAGE_NAMES[tab.position])
            }
        })
    }


    override fun openGroupSearch() {
        startActivity(Intent(this, GroupCompositeSearchActivity::class.java))
    }

    override fun openMyGroup() {
        startActivity(Intent(this, MyGroupActivity::class.java))
    }

    override fun showMyGroupDot() {
        // Index 2 is the third entry of menuLabels; notifyDataSetChanged rebinds the rows so the
        // dot change shows in the open popup.
        menuAdapter.menuIndicatorVisibility[2] = true
        menuAdapter.notifyDataSetChanged()
    }

    override fun hideMyGroupDot() {
        menuAdapter.menuIndicatorVisibility[2] = false
        menuAdapter.notifyDataSetChanged()
    }

    override fun showMyPostDot() {
        menuAdapter.menuIndicatorVisibility[1] = true
        menuAdapter.notifyDataSetChanged()
    }

    override fun hideMyPostDot() {
        menuAdapter.menuIndicatorVisibility[1] = false
        menuAdapter.notifyDataSetChanged()
    }

    override fun showMenuIndicator() {
        menuIndicator.visibility = View.VISIBLE
    }

    override fun hideMenuIndicator() {
        menuIndicator.visibility = View.GONE
    }

    override fun selectPostTab() {
        // Moves the pager directly without the group check; the tab strip follows through the page
        // listener that setupWithViewPager installed.
        viewPager.currentItem = 1
    }

    override fun onBackPressed() {
        // Closes the popup first so it does not stay attached to the toolbar while the default
        // back handling runs.
        popupMenu.dismiss()
        super.onBackPressed()
    }

    private inner class TabPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            when (position) {
                0 -> {
                    return GroupHandpickFragment()
                }
                1 -> {
                    return NewPostOfMyGroupFragment()
                }
                else -> {
                    return NewPostOfMyGroupFragment()
                }
            }
        }

        override fun getCount(): Int {
            // Two tab names give the pager exactly two pages, positions 0 and 1.
            return TAB_NAMES.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return TAB_NAMES[position]
        }
    }

    private inner class MenuAdapter : BaseAdapter() {
        /**
         * String resource IDs; their order sets the row order and the indices that the dot methods
         * and menuIndicatorVisibility refer to.
         */
        val menuLabels = intArrayOf(
                R.string.text_my_group, R.string.text_my_post, R.string.text_unread_reply, R.string.text_collection_group
        )
        // Indicator dot per menu entry, same order as menuLabels
        val menuIndicatorVisibility = booleanArrayOf(false, false, false, false)

        override fun getCount(): Int = menuLabels.size

        override fun getItem(position: Int): Any? = menuLabels.get(position)

        /**
         * Every row reports id 0.
         */
        override fun getItemId(position: Int): Long = 0

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
            var view = convertView
            var holder: ViewHolder
            // A recycled row already carries its ViewHolder in its tag, so the views are looked up
            // only once, when the row is inflated.
            if (view != null) {
                holder = view.tag as ViewHolder
            } else {
                view = View.inflate(parent.context, R.layout.item_group_top_menu, null)
                holder = ViewHolder()
                holder.labelView = view.findViewById(R.id.tv_label) as TextView
                holder.indicatorView = view.findViewById(R.id.indicator) as ImageView
                view.tag = holder
                // One listener is created per inflated row and kept in the holder, then re-aimed
                // on every bind instead of being replaced.
                val clickListener = ItemClickListener()
                view.setOnClickListener(clickListener)
                holder.clickListener = clickListener
            }
            holder.labelView?.setText(menuLabels.get(position))
            // Rebinding updates the listener's position, so a row first bound at 0 and reused at 3
            // opens FavoriteGroupPostActivity when clicked.
            holder.clickListener?.setPosition(position)
            if (menuIndicatorVisibility.get(position)) {
                holder.indicatorView?.visibility = View.VISIBLE
            } else {
                holder.indicatorView?.visibility = View.GONE
            }
            return view
        }


        inner class ViewHolder {
            var labelView: TextView? = null
            var indicatorView: ImageView? = null
            var clickListener: ItemClickListener? = null
        }

        inner class ItemClickListener : View.OnClickListener {

            private var position: Int = 0

            fun setPosition(position: Int) {
                this.position = position
            }

            override fun onClick(v: View) {
                // Dispatches on the label resource rather than the raw position, so reordering
                // menuLabels keeps each action tied to its label; my group goes through the
                // presenter while the other entries start activities directly.
                when (menuLabels.get(position)) {
                    R.string.text_my_group -> presenter.onMyGroupClick()
                    R.string.text_collection_group -> startActivity(
                            Intent(this@GroupTopActivity, FavoriteGroupPostActivity::class.java))
                    R.string.text_my_post -> startActivity(Intent(this@GroupTopActivity, MyGroupPostActivity::class.java))
                    R.string.text_unread_reply -> startActivity(Intent(this@GroupTopActivity, GroupBeAtActivity::class.java))
                }
                // The popup is dismissed after every click, whichever entry was chosen.
                popupMenu.dismiss()
            }
        }
    }

}
