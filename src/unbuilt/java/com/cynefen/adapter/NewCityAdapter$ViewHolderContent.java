/*
 * Row holder for an ordinary city entry: it shows the city name and routes clicks on the whole row
 * through one OnContentClick kept per holder. bind updates both the name and the city that handler
 * reports, so a recycled row reports the city it now shows.
 */
package com.cynefen.adapter;

import android.view.View;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.dto.City;

public class NewCityAdapter$ViewHolderContent extends NewCityAdapter$ViewHolder {

        private final TextView nameView;
        NewCityAdapter$OnContentClick contentClick;
        final NewCityAdapter adapter;
        public NewCityAdapter$ViewHolderContent(NewCityAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            contentClick = new NewCityAdapter$OnContentClick(adapter);
            // The wrapper forwards to contentClick, whose city is swapped at each bind, so the
            // listener is attached just once per holder.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contentClick.onClick(v);
                }
            });
            nameView = (TextView) itemView.findViewById(R.id.tv_title);
        }

        @Override
        public void bind(City city) {
            nameView.setText(city.getName());
            contentClick.setCity(city);
        }


    }
