/*
 * Lists cities in a RecyclerView with three row kinds, chosen from each City's flags: plain
 * headers, a GPS header that can show a locating spinner, and content rows. It also acts as a
 * SectionIndexer, so an index bar can jump to the first city whose index value equals a section
 * key. Taps on content rows go to the listener from setOnCityClickListener; header rows handle no
 * clicks.
 */
package com.cynefen.adapter.city;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import carbon.widget.ProgressBar;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.mv_.model.dto.City;

import java.util.List;

public class CityAdapter extends RecyclerView.Adapter implements SectionIndexer {
    private static final String TAG = CityAdapter.class.getSimpleName();

    /**
     * Two header entries whose names come from the application's string resources, built once in
     * the constructor.
     */
    private City searchHeader, emptyHeader;

    /**
     * Section keys, compared with equals against each City's getIndex value.
     */
    private String[] sectionIndexes;

    /**
     * Used by reference, not copied; headers and cities share this one list, and each entry's
     * flags decide its row kind.
     */
    private List<City> cities;

    private boolean showingSearch = false;

    private OnCityClickListener listener;

    public CityAdapter(final List<City> cities, String[] sectionIndexes) {
        this.cities = cities;
        this.sectionIndexes = sectionIndexes;

        this.searchHeader = new City();
        this.searchHeader.setHeader(true);
        this.searchHeader.setName(CynefenApplication.getInstance().getString(R.string.text_search_result));

        this.emptyHeader = new City();
        this.emptyHeader.setHeader(true);
        this.emptyHeader.setName(CynefenApplication.getInstance().getString(R.string.text_sorry_no_city_found));

    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {

        int position = -1;

        // An index past the end is clamped to the last key, so with three keys a request for
        // section 5 looks up key 2. A negative index is not clamped.
        if(sectionIndex > sectionIndexes.length - 1) {
            sectionIndex = sectionIndexes.length - 1;
        }

        String index = sectionIndexes[sectionIndex];

        // The linear scan stops at the first match and leaves -1 when none matches. For keys [A,
        // B, C] and cities indexed A, A, B, section 1 gives position 2.
        for (int i = 0; i < cities.size(); i++) {
            if (index.equals(cities.get(i).getIndex())) {
                position = i;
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
        return cities.size();
    }

    /**
     * isHeader wins over isGPSHeader when both are set. Types 0, 1 and 2 map to the header,
     * GPS-header and content holders in createItemViewHolder; any other type also gets a content
     * row.
     */
    @Override
    public int getItemViewType(int position) {
        City city = cities.get(position);
        if(city.isHeader()) {
            return 0;
        } else if(city.isGPSHeader()) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public CityViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        CityViewHolder holder;
        switch (viewType) {
            case 0:
                View itemHeaderView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cities_item_header, parent, false);
                holder = new HeaderViewHolder(itemHeaderView);
                break;
            case 1:
                View itemGpsHeaderView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cities_gps_item_header, parent, false);
                holder = new GpsHeaderViewHolder(itemGpsHeaderView);
                break;
            default:
                View itemContentView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cities_item_content, parent, false);
                holder = new ContentViewHolder(itemContentView);
                break;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((CityViewHolder) holder, position);
    }

    public void bindItemViewHolder(CityViewHolder holder, int position) {
        City city = cities.get(position);
        holder.bind(city);
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        this.listener = listener;
    }

    public static interface OnCityClickListener {
        public void onCityClick(City city);
    }

    /**
     * Non-static so the click handler can read the adapter's listener at click time; a listener
     * set after the rows exist still takes effect, and a null listener is ignored.
     */
    public class ContentViewHolder extends CityViewHolder {

        private final TextView titleView;

        /**
         * Updated on each bind, so a recycled row reports the city it currently shows rather than
         * the one it first displayed.
         */
        private City selectedCity;

        public ContentViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        listener.onCityClick(selectedCity);
                    }
                }
            });
            titleView = (TextView) itemView.findViewById(R.id.title);
        }

        @Override
        public void bind(City city) {
            selectedCity = city;
            titleView.setText(city.getName());
        }
    }

    public static class GpsHeaderViewHolder extends CityViewHolder {

        private final TextView titleView;

        private final ProgressBar locatingView;

        public GpsHeaderViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            locatingView = (ProgressBar) itemView.findViewById(R.id.progress_locating);
        }

        /**
         * Visibility is set in both branches because a recycled holder may still carry the spinner
         * state of the previous GPS entry.
         */
        @Override
        public void bind(City city) {
            titleView.setText(city.getName());
            if(city.isLocating()) {
                locatingView.setVisibility(View.VISIBLE);
            } else {
                locatingView.setVisibility(View.GONE);
            }
        }
    }

    public static class HeaderViewHolder extends CityViewHolder {

        private final TextView titleView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
        }

        @Override
        public void bind(City city) {
            titleView.setText(city.getName());
        }
    }

    /**
     * Common base that lets the adapter bind any row through one call; its own bind does nothing.
     */
    public static class CityViewHolder extends RecyclerView.ViewHolder {

        public CityViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(City city) {
        }


    }
}
