/*
 * Supplies the row and column views for a city picker built on MultilevelMenu. Each menu level
 * gets its own vertical RecyclerView, created by createMenuView, with a light grey divider and a
 * background that alternates by level. Its rows come from a CityItemAdapter made by createAdapter
 * for that level. The item adapter reports one of two view types, selected or plain, and inflates
 * a layout chosen from that type and the level. Holders cast each item to City to show its name.
 * Level 0 rows also show or hide a GPS-located marker.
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
import com.cynefen.mv_.model.dto.City
import com.cynefen.mv_.model.dto.common.MultilevelData
import com.cynefen.ui.widget.DividerItemDecoration
import com.cynefen.ui.widget.multilevel.MultilevelAdapter
import com.cynefen.ui.widget.multilevel.MultilevelMenu
import com.cynefen.utils.color.getColor2

import org.jetbrains.anko.backgroundColor

/**
 * The City list is handed to the base class as a MutableList of MultilevelData, and the holders
 * cast each item back to City, so every element must be a City.
 */
class CityMenuAdapter(context: Context, multilevelMenu: MultilevelMenu, position: Int, data: List<City>) : MultilevelAdapter(context, multilevelMenu, position, data as MutableList<MultilevelData>) {

    companion object {
        /**
         * These are the only two values getItemViewType returns, and createMenuViewHolder matches
         * only these two.
         */
        private val selectedViewType : Int = 2345
        private val viewType : Int = 5439
    }

    override fun createAdapter(position: Int): MultilevelAdapter.RecyclerAdapter {
        return createItemAdapter(position)
    }

    fun createItemAdapter(position: Int): CityItemAdapter {
        return CityItemAdapter(position, this)
    }

    override fun createMenuView(position: Int, recyclerAdapter: RecyclerAdapter): RecyclerView {
        val rv = RecyclerView(context)
        rv.adapter = recyclerAdapter
        rv.layoutManager = LinearLayoutManager(context)
        rv.addItemDecoration(DividerItemDecoration(context, R.drawable.pic_group_divider_light_grey, 1, false, true))
        // The background alternates by level: positions 0 and 2 get white, and 1 and 3 get grey. A
        // negative position gives a remainder of -1, matches neither branch and keeps the
        // RecyclerView's default background.
        when (position % 2) {
            0 -> rv.backgroundColor = rv.getColor2(R.color.white)
            1 -> rv.backgroundColor = rv.getColor2(R.color.greyf1f1f1)
        }
        return rv
    }


    /**
     * Selected and unselected rows set the same title text. The selected look comes only from the
     * layout that createMenuViewHolder inflates for the view type.
     */
    open class CityViewHolder(private val context: Context, view : View) : MultilevelAdapter.MenuViewHolder(view) {

        private val titleTv: TextView by bindView(R.id.tv_title)

        override fun bindSelected(dataItem: MultilevelData) {
            setTitle(dataItem)
        }

        override fun bindUnselected(dataItem: MultilevelData) {
            setTitle(dataItem)
        }

        private fun setTitle(data: MultilevelData) {
            titleTv.text = (data as City).name
        }
    }

    class GpsCityViewHolder(context: Context, view : View) : CityViewHolder(context, view) {

        private val gpsLocatedTv: TextView by bindView(R.id.tv_gps_located)

        override fun bindSelected(dataItem: MultilevelData) {
            super.bindSelected(dataItem)
            setGpsLocatedVisibility(dataItem)
        }

        override fun bindUnselected(dataItem: MultilevelData) {
            super.bindUnselected(dataItem)
            setGpsLocatedVisibility(dataItem)
        }

        /**
         * Visibility is set in both branches because RecyclerView reuses holders. Without the GONE
         * branch, a row recycled from a GPS-located city would keep showing the marker.
         */
        private fun setGpsLocatedVisibility(data: MultilevelData) {
            if ((data as City).isGPSLocatedContent) {
                gpsLocatedTv.visibility = View.VISIBLE
            } else {
                gpsLocatedTv.visibility = View.GONE
            }
        }
    }


    /**
     * level is the menu depth this list shows. It picks the layouts, and together with the row
     * position it decides selection through isSelected.
     */
    inner class CityItemAdapter(private val level: Int, menuAdapter: MultilevelAdapter) : RecyclerAdapter(level, menuAdapter) {

        override fun onCreateViewHolder(group: ViewGroup, itemViewType: Int): RecyclerView.ViewHolder {
            // getItemViewType yields only the two constants, and createMenuViewHolder maps each of
            // them to a holder at every level. So the non-null assertion holds for this adapter's
            // own view types.
            return createMenuViewHolder(group, itemViewType)!!
        }

        fun createMenuViewHolder(group: ViewGroup, itemViewType: Int): CityViewHolder? {
            // The first level also shows whether a city was located by GPS
            if (level == 0) {
                if (itemViewType == selectedViewType) {
                    return GpsCityViewHolder(context, LayoutInflater.from(context).inflate(R.layout.item_search_job_multilevel_menu_city_level1_selected, group, false))
                } else if (itemViewType == CityMenuAdapter.viewType) {
                    return GpsCityViewHolder(context, LayoutInflater.from(context).inflate(R.layout.item_search_job_multilevel_menu_city_level1, group, false))
                }
            }
            // Level 0 has already returned above. For other levels, even ones such as 2 and 4 use
            // the _odd layouts, and odd ones such as 1 and 3 use the _even layouts.
            if (level % 2 == 0) {
                if (itemViewType == selectedViewType) {
                    return CityViewHolder(context, LayoutInflater.from(context).inflate(R.layout.item_common_multilevel_menu_odd_selected, group, false))
                } else if (itemViewType == CityMenuAdapter.viewType) {
                    return CityViewHolder(context, LayoutInflater.from(context).inflate(R.layout.item_common_multilevel_menu_odd, group, false))
                }
            } else {
                if (itemViewType == selectedViewType) {
                    return CityViewHolder(context, LayoutInflater.from(context).inflate(R.layout.item_common_multilevel_menu_even_selected, group, false))
                } else if (itemViewType == CityMenuAdapter.viewType) {
                    return CityViewHolder(context, LayoutInflater.from(context).inflate(R.layout.item_common_multilevel_menu_even, group, false))
                }
            }
            // Reached only for a view type other than the two constants.
            return null
        }

        override fun getItemViewType(position: Int): Int {
            if (isSelected(level, position)) {
                return selectedViewType
            }
            return CityMenuAdapter.viewType
        }
    }
}
