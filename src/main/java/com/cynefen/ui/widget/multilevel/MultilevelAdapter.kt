/*
 * Shows a tree of MultilevelData as a row of pages inside a MultilevelMenu, with one scrollable
 * list for each depth. The pager adapter owns the selection state: the chosen index per level, the
 * chosen items and the live page views. Each per-level RecyclerAdapter works on those same objects
 * by reference. A click in a list updates that state and drops the deeper pages. It then either
 * opens the next level with the item's children or hands the chosen path to the menu. selectItems
 * rebuilds the pages from an index array, and restoreSavedSelections replays the snapshot taken at
 * the last dispatch.
 */
package com.cynefen.ui.widget.multilevel

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.cynefen.mv_.model.dto.common.MultilevelData

/**
 * Subclasses supply one RecyclerAdapter per level and the RecyclerView for each page; level is the
 * maximum depth.
 */
abstract class MultilevelAdapter(protected val context: Context,
                                 private val multilevelMenu: MultilevelMenu,
                                 private val level: Int,
                                 private var data: List<MultilevelData>)
: PagerAdapter() {

    // Copy of the selections taken when a result was last dispatched
    private var savedSelections: IntArray? = null
    /**
     * Items chosen from the top level down, one per level, handed to the listener as the result.
     */
    private val selectedItems = ArrayList<MultilevelData>(level)
    /**
     * Chosen position per level, where -1 means nothing is chosen at that level.
     */
    private val currentSelections = IntArray(level) { _ -> -1 }
    /**
     * Pages currently shown, in level order; its size is the page count.
     */
    private val menuViews = ArrayList<RecyclerView>(level)
    /**
     * One list adapter per level, created up front and reused each time a page for that level is
     * rebuilt.
     */
    private val adapters = Array(level, this::createAdapter)

    init {
        if (level <= 0) {
            throw IllegalStateException("menu level must be positive")
        }
        // Asks the pager to keep up to level pages on each side of the current one alive, so it
        // does not destroy views the adapter still holds.
        multilevelMenu.setOffscreenPageLimit(level)
        setFirstLevel(data)
    }

    private fun setFirstLevel(list: List<MultilevelData>) {
        val view = createMenuView(0, adapters[0])
        (view.adapter as RecyclerAdapter).setData(list)
        menuViews.add(view)
    }

    abstract fun createAdapter(level: Int): RecyclerAdapter

    abstract fun createMenuView(position: Int, adapter: RecyclerAdapter): RecyclerView

    override fun getCount(): Int = menuViews.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    /**
     * With more than one level, two pages share the screen, so a parent list stays visible beside
     * its children.
     */
    override fun getPageWidth(position: Int): Float {
        return if (level == 1) 1F else 0.5F
    }

    /**
     * Pages are created lazily: a position past the end of menuViews gets a new view from
     * createMenuView.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        if (menuViews.size - 1 < position) {
            val added = createMenuView(position, adapters[position])
            menuViews.add(added)
        }
        val view = menuViews[position]
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /**
     * Views dropped from menuViews report POSITION_NONE, so notifyDataSetChanged makes the pager
     * remove them; the rest report their current index.
     */
    override fun getItemPosition(obj: Any): Int {
        val index = menuViews.indexOf(obj as RecyclerView)
        return if (index == -1) PagerAdapter.POSITION_NONE else index
    }

    fun notifyLevelChanged(level: Int) {
        adapters[level].notifyDataSetChanged()
    }

    /**
     * Does nothing before the first dispatch.
     */
    fun restoreSavedSelections() {
        savedSelections?.let {
            selectItems(it)
        }
    }

    /**
     * Rebuilds all pages from one chosen index per level. With selections [2, 0]: page 0 shows
     * data, page 1 shows data[2].children(), and selectedItems becomes [data[2], item 0 of that
     * list]. Entries beyond the level count are ignored, and a -1 sets current to null so no
     * deeper page is built. Levels not covered by selections keep their old currentSelections
     * values.
     */
    fun selectItems(selections: IntArray) {
        for (i in menuViews.indices) {
            menuViews.removeAt(menuViews.size - 1)
            notifyDataSetChanged()
        }
        var current: List<MultilevelData>? = data
        selectedItems.clear()
        for (i in selections
                .indices) {
            if (i !in currentSelections.indices) {
                break
            }
            val index = selections[i]
            currentSelections[i] = index
            if (index >= 0) {
                selectedItems.add(current!![index])
            }
            // Level 0 always gets a page, even with no choice; a deeper level gets one only when
            // the level above chose an item.
            if (i == 0 || current != null) {
                val adapter = adapters[i]
                adapter.setData(current)
                menuViews.add(createMenuView(i, adapter))
                current = if (index >= 0) {
                    current!![index].children()
                } else {
                    null
                }
                notifyDataSetChanged()
            }

        }
    }

    /**
     * Binds one list row in either its chosen or unchosen look.
     */
    abstract class MenuViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        abstract fun bindSelected(item: MultilevelData)

        abstract fun bindUnselected(item: MultilevelData)

    }

    /**
     * Lists the items of one level and handles clicks on them; its selection fields are the outer
     * adapter's own objects, so changes made here are seen by every level.
     */
    abstract class RecyclerAdapter(
            private val level: Int,
            private val menuAdapter: MultilevelAdapter
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private var data: List<MultilevelData>? = null
        private val selections = menuAdapter.currentSelections
        private val selectedItems = menuAdapter.selectedItems
        private val menuViews = menuAdapter.menuViews

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            bindItem(holder as MenuViewHolder, position)
        }

        override fun getItemCount(): Int {
            return data?.size ?: 0
        }

        fun bindItem(holder: MenuViewHolder, position: Int) {
            val item = data!![position]
            if (!isSelected(level, position)) {
                holder.bindUnselected(item)
            } else {
                holder.bindSelected(item)
            }
            holder.view.setOnClickListener {
                if (selectedItems.size > level) {
                    selectedItems.removeAt(selectedItems.size - 1)
                }
                val previous = selections[level]
                selections[level] = position
                if (previous != -1) {
                    notifyItemChanged(previous)
                }
                notifyItemChanged(position)

                // Clear the selections of all deeper levels
                val nextLevel = level + 1
                val last = menuAdapter.level - 1
                // For three levels with selectedItems [a, b, c] and a click at level 0, the
                // removal above leaves [a, b]. This loop then removes b and then a, and adding the
                // clicked item gives [item].
                if (last >= nextLevel) {
                    for (i in last downTo nextLevel) {
                        selections[i] = -1
                        if (selectedItems.size >= i) {
                            selectedItems.removeAt(selectedItems.size - 1)
                        }
                    }
                }
                selectedItems.add(item)
                // An item without a value ends the walk here: deeper pages are removed and the
                // path is dispatched.
                if (item.value() == null) {
                    if (menuViews.size - 1 > level) {
                        // The range is fixed when the loop starts, so with 3 pages and level 0 it
                        // runs twice and leaves 1 page.
                        for (i in level..menuViews.size - 2) {
                            menuViews.removeAt(menuViews.size - 1)
                            menuAdapter.notifyDataSetChanged()
                        }
                    }
                    saveSelections()
                    menuAdapter.multilevelMenu.dispatchResult(selectedItems)
                } else if (level == menuAdapter.level - 1) {
                    saveSelections()
                    menuAdapter.multilevelMenu.dispatchResult(selectedItems)
                } else if (item.children() != null) {
                    if (menuViews.size - 1 > level) {
                        for (i in level..menuViews.size - 2) {
                            menuViews.removeAt(menuViews.size - 1)
                            menuAdapter.notifyDataSetChanged()
                        }
                    }
                    if (menuViews.size - 1 <= level) {
                        menuViews.add(menuAdapter.createMenuView(nextLevel, menuAdapter.adapters[nextLevel]))
                        menuAdapter.notifyDataSetChanged()
                    }
                    menuAdapter.adapters[nextLevel].setData(item.children())
                    menuAdapter.multilevelMenu.setCurrentItem(level, true)
                } else {
                    // A leaf without children: drop the deeper pages and dispatch.
                    if (menuViews.size - 1 > level) {
                        for (i in level..menuViews.size - 2) {
                            menuViews.removeAt(menuViews.size - 1)
                        }
                        menuAdapter.notifyDataSetChanged()
                    }
                    saveSelections()
                    menuAdapter.multilevelMenu.dispatchResult(selectedItems)
                }
            }
        }

        /**
         * The clone keeps later clicks from changing the snapshot that restoreSavedSelections
         * replays.
         */
        private fun saveSelections() {
            menuAdapter.savedSelections = selections.clone()
        }

        fun setData(data: List<MultilevelData>?) {
            this.data = data
            notifyDataSetChanged()
        }

        fun isSelected(pageLevel: Int, position: Int): Boolean {
            return selections[pageLevel] == position
        }

    }

}
