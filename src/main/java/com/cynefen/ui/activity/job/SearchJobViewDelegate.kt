/*
 * Drives a job-search filter bar with four conditions: city, category, sort and kind. Each
 * condition is a clickable row with a label and an arrow, and each opens its own multilevel menu
 * inside one shared container. Row clicks go to the presenter. The overridden view methods then
 * toggle a menu (refresh*), install its adapter, listener and selections (set*Path/set*List), and
 * set row labels (set*Name). When a menu reports a result, the delegate waits 250 ms, closes every
 * menu, and only then hands the chosen items to the presenter. Views are looked up lazily from
 * rootView through a caching property delegate.
 */
package com.cynefen.ui.activity.job

import android.content.Context
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cynefen.R
import com.cynefen.adapter.multilevel.CityMenuAdapter
import com.cynefen.adapter.multilevel.CommonMenuAdapter
import com.cynefen.mv_.job.JobFilterView as JobFilterPresenter
import com.cynefen.mv_.model.dto.City
import com.cynefen.mv_.model.dto.job.Category
import com.cynefen.mv_.model.dto.job.Kind
import com.cynefen.mv_.model.dto.job.Sort
import com.cynefen.mv_.view.job.JobFilterView
import com.cynefen.ui.widget.multilevel.MultilevelMenu
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import org.jetbrains.anko.onClick

class SearchJobViewDelegate(private val context: Context,
                            private val presenter: JobFilterPresenter,
                            private val rootView: View) : JobFilterView {
    /**
     * Kept so setSelectedCities can redraw and reselect later; it stays null until setCityPath
     * runs, so setSelectedCities has no effect before then.
     */
    private var cityAdapter : CityMenuAdapter? = null

    // Views are bound before the click listeners below are registered
    private val cityCondition by bindView<View>(R.id.ll_filter_condition_city)
    private val cityConditionText by bindView<TextView>(R.id.tv_filter_condition_city)
    private val cityConditionImage by bindView<ImageView>(R.id.iv_filter_condition_city)
    private val categoryCondition by bindView<View>(R.id.ll_filter_condition_category)
    private val categoryConditionText by bindView<TextView>(R.id.tv_filter_condition_category)
    private val categoryConditionImage by bindView<ImageView>(R.id.iv_filter_condition_category)
    private val sortCondition by bindView<View>(R.id.ll_condition_sort)
    private val sortConditionText by bindView<TextView>(R.id.tv_condition_sort)
    private val sortConditionImage by bindView<ImageView>(R.id.iv_condition_sort)
    private val kindCondition by bindView<View>(R.id.ll_filter_condition_kind)
    private val kindConditionText by bindView<TextView>(R.id.tv_filter_condition_kind)
    private val kindConditionImage by bindView<ImageView>(R.id.iv_filter_condition_kind)
    /**
     * Parent of all four menus; hiding or showing it closes or opens the dropdown as a whole.
     */
    private val multilevelMenuContainer by bindView<View>(R.id.ll_multilevel_menu_container)
    private val multilevelMenuCity by bindView<MultilevelMenu>(R.id.multilevel_menu_city)
    private val multilevelMenuCategory by bindView<MultilevelMenu>(R.id.multilevel_menu_category)
    private val multilevelMenuSort by bindView<MultilevelMenu>(R.id.multilevel_menu_sort)
    private val multilevelMenuKind by bindView<MultilevelMenu>(R.id.multilevel_menu_job_kind)
    /**
     * Tapping this overlay closes every menu without reporting any selection.
     */
    private val multilevelMenuOverlay by bindView<View>(R.id.multilevel_overlay)

    /**
     * Touching each bound view here triggers its first findViewById lookup, so rootView must
     * already contain these ids when the delegate is constructed.
     */
    init {
        cityCondition.onClick { presenter.showCityFilter() }
        categoryCondition.onClick { presenter.showCategoryFilter() }
        sortCondition.onClick { presenter.showSortFilter() }
        kindCondition.onClick { presenter.showKindFilter() }
        multilevelMenuOverlay.onClick { hideAllMenus() }
    }

    override fun setCityName(name: String?) {
        // A null name falls back to the whole-country string.
        cityConditionText.text = name ?: context.getString(R.string.text_whole_country)
    }

    /**
     * Works as a toggle: a second call while the city menu is open closes everything, otherwise
     * the other three menus are hidden so only the city menu shows.
     */
    override fun refreshCities() {
        if (multilevelMenuCity.visibility == View.VISIBLE) {
            hideAllMenus()
        } else {
            resetArrowRotation()
            // An arrow rotation of -90 marks the open row and 90 marks a closed one, so all arrows
            // are reset first and then only this one is flipped.
            cityConditionImage.rotation = -90f
            // Relies on setCityPath having installed an adapter; the saved selections are restored
            // before the menu becomes visible.
            multilevelMenuCity.getMenuAdapter().restoreSavedSelections()
            multilevelMenuCategory.visibility = View.GONE
            multilevelMenuCity.visibility = View.VISIBLE
            multilevelMenuKind.visibility = View.GONE
            multilevelMenuSort.visibility = View.GONE
            multilevelMenuContainer.visibility = View.VISIBLE
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun setCityPath(viewType: Int, cities: List<City>, selections: IntArray) {
        // Each call builds a new adapter and replaces the previous adapter and listener on the
        // menu.
        cityAdapter = CityMenuAdapter(context, multilevelMenuCity, viewType, cities)
        multilevelMenuCity.setAdapter(cityAdapter!!)
        // The cast to List<City> is unchecked because of generic erasure, so a list of another
        // type would only fail later where elements are read.
        multilevelMenuCity.setOnResultSelectedListener({ result ->
            runAfterDelay { presenter.showCities(result as List<City>) }
        })
        // An empty array leaves the new adapter's own initial state untouched.
        if (selections.isNotEmpty()) {
            cityAdapter!!.selectItems(selections)
        }
    }

    override fun setCategoryName(name: String?) {
        categoryConditionText.text = name ?: context.getString(R.string.text_choose_job_category)
    }

    override fun refreshCategories() {
        if (multilevelMenuCategory.visibility == View.VISIBLE) {
            hideAllMenus()
        } else {
            resetArrowRotation()
            categoryConditionImage.rotation = -90f
            // Same toggle pattern as refreshCities, using the category menu and its arrow.
            val adapter = multilevelMenuCategory.getMenuAdapter()
            adapter.restoreSavedSelections()
            multilevelMenuCategory.visibility = View.VISIBLE
            multilevelMenuCity.visibility = View.GONE
            multilevelMenuKind.visibility = View.GONE
            multilevelMenuSort.visibility = View.GONE
            multilevelMenuContainer.visibility = View.VISIBLE
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun setCategoryPath(viewType: Int, categories: List<Category>, selections: IntArray) {
        val adapter = CommonMenuAdapter(context, multilevelMenuCategory, viewType, categories)
        multilevelMenuCategory.setAdapter(adapter)
        multilevelMenuCategory.setOnResultSelectedListener({ result ->
            runAfterDelay { presenter.showCategories(result as List<Category>) }
        })
        if (selections.isNotEmpty()) {
            adapter.selectItems(selections)
        }
    }

    override fun setSortName(name: String?) {
        sortConditionText.text = name ?: context.getString(R.string.text_choose_job_sort_by)
    }

    /**
     * Unlike the city and category toggles, this one does not restore saved selections before
     * showing the menu.
     */
    override fun refreshSorts() {
        if (multilevelMenuSort.visibility == View.VISIBLE) {
            hideAllMenus()
        } else {
            resetArrowRotation()
            sortConditionImage.rotation = -90f
            multilevelMenuCategory.visibility = View.GONE
            multilevelMenuCity.visibility = View.GONE
            multilevelMenuKind.visibility = View.GONE
            multilevelMenuSort.visibility = View.VISIBLE
            multilevelMenuContainer.visibility = View.VISIBLE
        }
    }

    override fun setSortList(sorts: List<Sort>, selections: IntArray?) {
        // View type is fixed at 1 here instead of being passed in.
        val adapter = CommonMenuAdapter(context, multilevelMenuSort, 1, sorts)
        val params = multilevelMenuSort.layoutParams as LinearLayout.LayoutParams
        // The menu height is sized to fit every entry, for example 3 sorts with an item height of
        // 48 px gives 144 px; an empty list gives height 0. The cast assumes the menu sits in a
        // LinearLayout.
        params.height = context.resources.getDimensionPixelOffset(R.dimen.search_job_filter_item_height) * sorts.size
        multilevelMenuSort.layoutParams = params
        multilevelMenuSort.setAdapter(adapter)
        multilevelMenuSort.setOnResultSelectedListener({ result ->
            runAfterDelay {
                // Only the first selected element is used, and an empty result makes first() throw
                // NoSuchElementException.
                presenter.showSort(result.first() as Sort)
            }
        })
        // Only null skips selection; an empty array is still passed to selectItems, unlike in
        // setCityPath.
        if (selections != null) {
            adapter.selectItems(selections)
        }
    }

    override fun setKindName(name: String?) {
        kindConditionText.text = name ?: context.getString(R.string.text_choose_job_kind)
    }

    override fun refreshKinds() {
        if (multilevelMenuKind.visibility == View.VISIBLE) {
            hideAllMenus()
        } else {
            resetArrowRotation()
            kindConditionImage.rotation = -90f
            multilevelMenuSort.visibility = View.GONE
            multilevelMenuCity.visibility = View.GONE
            multilevelMenuKind.visibility = View.VISIBLE
            multilevelMenuCategory.visibility = View.GONE
            multilevelMenuContainer.visibility = View.VISIBLE
        }
    }

    override fun setKindList(kinds: List<Kind>, selections: IntArray?) {
        // Unlike setSortList, this keeps the menu's layout height unchanged.
        val adapter = CommonMenuAdapter(context, multilevelMenuKind, 1, kinds)
        multilevelMenuKind.setAdapter(adapter)
        multilevelMenuKind.setOnResultSelectedListener({ result ->
            runAfterDelay {
                presenter.showKind(result.first() as Kind)
            }
        })
        if (selections != null) {
            adapter.selectItems(selections)
        }
    }

    override fun setSelectedCities(citySelections: IntArray) {
        // Redraws the top level first, so a city just marked as located shows it even when no
        // selection follows.
        cityAdapter?.notifyLevelChanged(0)
        if (citySelections.isNotEmpty()) {
            cityAdapter?.selectItems(citySelections)
        }
    }

    /**
     * The no-argument Handler binds to the calling thread's Looper. After a pick, the menu stays
     * on screen for 250 ms; then the menus are hidden before the action runs, so the presenter's
     * follow-up calls see every menu closed.
     */
    private fun runAfterDelay(action: () -> Unit) {
        Handler().postDelayed({
            hideAllMenus()
            action()
        }, 250)
    }

    /**
     * Shared closed state, used by the overlay tap, the second press of a toggle and every delayed
     * selection.
     */
    private fun hideAllMenus() {
        resetArrowRotation()
        multilevelMenuContainer.visibility = View.GONE
        multilevelMenuCategory.visibility = View.GONE
        multilevelMenuCity.visibility = View.GONE
        multilevelMenuKind.visibility = View.GONE
        multilevelMenuSort.visibility = View.GONE
    }

    private fun resetArrowRotation() {
        cityConditionImage.rotation = 90f
        categoryConditionImage.rotation = 90f
        sortConditionImage.rotation = 90f
        kindConditionImage.rotation = 90f
    }

    // Looks the view up in rootView on first access
    @Suppress("UNCHECKED_CAST")
    fun <V : View> bindView(id: Int): ReadOnlyProperty<SearchJobViewDelegate, V> =
            LazyProperty<SearchJobViewDelegate, V> { _, _ -> rootView.findViewById(id) as V }

    // Read-only delegate that computes its value once and caches it
    private class LazyProperty<T, V>(private val initializer: (T, KProperty<*>) -> V) : ReadOnlyProperty<T, V> {
        /**
         * A private sentinel separates "not computed yet" from a computed value, so even a null
         * result is cached and the initializer is not run again.
         */
        private var value: Any? = Uninitialized

        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: T, property: KProperty<*>): V {
            // Each delegated property owns its own LazyProperty, so the lookup runs at most once
            // per property.
            if (value == Uninitialized) {
                value = initializer(thisRef, property)
            }
            return value as V
        }

        private object Uninitialized
    }

}
