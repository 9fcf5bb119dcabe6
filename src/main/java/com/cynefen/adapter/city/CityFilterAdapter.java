/*
 * Offers filtered city suggestions for a carbon AutoCompleteTextView through a RecyclerView
 * adapter. The Filter from getFilter scans the full city list for names or pinyin that start with
 * the typed text. It then installs the matches as the displayed list, refreshes the rows and
 * notifies the results listener. Rows show city names, and a tap passes that City to the item
 * click listener.
 */
package com.cynefen.adapter.city;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import carbon.widget.AutoCompleteTextView;
import carbon.widget.RecyclerView;
import carbon.widget.TextView;

import com.cynefen.R;
import com.cynefen.mv_.model.dto.City;

import java.util.ArrayList;
import java.util.List;

public class CityFilterAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * The full source list, kept by reference; filtering reads it and never changes it.
     */
    final List<City> allCities;

    /**
     * Starts empty, so nothing shows until a filter result is published; each publish replaces the
     * list rather than modifying it.
     */
    List<City> filteredCities;

    private AutoCompleteTextView.OnFilterListener resultsListener;

    private OnItemClickListener itemClickListener;

    public CityFilterAdapter(List<City> cities) {
        allCities = cities;
        filteredCities = new ArrayList<>();
    }

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_autocomplete, parent, false));
    }

    @Override
    public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ItemViewHolder) holder, position);
    }

    /**
     * The click handler keeps the position from bind time and reads filteredCities when tapped, so
     * it returns whichever city sits at that index in the list current at that moment.
     */
    public void bindItemViewHolder(ItemViewHolder holder, final int position) {
        holder.textView.setText(filteredCities.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener != null) {
                    itemClickListener.onItemClick(filteredCities.get(position));
                }
            }
        });
    }

    public City getCity(int position) {
        return filteredCities.get(position);
    }

    @Override
    public int getItemCount() {
        return filteredCities.size();
    }

    @Override
    public Object getItem(int position) {
        return getCity(position);
    }

    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Filter runs this method on a worker thread, so it builds a fresh list instead of
                // touching filteredCities.
                FilterResults filterResults = new FilterResults();
                List<City> filterCities = new ArrayList<City>();

                for (City city : allCities) {
                    // Only the constraint is lower-cased, so matching is case-sensitive against
                    // the stored strings. Typing "Bei" becomes "bei", which matches pinyin
                    // "beijing" but not a name stored as "Beijing". An empty constraint matches
                    // every city.
                    if (city.getName().startsWith(constraint.toString().toLowerCase()) ||
                            city.getPinyin().startsWith(constraint.toString().toLowerCase())) {
                        filterCities.add(city);
                    }
                }

                filterResults.values = filterCities;
                filterResults.count = filterCities.size();

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread. The rows are refreshed before the listener is called, so
                // the listener sees the new count; resultsListener must be set before any
                // filtering.
                filteredCities = (List<City>) filterResults.values;
                notifyDataSetChanged();
                resultsListener.onFilter();
            }
        };
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setResultsListener(AutoCompleteTextView.OnFilterListener listener) {
        this.resultsListener = listener;
    }

    public static interface OnItemClickListener {
        public void onItemClick(City city);
    }

    public class ItemViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {

        TextView textView;

        public ItemViewHolder(View itemView) {
            super(itemView);

            this.textView = (TextView) itemView.findViewById(R.id.text);
        }
    }
}
