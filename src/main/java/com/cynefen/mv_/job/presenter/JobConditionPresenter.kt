/*
 * Keeps the job-search filter state behind a filter view: the city path, the category path, the
 * sort and the kind. It loads the option lists those filters show, and restores or saves the
 * chosen values as JSON in preferences. A page calls restoreLocalConditions and then
 * prepareAndSearch. That call loads cities, the category and sort lists from the search API, and
 * the fixed kind list together; once all three succeed it sets refreshNeeded, so later calls go
 * straight to updateFilterViews. Picks come back through showCities, showCategories, showSort and
 * showKind, which update the fields and localCondition and then rerun prepareAndSearch. On first
 * load it may also ask for a location fix and flag the matching top-level city.
 */
package com.cynefen.mv_.job.presenter

import android.Manifest
import android.app.Activity
import com.alibaba.fastjson.JSON
import com.baidu.location.BDLocation
import com.baidu.location.BDLocationListener
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.cynefen.CynefenApplication
import com.cynefen.R
import com.cynefen.mv_.model.api.job.SearchApi
import com.cynefen.mv_.model.api.job.net.RetrofitSearchJobApi
import com.cynefen.mv_.model.database.CityStore
import com.cynefen.mv_.model.dto.City
import com.cynefen.mv_.model.dto.job.Category
import com.cynefen.mv_.model.dto.job.Job
import com.cynefen.mv_.model.dto.job.Kind
import com.cynefen.mv_.model.dto.job.LocalCondition
import com.cynefen.mv_.model.dto.job.MiscConditionApiVO
import com.cynefen.mv_.model.dto.job.Sort
import com.cynefen.mv_.job.JobFilterView as JobFilterPresenter
import com.cynefen.mv_.view.MessageView
import com.cynefen.mv_.view.job.JobFilterView
import com.cynefen.provider.LifecycleProvider
import com.cynefen.support.requestPermissions
import com.cynefen.rx.ErrorMessages
import com.cynefen.rx.ResultCheckTransformer
import com.cynefen.rx.IoMainSchedulers
import com.cynefen.g.settings.PrefsStore
import timber.log.Timber
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

public abstract class JobConditionPresenter(private val view: MessageView,
                                            private val filterView: JobFilterView,
                                            private val activity: Activity,
                                            private val lifecycleProvider: LifecycleProvider) : JobFilterPresenter {

    /**
     * Sort codes compared against Sort.fieldValue: applySortFilter and showKind use
     * SORT_RELEVANCE_VALUE and SORT_LATEST_VALUE, and the labels sit next to them.
     */
    companion object {

        val RELEVANCE_LABEL = "相关度"
        val SORT_RELEVANCE_VALUE = 0
        val LATEST_LABEL = "最新"
        val SORT_NEARBY_VALUE: Int = 1
        val SORT_LATEST_VALUE: Int = 2
    }


    private var cityLocated: Boolean = false

    /**
     * Codes of the chosen city path, root first, set by showCities or restored; setupCityPath
     * walks the city tree with them and stops at the first null entry.
     */
    private var cityCodes: List<String?> ?= null
    /**
     * Holds category names, not city names: the chosen category path, root first, set by
     * showCategories or restored; onSuccess walks the category tree with it.
     */
    private var cityNames: List<String?> ?= null

    /**
     * Category depth handed to setCategoryPath; it comes from the server result, or is forced to 1
     * when categories are single-level.
     */
    private var intentionLevel: Int = 0
    /**
     * Null until a sort is picked or restored; getSortValue then falls back to the default sort's
     * code.
     */
    private var sortValue: Int? = null
    /**
     * Null means the "any" kind; while it is null, applySortFilter hides the latest sort.
     */
    private var kindValue: Int? = null

    /**
     * True once prepareAndSearch has loaded all three option lists; after that prepareAndSearch
     * only calls updateFilterViews.
     */
    private var refreshNeeded: Boolean = false
    /**
     * These flags make each menu's initial selection reach the view once; nothing here clears
     * them, and only applySortFilter(true) redoes its work.
     */
    private var cityPathComputed: Boolean = false
    private var categoryPathComputed: Boolean = false
    private var sortFilterApplied: Boolean = false
    private var kindFilterApplied: Boolean = false
    /**
     * Set only when preferences hold no saved condition; it allows the automatic city menu and the
     * preselection of the located city.
     */
    private var noSavedConditions: Boolean = false
    private var locationRequested: Boolean = false

    private val cityLogic: CityStore = CynefenApplication.getInstance().logicHelper.cityStore

    private val cities: MutableList<City> = arrayListOf()
    private val categories: MutableList<Category> = arrayListOf()
    private val sorts: MutableList<Sort> = arrayListOf()
    private var kinds: MutableList<Kind> = arrayListOf()

    /**
     * Mirror of the current choices; saveLocalConditions serializes it as JSON and
     * restoreLocalConditions reads that JSON back.
     */
    private var localCondition: LocalCondition = LocalCondition()

    private val searchJobApi: SearchApi = RetrofitSearchJobApi()

    private val locationClient: LocationClient

    init {
        locationClient = CynefenApplication.getInstance().locationClient
    }

    /**
     * A single instance, so the object that is registered is the same one that stopLocation or the
     * receiver itself unregisters.
     */
    private val locationReceiver = LocationReceiver()

    public fun getCities(): MutableList<City> {
        return cities
    }

    @Suppress("UNCHECKED_CAST")
    public fun getCityNames(): List<String>? {
        return cityNames as List<String>?
    }

    public fun getCategories(): MutableList<Category> {
        return categories
    }

    public fun setIntentionLevel(intentionLevel: Int): Unit {
        this.intentionLevel = intentionLevel
    }

    /**
     * Because of the fallback, comparing this with getDefaultSort().fieldValue is true both when
     * nothing was picked and when the default was picked.
     */
    public fun getSortValue(): Int? {
        return sortValue ?: getDefaultSort().fieldValue
    }

    public fun getSorts(): MutableList<Sort> {
        return sorts
    }

    public fun getKindValue(): Int? {
        return kindValue
    }

    public fun setRefreshNeeded(refreshNeeded: Boolean): Unit {
        this.refreshNeeded = refreshNeeded
    }

    public fun isNoSavedConditions(): Boolean {
        return noSavedConditions
    }

    /**
     * Replays the saved JSON condition into the fields, into localCondition and into the filter
     * labels. An exception is only logged: fields set before the failing step stay set, and
     * noSavedConditions stays false.
     */
    public fun restoreLocalConditions(): Unit {
        try {
            val value = PrefsStore.getLocalJobSearchCondition()
            if (value == null) {
                noSavedConditions = true
                return
            }

            val lc: LocalCondition = JSON.parseObject(value, LocalCondition::class.java)

            if (lc.city != null) {
                this.cityCodes = lc.city!!.map { it.code }
                localCondition.city = lc.city
                // The label is the deepest city with a non-null code, as showCities names it.
                filterView.setCityName(lc.city?.filter { it.code != null }?.lastOrNull()?.name)
            }

            if (lc.category != null) {
                // The category names go into cityNames, the list that onSuccess walks to find the
                // category path.
                this.cityNames = lc.category!!.map { it.name }
                localCondition.category = lc.category
                filterView.setCategoryName(lc.category?.filter { it.name != null }?.lastOrNull()?.name)
            }

            // A saved condition without a sort falls back to the subclass default, for the label
            // and for what is saved next.
            if (lc.sort != null) {
                this.sortValue = lc.sort?.fieldValue
                localCondition.sort = lc.sort
                filterView.setSortName(lc.sort?.fieldName)
            } else {
                this.sortValue = getDefaultSort().fieldValue
                localCondition.sort = getDefaultSort()
                filterView.setSortName(getDefaultSort().fieldName)
            }

            // Kind is replayed even when it is null, which clears kindValue and the kind label.
            this.kindValue = lc.kind?.value
            localCondition.kind = lc.kind
            filterView.setKindName(lc.kind?.name)

        } catch (ex: Exception) {
            Timber.e(ex, "error in restoreLocalConditions")
        }
    }

    public fun saveLocalConditions(): Unit {
        if (isSaveEnabled()) {
            PrefsStore.setLocalJobSearchCondition(JSON.toJSONString(localCondition))
        }
    }

    abstract fun isSaveEnabled(): Boolean


    public fun getSelectedCityCode(): String? {
        return if (cityCodes != null && cityCodes!!.isNotEmpty()) {
            // This is the deepest non-null code (a province with "any" below it sends the
            // province), or null when the list is empty or all codes are null.
            cityCodes?.filterNotNull()?.lastOrNull()
        } else {
            null
        }
    }

    /**
     * Emits true at once when cities are already loaded; otherwise it emits whether the store
     * returned any cities.
     */
    public fun loadCities(): Observable<Boolean> {
        if (cities.isNotEmpty()) {
            return Observable.just(true)
        }
        return cityLogic.loadCities(true)
            .map { todoCities: List<City> ->
                // Two loads can start while the list is empty (opening and resuming the page, or
                // the city menu): the first to land fills it, the other adds nothing.
                synchronized(cities) {
                    if (cities.isEmpty()) getCities().addAll(todoCities)
                }
                todoCities.isNotEmpty()
            }
    }

    /**
     * Emits true at once when both lists are present. Otherwise it replaces categories and sorts
     * from the API result and emits whether both ended up non-empty. Any error becomes a warning
     * plus false, so it never reaches prepareAndSearch's error branch.
     */
    public fun loadMiscConditions(): Observable<Boolean> {
        if (categories.isNotEmpty() && sorts.isNotEmpty()) {
            return Observable.just(true)
        }
        return searchJobApi.getMiscCondition()
            .lift(ResultCheckTransformer())
            .compose(IoMainSchedulers.ioMainTransformer())
            .map { vo: MiscConditionApiVO ->
                setIntentionLevel(vo.result.intentionLevel)

                getCategories().clear()
                getCategories().addAll(vo.result.intention)
                // A blank Category goes at index 0 of the top list and, for multilevel data, at
                // index 0 of each non-empty second-level list and third-level list. Example: [A,
                // B] with A's children [A1, A2] becomes [blank, A, B] with A's children [blank,
                // A1, A2].
                getCategories().add(0, Category())

                if (isMultilevelCategory()) {
                    getCategories()
                        .filter { it.children != null && it.children!!.isNotEmpty() }
                        .forEach {
                            it.children!!.add(0, Category())
                            it.children!!.filter { it.children?.isNotEmpty() == true }.
                                forEach { it.children!!.add(0, Category()) }
                        }
                } else {
                    getCategories().forEach { it.children = null }
                    setIntentionLevel(1)
                }

                getSorts().clear()
                getSorts().addAll(vo.result.sort)

                getCategories().isNotEmpty() && getSorts().isNotEmpty()
            }
            .onErrorResumeNext { e ->
                view.showWarning("获取意向排序条件失败")
                Observable.just(false)
            }

    }

    public abstract fun hasRelevanceSort(): Boolean

    /**
     * Fills the fixed kind list once: text_any with a null value first, then full-time and
     * internship. It emits true on every call.
     */
    public fun prepareKinds(): Observable<Boolean> {
        if (kinds.isEmpty()) {
            kinds.addAll(listOf(
                    Kind(activity.getResources().getString(R.string.text_any), null),
                    Kind(activity.getResources().getString(R.string.text_job_full), Job.KIND_FULL_TIME),
                    Kind(activity.getResources().getString(R.string.text_job_intern), Job.KIND_INTERNSHIP)
            ))
        }
        return Observable.just(true)
    }

    abstract fun getDefaultSort(): Sort

    /**
     * Runs on every filter change. It first lets the subclass react to whether a kind is set, then
     * shows loading with the given flag; after the first full load it only calls
     * updateFilterViews.
     */
    public fun prepareAndSearch(refresh: Boolean = true): Unit {
        if (kindValue == null) {
            onKindCleared()
        } else {
            onKindSelected()
        }
        view.setLoading(refresh)
        if (refreshNeeded) {
            updateFilterViews()
            return
        }

        // Each source emits a single Boolean, so combineLatest emits one list per call after all
        // three arrive. Errors reach the error branch only from loadCities, because
        // loadMiscConditions turns its errors into false and prepareKinds emits a constant.
        Observable.combineLatest(loadCities(), loadMiscConditions(), prepareKinds(), { b1, b2, b3 ->
            listOf(b1, b2, b3)
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(lifecycleProvider.bindToLifecycle())
            .subscribe({ list: List<Boolean> ->
                if (list[0]) {
                    // cityLocated makes showCityFilter run at most once, and only when nothing was
                    // saved.
                    if (isNoSavedConditions() && !cityLocated) {
                        cityLocated = true
                        showCityFilter()
                    }

                    if (!locationRequested) {
                        requestLocation()
                    }
                }

                // The sort label is reset to the default only when the misc lists loaded and no
                // other sort is chosen.
                if (list[1] && getSortValue() == getDefaultSort().fieldValue) {
                    filterView.setSortName(getDefaultSort().fieldName)
                }
                // Only a full success stops later reloads. Example: cities true and misc false
                // give false, so the next filter change tries the misc lists again.
                setRefreshNeeded(list[0] && list[1] && list[2])
                updateFilterViews()
            },
                { e ->
                    view.setLoading(false)
                    view.showWarning(ErrorMessages.toErrorMessage(e))
                    Timber.e(e, "error in prepareCategoryAndSortConditions")
                })
    }

    /**
     * A city cached in the application's channel by an earlier fix is used directly, with no
     * permission request and no new fix. Otherwise, once the three permissions are granted, it
     * registers the receiver, configures a high-accuracy request that resolves addresses in bd09ll
     * coordinates, and starts the client. A refusal is shown as a warning.
     */
    private fun requestLocation(): Unit {
        if (CynefenApplication.getInstance().channel != null) {
            selectLocatedCity(CynefenApplication.getInstance().channel)
        } else {
            requestPermissions(activity, arrayOf(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
                {
                    locationClient.registerLocationListener(locationReceiver)

                    val option = LocationClientOption()
                    option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)
                    option.setCoorType("bd09ll")
                    // The client reports every 1000 ms until LocationReceiver stops it after the
                    // first fix that has a city, or stopLocation does when the page is destroyed.
                    option.setScanSpan(1000)
                    option.setIsNeedAddress(true)

                    locationClient.setLocOption(option)

                    // The locating message appears only when the subclass enables location
                    // messages; the client starts either way.
                    if (isLocationEnabled()) {
                        view.showWarning(activity.getResources().getString(R.string.text_gps_locating))
                    }

                    locationClient.start()
                }, {
                    view.showWarning(it)
                })
        }
        // Set whatever the permission result, so prepareAndSearch asks for a location at most once
        // per presenter.
        locationRequested = true
    }

    /**
     * Stops and drops a location request that has had no fix with a city yet; the subclasses call it
     * from their onDestroy.
     */
    protected fun stopLocation(): Unit {
        locationClient.stop()
        locationClient.unRegisterLocationListener(locationReceiver)
    }

    // Finds the first loaded city whose name is contained in the located city string
    private fun showMessage(city: String): City? {
        // Only top-level cities are searched, and list order decides ties. Example: a located
        // string "Springfield City" matches a loaded "Springfield".
        for (item in cities) {
            if (item.name != null && city.contains(item.name as String)) {
                return item;
            }
        }
        return null;
    }

    abstract fun updateFilterViews(): Unit

    abstract fun isLocationEnabled(): Boolean

    abstract fun onKindSelected(): Unit

    abstract fun onKindCleared(): Unit

    abstract fun isMultilevelCategory(): Boolean

    /**
     * Receives the chosen city path from the view, root first, saves its codes and cities, reruns
     * the search and then sets the label. Examples: [P, code-less entry] labels P; a single
     * code-less entry clears the label; several entries that all lack a code leave the label
     * unchanged.
     */
    override fun showCities(cities: List<City>): Unit {
        cityCodes = cities.map { it.code }
        localCondition.city = cities.toMutableList()
        prepareAndSearch()

        if (cities.size != 1) {
            cities.lastOrNull { it.code != null }
                ?.let {
                    filterView.setCityName(it.name)
                }
        } else {
            filterView.setCityName(if (cities.first().code == null) {
                null
            } else {
                cities.first().name
            })
        }
    }

    /**
     * Opens the city menu: it loads cities if needed, computes the initial selection path once and
     * refreshes the view. An empty load refreshes nothing, and an error shows a warning.
     */
    override fun showCityFilter(): Unit {
        if (cities.isEmpty()) {
            loadCities()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(
                    {
                        success: Boolean ->
                            if (success) {
                                if (cityPathComputed == false) {
                                    setupCityPath()
                                }
                                filterView.refreshCities()
                            }
                    },
                    {
                        throwable ->
                            view.showWarning("获取城市列表失败")

                    }
                )


        } else {
            if (cityPathComputed == false) {
                setupCityPath()
            }
            filterView.refreshCities()
        }
    }

    /**
     * Turns cityCodes into one index per level by finding each code in the current level's list
     * and then descending into that city's children. A null code, an unknown code or running out
     * of levels appends 0 and stops; no codes at all give [0]. Example: P at index 3 and C at
     * index 2 of P's children give [3, 2] for [P, C] and [3, 0] for [P, null].
     */
    private fun setupCityPath(): Unit {
        if (!cityPathComputed) {

            val result: MutableList<Int> = arrayListOf()
            if (cityCodes != null) {
                var cityList: MutableList<City> = cities
                for (code in cityCodes!!) {
                    if (code == null || cityList.isEmpty()) {
                        result.add(0)
                        break
                    }
                    val index = cityList.indexOfFirst { it.code == code }
                    if (index < 0) {
                        result.add(0)
                        break
                    }
                    result.add(index)
                    cityList = if (cityList[index].children() != null) {
                        cityList[index].children() as MutableList<City>
                    } else {
                        arrayListOf()
                    }
                }
            } else {
                result.add(0)
            }

            filterView.setCityPath(2,
                cities,
                result.toIntArray())
            cityPathComputed = true

        }
    }

    /**
     * Works like showCities but keys on names. With one entry it labels that entry's name even
     * when the name is null.
     */
    override fun showCategories(categories: List<Category>): Unit {
        cityNames = categories.map { it.name }
        localCondition.category = categories.toMutableList()

        prepareAndSearch()

        if (categories.size != 1) {
            categories.lastOrNull { it.name != null }
                ?.let {
                    filterView.setCategoryName(it.name)
                }
        } else {
            filterView.setCategoryName(categories.first().name)
        }
    }


    /**
     * Mirrors showCityFilter for categories. It loads only when categories are empty, and an error
     * passed here is dropped by IgnoreErrorAction without a message.
     */
    override fun showCategoryFilter(): Unit {
        if (categories.isEmpty()) {
            loadMiscConditions()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(
                    {
                            success: Boolean ->
                                if (success) {
                                    if (!categoryPathComputed) {
                                        onSuccess()
                                    }
                                    filterView.refreshCategories()
                                }
                    },
                    IgnoreErrorAction
                )
        } else {
            if (!categoryPathComputed) {
                onSuccess()
            }
            filterView.refreshCategories()
        }
    }

    private object IgnoreErrorAction: Action1<Throwable> {
        override fun call(e: Throwable?) {
            ignoreError(e)
        }

        public fun ignoreError(e: Throwable?): Unit {

        }

    }

    /**
     * Builds the category selection path from cityNames the same way setupCityPath does from
     * cityCodes, but matches by name. Example: with categories [blank, A, B] and A's children
     * [blank, A1, A2], names [A, A1] give [1, 1].
     */
    private fun onSuccess(): Unit {
        if (!categoryPathComputed) {
            val result: MutableList<Int> = arrayListOf()
            if (cityNames != null) {
                var cityList: MutableList<Category> = categories
                for (name in cityNames!!) {
                    if (name == null || cityList.isEmpty()) {
                        result.add(0)
                        break
                    }
                    val index = cityList.indexOfFirst { it.name == name }
                    if (index < 0) {
                        result.add(0)
                        break
                    }
                    result.add(index)
                    cityList = if (cityList[index].children() != null) {
                        cityList[index].children() as MutableList<Category>
                    } else {
                        arrayListOf()
                    }
                }
            } else {
                result.add(0)
            }

            filterView.setCategoryPath(
                    intentionLevel,
                    categories,
                    result.toIntArray()
            )
            categoryPathComputed = true
        }
    }

    /**
     * Stores the picked sort in localCondition and sortValue, reruns the search and updates the
     * label.
     */
    override fun showSort(sort: Sort): Unit {
        localCondition.sort = sort
        sortValue = sort.fieldValue
        prepareAndSearch()
        filterView.setSortName(sort.fieldName)
    }

    /**
     * Like showCategoryFilter but keyed on sorts: it loads the misc lists when no sorts are
     * present, builds the sort menu once and refreshes it.
     */
    override fun showSortFilter(): Unit {
        if (sorts.isEmpty()) {
            loadMiscConditions()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe({ success: Boolean ->
                    if (success) {
                        if (!sortFilterApplied) {
                            applySortFilter()
                        }
                        filterView.refreshSorts()
                    }
                },
                    IgnoreSortErrorAction
                )
        } else {
            if (!sortFilterApplied) {
                applySortFilter()
            }
            filterView.refreshSorts()
        }
    }

    private object IgnoreSortErrorAction: Action1<Throwable> {
        override fun call(e: Throwable?) {
            ignoreError(e)
        }

        public fun ignoreError(e: Throwable?): Unit {

        }

    }

    /**
     * Builds the visible sort list. Without a kind the latest sort is left out, and when
     * hasRelevanceSort() is true the relevance sort is left out. Example: codes 0, 1 and 2 with no
     * kind and hasRelevanceSort false give [0, 1], and a chosen sort of 1 preselects index 1.
     */
    private fun applySortFilter(refresh: Boolean = false) {
        if (!sortFilterApplied || refresh) {
            val data: List<Sort> = this.sorts.filter {
                val passesLatestCheck = if (kindValue == null) {
                    it.fieldValue != SORT_LATEST_VALUE
                } else {
                    true
                }

                val passesRelevanceCheck = if (hasRelevanceSort()) {
                    it.fieldValue != SORT_RELEVANCE_VALUE
                } else {
                    true
                }

                passesLatestCheck && passesRelevanceCheck
            }

            // The current sort is found by its position in the filtered list. If it was filtered
            // out, or has a null code, nothing is preselected.
            val selectedSortIndex = data.indices.firstOrNull {
                data[it].fieldValue != null && data[it].fieldValue == getSortValue()
            }
            filterView.setSortList(
                    data,
                    if (selectedSortIndex != null && selectedSortIndex >= 0) {
                        intArrayOf(selectedSortIndex)
                    } else {
                        null
                    }
            )
            sortFilterApplied = true
        }
    }

    /**
     * Clearing the kind while the latest sort is chosen switches to the default sort, because
     * applySortFilter(true) below removes latest from the menu when there is no kind. Then the
     * sort menu is rebuilt, the search reruns and the kind label is set.
     */
    override fun showKind(kind: Kind) {
        localCondition.kind = kind
        kindValue = kind.value

        if (kind.value == null) {
            val sortValue = getSortValue()
            if (sortValue != null && sortValue == SORT_LATEST_VALUE) {
                localCondition.sort = getDefaultSort()
                this.sortValue = getDefaultSort().fieldValue
                filterView.setSortName(getDefaultSort().fieldName)
            }
        }

        applySortFilter(true)

        prepareAndSearch()
        filterView.setKindName(kind.name)
    }

    /**
     * Does nothing until prepareKinds has filled the list. The menu and its preselection are set
     * once; a null kindValue matches the text_any entry, so when no kind is chosen index 0 is
     * selected.
     */
    override fun showKindFilter(): Unit {
        if (kinds.isNotEmpty()) {
            if (!kindFilterApplied) {
                val selectedModeIndex = kinds.indices.firstOrNull { kinds[it].value == kindValue } ?: -1
                filterView.setKindList(kinds, if (selectedModeIndex >= 0) {
                    intArrayOf(selectedModeIndex)
                } else {
                    null
                })
                kindFilterApplied = true
            }
            filterView.refreshKinds()
        }
    }

    /**
     * Ignores fixes that have no city. The first fix with a city stops and detaches the client,
     * caches the city in the application's channel for later requestLocation calls, and selects
     * it.
     */
    inner class LocationReceiver : BDLocationListener {
        override fun onReceiveLocation(location: BDLocation?) {
            if (location == null || location.city == null) {
                return;
            }
            locationClient.stop();
            locationClient.unRegisterLocationListener(this);

            if (isLocationEnabled()) {
                view.showWarning(activity.getResources().getString(R.string.text_locate_successed))
            }
            CynefenApplication.getInstance().channel = location.city
            selectLocatedCity(location.city)
        }
    }

    /**
     * Matches the located city against the loaded top-level cities and flags the match as located.
     * The view gets [index, -1] only when nothing was saved, and an empty array otherwise. With no
     * match, or no cities loaded, the view is not called.
     */
    private fun selectLocatedCity(city: String?): Unit {
        if (city == null) {
            return
        }
        val record = showMessage(city);
        Timber.d(String.format("city located : %s", record?.name));
        if (record == null) {
            return;
        }

        val selectedCityIndices: MutableList<Int> = arrayListOf()
        loop@ for (i in cities.indices) {
            if (cities[i] == record) {
                cities[i].isGPSLocatedContent = true;
                if (noSavedConditions) {
                    selectedCityIndices.add(i)
                    selectedCityIndices.add(-1)
                }
                filterView.setSelectedCities(selectedCityIndices.toIntArray())
                break@loop
            }
        }

    }
}
