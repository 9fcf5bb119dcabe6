/*
 * Backs a RecyclerView list of City entries that mixes plain header rows, a GPS header row and
 * selectable city rows, and supports jumping to a letter section and filtering by keyword. The
 * adapter keeps three lists: the full list shown when no filter is active, an indexed list
 * searched while filtering, and displayedCities, which every count, view-type and bind call reads.
 * filter() rebuilds displayedCities from the indexed list. refresh() then either restores the full
 * list or keeps the filter result, and notifies the view. Tapping a content row hands its bound
 * City to the registered OnCitySelectedListener.
 */
package com.cynefen.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import carbon.widget.ProgressBar;

import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.mv_.model.dto.City;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHolder> implements SectionIndexer {

    private static final String TAG = CityAdapter.class.getSimpleName();

    /**
     * While true, refresh() leaves displayedCities alone so the search results are not replaced by
     * the full list.
     */
    private boolean filtering = false;
    private City noResultItem, resultHeader;
    /**
     * Package-private so OnContentClick can read it when a row is tapped; if it is null the tap is
     * ignored.
     */
    OnCitySelectedListener listener;
    private String[] sectionLetters;
    private List<City> cities;
    private List<City> indexedCities;
    private List<City> displayedCities;

    public CityAdapter(List<City> cities, List<City> indexedCities, String[] sectionLetters) {
        this.cities = cities;
        this.indexedCities = indexedCities;
        this.sectionLetters = sectionLetters;
        // displayedCities is a separate list, so clearing or refilling it does not change the
        // cities list passed in.
        displayedCities = new ArrayList<>();

        displayedCities.addAll(cities);

        // Synthetic rows that filter() inserts; flagging them as headers makes them use the header
        // layout.
        resultHeader = new City();
        resultHeader.setHeader(true);
        resultHeader.setName(CyneFenApplication.getInstance().getString(R.string.text_search_result));

        noResultItem = new City();
        noResultItem.setHeader(true);
        noResultItem.setName(CyneFenApplication.getInstance().getString(R.string.text_no_result));

    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Returns the first displayed row whose index letter equals the section letter, or -1 when
        // no row has it. An index past the end is clamped to the last letter, so with letters A,
        // B, C a request for section 5 looks up C.
        int position = -1;
        if (sectionIndex > sectionLetters.length - 1) {
            sectionIndex = sectionLetters.length - 1;
        }
        String letter = sectionLetters[sectionIndex];
        for (int index = 0; index < displayedCities.size(); index++) {
            City city = displayedCities.get(index);
            if (letter.equals(city.getIndex())) {
                position = index;
                break;
            }
        }
        return position;

    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return displayedCities.size();
    }

    @Override
    public int getItemViewType(int position) {
        City city = displayedCities.get(position);
        // Header is tested first, so a City flagged as both header and GPS header shows as a plain
        // header; types 0, 1 and 2 map to the layouts chosen in onCreateViewHolder.
        return city.isHeader() ? 0 : city.isGPSHeader() ? 1 : 2;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        switch (viewType) {
            case 0:
                viewHolder = new ViewHolderHeader(LayoutInflater.from(parent.getContext()).inflate(R.layout.city_item_header, parent, false));
                break;
            case 1:
                viewHolder = new ViewHolderGPSHeader(LayoutInflater.from(parent.getContext()).inflate(R.layout.city_item_gps_header, parent, false));
                break;
            default:
                viewHolder = new ViewHolderContent(CityAdapter.this, LayoutInflater.from(parent.getContext()).inflate(R.layout.city_item_content, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        City city = displayedCities.get(position);
        viewHolder.bind(city);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The base version does nothing; each subclass fills its own views.
         */
        public void bind(City city) {

        }

    }

    public static class ViewHolderHeader extends ViewHolder {

        private final TextView titleView;

        public ViewHolderHeader(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.name);
        }

        @Override
        public void bind(City city) {
            titleView.setText(city.getName());
        }

    }

    public static class ViewHolderGPSHeader extends ViewHolder {

        private final TextView nameView;

        private final ProgressBar progressBar;

        public ViewHolderGPSHeader(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
        }

        @Override
        public void bind(City city) {
            nameView.setText(city.getName());

            // The spinner shows only while the city is being located; GONE also removes it from
            // the layout, so it takes no space otherwise.
            if (city.isLocating()) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }

    }

    public static class ViewHolderContent extends ViewHolder {

        final CityAdapter adapter;

        private final TextView nameView;

        OnContentClick contentClick;

        public ViewHolderContent(CityAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            // One click handler per holder; bind() points it at each new City, so a recycled row
            // reports the city it currently shows.
            contentClick = new OnContentClick(adapter);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contentClick.onClick(v);
                }
            });
            nameView = (TextView) itemView.findViewById(R.id.name);
        }

        @Override
        public void bind(City city) {
            nameView.setText(city.getName());

            contentClick.setCity(city);
        }
    }

    static class OnContentClick implements View.OnClickListener {

        final CityAdapter adapter;

        City city;

        OnContentClick(CityAdapter adapter) {
            this.adapter = adapter;
        }

        public void setCity(City city) {
            this.city = city;
        }

        @Override
        public void onClick(View v) {
            if (adapter.listener != null) {
                adapter.listener.onCitySelected(city);
            }
        }
    }

    public void filter(String keyword) {
        // Only the keyword is lowercased, using the default locale; names and pinyin are compared
        // as stored. keyword must not be null.
        keyword = keyword.toLowerCase(Locale.getDefault());
        // Cleared first: for an empty keyword, refresh() refills it with the full list.
        displayedCities.clear();
        if (keyword.length() == 0) {
            filtering = false;
        } else {
            filtering = true;
            // Searches the indexed list, skipping rows that are locating, GPS or section headers,
            // or that have no name or pinyin, because those cannot be prefix-matched.
            for (City city : indexedCities) {
                if (city.isLocating()) {
                    continue;
                }
                if (city.isGPSHeader()) {
                    continue;
                }
                if (city.isHeader()) {
                    continue;
                }
                if (city.getName() == null) {
                    continue;
                }
                if (city.getPinyin() == null) {
                    continue;
                }

                // Prefix match on either field, e.g. the keyword "bei" keeps a city whose pinyin
                // starts with "bei" even when its name does not.
                if (city.getName().startsWith(keyword) || city.getPinyin().startsWith(keyword)) {
                    displayedCities.add(city);
                }
            }

            // 如果没有结果，则显示相关信息
            if (displayedCities.size() == 0) {
                displayedCities.add(noResultItem);
            } else
                // 有结果显示结果框
                displayedCities.add(0, resultHeader);
        }
        refresh();
    }

    /**
     * Rebuilds from the full list only when no filter is active, then tells the view that
     * everything changed. Callers that edit the shared full list can call this to show their edit.
     */
    public void refresh() {
        if (!filtering) {
            displayedCities.clear();
            displayedCities.addAll(cities);
        }
        super.notifyDataSetChanged();
    }

    public void setOnCitySelectedListener(OnCitySelectedListener listener) {
        this.listener = listener;
    }

    public interface OnCitySelectedListener {

        void onCitySelected(City city);

    }

}
