/*
 * Shows a scrollable, alphabet-indexed list of cities with a search drop-down and a GPS row, and
 * reports the picked city as a CityPickedEvent on the default EventBus. The location listener
 * posts the located city name as a TextEvent. onEvent receives it on the same bus, matches it
 * against the list, stops locating and fills the GPS rows. Clicks in the list and in the search
 * results both end in onCitySelected. The bus registration made in onCreateView and the location
 * listener are both released in onDestroy.
 */
package com.cynefen.ui.fragment.choose

import de.greenrobot.event.EventBus
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.bindView
import carbon.widget.AutoCompleteTextView
import com.baidu.location.BDLocation
import com.baidu.location.BDLocationListener
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.cynefen.CynefenApplication
import com.cynefen.R
import com.cynefen.adapter.city.CityAdapter
import com.cynefen.adapter.city.CityFilterAdapter
import com.cynefen.event.CityPickedEvent
import com.cynefen.event.TextEvent
import com.cynefen.mv_.model.database.CityStore
import com.cynefen.mv_.model.dto.City
import com.cynefen.support.requestPermissions
import com.cynefen.ui.fragment.BaseFragment
import com.cynefen.ui.view.ListDividerDecoration
import com.cynefen.ui.widget.AlphabetIndexView
import com.cynefen.ui.widget.CitiesSideSelector

class CityChooseFragment(includeUnlimited: Boolean) : BaseFragment() {

    init {
        // Kept in the arguments, which the system gives back when it makes the fragment again.
        arguments = Bundle().apply { putBoolean("includeUnlimited", includeUnlimited) }
    }

    /**
     * No-argument form used when the system recreates the fragment; the real flag then comes from
     * the arguments restored with it.
     */
    constructor() : this(false)

    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var adapter: CityAdapter
    private lateinit var autoCompleteAdapter: CityFilterAdapter
    private val citiesView: RecyclerView by bindView(R.id.rv_cities)
    private val sideSelectorView: CitiesSideSelector by bindView(R.id.side_selector)
    private val alphabetMarkerContainer: View by bindView(R.id.alphabet_marker_container)
    private val searchView by bindView<AutoCompleteTextView>(R.id.search)
    private val dropDownView by bindView<View>(R.id.resultsDropDown)
    private val resultsView by bindView<RecyclerView>(R.id.results)
    /**
     * Adapter data: the synthetic header and GPS rows followed by every store city; onEvent edits
     * these rows in place.
     */
    private var cities: MutableList<City> = mutableListOf()
    private var locationClient: LocationClient? = null
    private lateinit var cityLogic: CityStore
    /**
     * One instance, so the same object is registered with the location client and later
     * unregistered from it.
     */
    val locationListener = CityLocationListener()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_choose_city, container, false)
        // onCreateView can run again for a new view while the registration lasts until onDestroy,
        // so this check keeps the fragment from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        return view
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cityLogic = CynefenApplication.getInstance().logicHelper.cityStore
        cities = ArrayList()
        // Read from the arguments, not the constructor parameter, so the flag survives recreation.
        if (arguments?.getBoolean("includeUnlimited") == true) {
            val unlimitedCity = City()
            unlimitedCity.name = "不限"
            cities.add(unlimitedCity)
        }
        // Row order is the optional unlimited row, the GPS header, an empty GPS content row, the
        // all-cities header, then the store cities; with the unlimited row the first store city
        // sits at position 4, and without it at 3.
        var gpsLocatingCity = City();
        gpsLocatingCity.name = getString(R.string.text_gps_locating)
        gpsLocatingCity.isGPSHeader = true
        gpsLocatingCity.isLocating = true
        cities.add(gpsLocatingCity)
        var gpsLocateCity = City()
        gpsLocateCity.isGPSLocatedContent = true
        cities.add(gpsLocateCity)
        var allCitiesHeader = City()
        allCitiesHeader.name = getString(R.string.text_all_provinces_and_cities)
        allCitiesHeader.isHeader = true
        cities.add(allCitiesHeader)
        cities.addAll(cityLogic.cities)
        // Strips spaces from each store city's pinyin; every pinyin must be non-null, because !!
        // throws on null.
        cityLogic.cities.forEach { it.pinyin = it.pinyin!!.replace(" ".toRegex(), "") }
        layoutManager = LinearLayoutManager(activity)
        citiesView.layoutManager = layoutManager
        adapter = CityAdapter(cities, sideSelectorView.getSections())
        adapter.setOnCityClickListener(object : CityAdapter.OnCityClickListener {
            override fun onCityClick(city: City) {
                onCitySelected(city)
            }
        })
        citiesView.adapter = adapter
        sideSelectorView.setSelectionIndexer(adapter)
        sideSelectorView.setSectionSelectedListener(object : AlphabetIndexView.SectionSelectedListener {
            override fun onSectionSelected(section: Int) {
                // The section value is used as an adapter position and scrolled to the top with
                // zero offset.
                layoutManager.scrollToPositionWithOffset(section, 0)
            }
        })
        sideSelectorView.setAlphaBetMarkerContainer(alphabetMarkerContainer)
        val itemDecoration = ListDividerDecoration(activity, LinearLayoutManager.VERTICAL)
        citiesView.addItemDecoration(itemDecoration)
        // The first lambda starts locating with a one-second scan span, so fixes repeat until
        // onEvent or onDestroy stops the client; the second lambda passes its argument to
        // showWarning.
        requestPermissions(activity, arrayOf("android.permission.READ_PHONE_STATE", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"), {
            locationClient = CynefenApplication.getInstance().locationClient
            locationClient!!.registerLocationListener(locationListener)
            val option = LocationClientOption().apply {
                setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)
                setCoorType("bd09ll")
                setScanSpan(1000)
                // Asks for address data so the listener can read a city name from each fix.
                setIsNeedAddress(true)
            }
            locationClient!!.setLocOption(option)
            locationClient!!.start()
        }, {
            showWarning(it)
        })
        setupAutoComplete()
    }

    private fun setupAutoComplete() {
        // Searches only the store cities, so the header, GPS and unlimited rows never appear in
        // the results.
        val cities = CynefenApplication.getInstance().logicHelper.cityStore.cities
        autoCompleteAdapter = CityFilterAdapter(cities)
        resultsView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        val layoutParams = resultsView.layoutParams
        // The initial height shows at most 3 rows: with 10 cities and a 56px toolbar height that
        // is 3 × 56 = 168px, and with 2 cities it is 112px.
        layoutParams.height = (Math.min(3, autoCompleteAdapter.itemCount) * resources.getDimension(R.dimen.carbon_toolbarHeight)).toInt()
        resultsView.layoutParams = layoutParams
        searchView.setAdapter(autoCompleteAdapter)
        searchView.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                dropDownView.visibility = if (hasFocus) View.VISIBLE else View.GONE
            }
        })
        autoCompleteAdapter.setResultsListener(object : AutoCompleteTextView.OnFilterListener {
            override fun onFilter() {
                // After each filter the cap rises to 5 rows, reusing the captured layoutParams; 8
                // matches give 5 rows and 2 matches give 2, while 0 matches give a height of 0
                // even though the drop-down is still shown.
                layoutParams.height = (Math.min(5, autoCompleteAdapter.itemCount) * resources.getDimension(R.dimen.carbon_toolbarHeight)).toInt()
                resultsView.layoutParams = layoutParams
                dropDownView.visibility = View.VISIBLE
            }
        })
        resultsView.adapter = autoCompleteAdapter
        autoCompleteAdapter.setItemClickListener { onCitySelected(it) }
    }

    /**
     * 城市被选择
     *
     * @param city
     */
    private fun onCitySelected(city: City) {
        // The unlimited and GPS rows carry only the fields set in onViewCreated, so their code is
        // whatever a fresh City holds unless onEvent filled it.
        EventBus.getDefault().post(CityPickedEvent(city.code, city.name))
    }

    /**
     * Called by the default EventBus for every TextEvent posted on it, including those from
     * CityLocationListener; a name that matches no row leaves both the list and the client
     * untouched.
     */
    fun onEvent(event: TextEvent) {
        val cityName = event.value
        val city = findCityByName(cityName)
        city?.let {
            // Locating stops after the first matched name, so later fixes do not rewrite the GPS
            // row.
            locationClient?.stop();
            locationClient?.unRegisterLocationListener(locationListener)
            for (c in cities) {
                if (c.isGPSHeader) {
                    c.name = getString(R.string.text_gps_located_city)
                    c.isLocating = false
                }
                if (c.isGPSLocatedContent) {
                    c.name = it.name
                    c.code = it.code
                    c.level = it.level
                }
            }
            adapter.notifyDataSetChanged()
        }

    }

    private fun findCityByName(cityName: String): City? {
        // Returns the first row whose non-null name is contained in the given text, so a longer
        // reported name, such as a city name with a suffix, still matches; rows are scanned in
        // display order, so earlier rows win over store cities.
        cities.forEach { if (it.name != null && cityName.contains(it.name as String)) return it }
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Mirrors the setup done in the permission callback; the ?. calls skip this when no client
        // was assigned.
        locationClient?.stop();
        locationClient?.unRegisterLocationListener(locationListener)
        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this)
    }

    inner class CityLocationListener : BDLocationListener {

        override fun onReceiveLocation(location: BDLocation?) {
            location?.let {
                val sb = StringBuilder(256)
                sb.append("Time : ")
                sb.append(location.getTime())
                sb.append("\nError code : ")
                sb.append(location.getLocType())
                sb.append("\nLatitude : ")
                sb.append(location.getLatitude())
                sb.append("\nLontitude : ")
                sb.append(location.getLongitude())
                sb.append("\nRadius : ")
                sb.append(location.getRadius())
                if (location.getLocType() == BDLocation.TypeGpsLocation) {
                    sb.append("\nSpeed : ")
                    sb.append(location.getSpeed())
                    sb.append("\nSatellite : ")
                    sb.append(location.getSatelliteNumber())
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    sb.append("\nAddress : ")
                    sb.append(location.getCity())
                }
                // Only a non-empty city name is posted; nothing else from the fix leaves this
                // listener.
                val cityName = location.getCity()
                if (!TextUtils.isEmpty(cityName)) {
                    EventBus.getDefault().post(TextEvent().apply {
                        value = cityName
                    })
                }
            }
        }
    }

}
