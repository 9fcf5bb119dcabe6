/*
 * Supplies the views for a generic MultilevelMenu whose items are plain MultilevelData. Each level
 * gets a vertical RecyclerView with a divider and a white or grey background by level parity,
 * filled by a CommonItemAdapter for that level. The item adapter turns the base class's isSelected
 * answer into one of two view types. It then inflates a selected or plain layout chosen by level
 * parity alone, with no special first level. Rows show the item's name() without casting to a
 * subtype.
 */
package com.cynefen.adapter.multilevel

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.bindView

import com.cynefen.R
import com.cynefen.mv_.model.dto.common.MultilevelData
import com.cynefen.ui.widget.DividerItemDecoration
import com.cynefen.ui.widget.multilevel.MultilevelAdapter
import com.cynefen.ui.widget.multilevel.MultilevelMenu
import com.cynefen.utils.color.getColor2

import org.jetbrains.anko.backgroundColor

class CommonMenuAdapter(context: Context, multilevelMenu: MultilevelMenu, position: Int, data: List<MultilevelData>) : MultilevelAdapter(context, multilevelMenu, position, data as MutableList<MultilevelData>) {

    companion object {
        /**
         * These differ from CityMenuAdapter's values. getItemViewType returns only these two, and
         * createMenuViewHolder matches only these two.
         */
        private val selectedViewType : Int = 2346
        private val viewType : Int = 5440
    }

    override fun createAdapter(position: Int): MultilevelAdapter.RecyclerAdapter {
        return createItemAdapter(position)
    }

    fun createItemAdapter(position: Int): CommonItemAdapter {
        return CommonItemAdapter(position, this)
    }

    override fun createMenuView(position: Int, recyclerAdapter: RecyclerAdapter): RecyclerView {
        val rv = RecyclerView(context)
        rv.adapter = recyclerAdapter
        rv.layoutManager = LinearLayoutManager(context)
        rv.addItemDecoration(DividerItemDecoration(context, R.drawable.pic_group_divider_light_grey, 1, false, true))
        // Levels 0 and 2 get white and levels 1 and 3 get grey. A negative position matches
        // neither branch and keeps the default background.
        when (position % 2) {
            0 -> rv.backgroundColor = rv.getColor2(R.color.white)
            1 -> rv.backgroundColor = rv.getColor2(R.color.greyf1f1f1)
        }
        return rv
    }


    open class CommonViewHolder(private val context: Context, view : View) : MultilevelAdapter.MenuViewHolder(view) {

        private val titleTv: TextView by bindView(R.id.tv_title)

        override fun bindSelected(dataItem: MultilevelData) {
            setTitle(dataItem)
        }

        override fun bindUnselected(dataItem: MultilevelData) {
            setTitle(dataItem)
        }

        private fun setTitle(data: MultilevelData) {
            // When name() returns null the row shows the fixed fallback label instead. The text is
            // set on every bind, so a recycled holder never keeps the previous item's title.
            titleTv.text = data.name() ?: "不限"
        }
    }


    inner class CommonItemAdapter(private val level: Int, menuAdapter: MultilevelAdapter) : RecyclerAdapter(level, menuAdapter) {

        override fun onCreateViewHolder(group: ViewGroup, itemViewType: Int): RecyclerView.ViewHolder {
            // Both view types from getItemViewType map to a holder at any level, so the non-null
            // assertion holds for this adapter's own types.
            return createMenuViewHolder(group, itemViewType)!!
        }

        fun createMenuViewHolder(group: ViewGroup, itemViewType: Int): CommonViewHolder? {
            // Level 0 gets no special case here. Levels 0 and 2 use the _odd layouts, and 1 and 3
            // use the _even layouts.
            if (level % 2 == 0) {
                if (itemViewType == selectedViewType) {
                    return CommonViewHolder(context, LayoutInflater.from(context).inflate(R.layout.item_common_multilevel_menu_odd_selected, group, false))
                } else if (itemViewType == CommonMenuAdapter.viewType) {
                    return CommonViewHolder(context, LayoutInflater.from(context).inflate(R.layout.item_common_multilevel_menu_odd, group, false))
                }
            } else {
                if (itemViewType == selectedViewType) {
                    return CommonViewHolder(context, LayoutInflater.from(context).inflate(R.layout.item_common_multilevel_menu_even_selected, group, false))
                } else if (itemViewType == CommonMenuAdapter.viewType) {
                    return CommonViewHolder(context, LayoutInflater.from(context).inflate(R.layout.item_common_multilevel_menu_even, group, false))
                }
            }
            // Reached only for a view type other than the two constants.
            return null
        }

        override fun getItemViewType(position: Int): Int {
            // Selection for this level and row comes from the base class. The type returned here
            // decides which layout createMenuViewHolder inflates.
            if (isSelected(level, position)) {
                return selectedViewType
            }
            return CommonMenuAdapter.viewType
        }
    }
}
