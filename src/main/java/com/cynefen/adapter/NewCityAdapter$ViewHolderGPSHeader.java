/*
 * Row holder for a city-list row with a title and a progress indicator, the indicator shown only
 * while the bound city is still being located.
 */
package com.cynefen.adapter;

import android.view.View;
import android.widget.TextView;

import carbon.widget.ProgressBar;

import com.cynefen.R;
import com.cynefen.mv_.model.dto.City;

public class NewCityAdapter$ViewHolderGPSHeader extends NewCityAdapter$ViewHolder {

        private final TextView titleView;
        private final ProgressBar progressBar;

        public NewCityAdapter$ViewHolderGPSHeader(View itemView) {
            super(itemView);
            titleView = (TextView)itemView.findViewById(R.id.tv_title);
            progressBar = (ProgressBar)itemView.findViewById(R.id.progress_city);
        }

        @Override
        public void bind(City city) {
            titleView.setText(city.getName());
            if(city.isLocating()){
                progressBar.setVisibility(View.VISIBLE);
            }else{
                // GONE rather than INVISIBLE, so the row keeps no space for the indicator once
                // locating ends; a recycled holder is reset here too.
                progressBar.setVisibility(View.GONE);
            }
        }
    }
