/*
 * Drives a sectioned RecyclerView of cities: an optional recent-cities block with its header, then
 * an all-cities header and the full list. Both headers are City objects made here and flagged as
 * headers; getItemViewType maps each entry to a header, GPS header or content row, which
 * createCityViewHolder inflates and bind fills. getPositionForSection lets a letter index jump to
 * the first city whose index matches. Row taps reach the listener through OnContentClick.
 */
package com.cynefen.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;

import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.dto.City;

import java.util.ArrayList;
import java.util.List;

public class NewCityAdapter extends RecyclerView.Adapter implements SectionIndexer {

    private static final String TAG = NewCityAdapter.class.getSimpleName();
    private List<City> cities;
    private List<City> recentCities;
    /**
     * Built at construction from the header rows, recent cities and cities. Positions, view types
     * and section lookups all read this list, so later edits to the passed lists are not shown.
     */
    private List<City> displayCities;
    private City firstHeader;
    private City secondHeader;
    private String[] sectionLetters;

    /**
     * Read by OnContentClick on each tap, not copied into holders, so it can be set at any time.
     */
    NewCityAdapter$OnCitySelectedListener listener;
    private boolean enabled = false;

    public NewCityAdapter(List<City> cities, List<City> recentCities, String[] sectionLetters) {
        this.cities = cities;
        this.recentCities = recentCities;
        this.sectionLetters = sectionLetters;
        this.displayCities = new ArrayList<>();

        firstHeader = new City();
        firstHeader.setHeader(true);
        // Header titles come from string resources through the application instance, which must
        // exist before this constructor runs.
        firstHeader.setName(CyneFenApplication.getInstance().getString(R.string.text_city_select_header_recent));
        secondHeader = new City();
        secondHeader.setHeader(true);
        secondHeader.setName(CyneFenApplication.getInstance().getString(R.string.text_city_select_header_all));

        // The recent block and its header are added only when there are recent cities. Example: 2
        // recent and 3 cities give 7 rows with the all-cities header at index 3; with no recent
        // cities there are 4 rows and it sits at index 0.
        if (recentCities != null && !recentCities.isEmpty()) {
            displayCities.add(firstHeader);
            displayCities.addAll(recentCities);
        }
        displayCities.add(secondHeader);
        displayCities.addAll(cities);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        // Sections past the last letter clamp to it: with 26 letters, section 30 reads the letter
        // at index 25.
        if(section > sectionLetters.length - 1){
            section = sectionLetters.length -1;
        }
        String sectionLetter = sectionLetters[section];
        // Linear scan for the first entry whose index equals the letter; -1 when no entry has that
        // index.
        for(int i = 0;i<displayCities.size();i++){
            City city = displayCities.get(i);
            String index = city.getIndex();
            if(sectionLetter.equals(index)){
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return displayCities.size();
    }

    @Override
    public NewCityAdapter$ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCityViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        City city = displayCities.get(position);
        // Header is tested first, so an entry flagged as both header and GPS header gets type 0.
        if (city.isHeader()) {
            return 0;
        } else if (city.isGPSHeader()) {
            return 1;
        } else {
            return 2;
        }
    }

    public NewCityAdapter$ViewHolder createCityViewHolder(ViewGroup parent, int viewType) {
        NewCityAdapter$ViewHolder holder = null;
        switch (viewType) {
            case 0: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_header, parent, false);
                holder = new NewCityAdapter$ViewHolderHeader(view);
                break;
            }
            case 1: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_gps_header, parent, false);
                holder = new NewCityAdapter$ViewHolderGPSHeader(view);
                break;
            }
            // Type 2 and any other value get a content row, built with this adapter so its clicks
            // can reach listener.
            default: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_list_item, parent, false);
                holder = new NewCityAdapter$ViewHolderContent(this, view);
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCityViewHolder((NewCityAdapter$ViewHolder) holder, position);
    }

    public void bindCityViewHolder(NewCityAdapter$ViewHolder holder, int position) {
        City city = displayCities.get(position);
        holder.bind(city);
    }
}
