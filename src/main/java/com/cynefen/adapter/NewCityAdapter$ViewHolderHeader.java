/*
 * Row holder for section header rows of the city list; bind copies the entry's name into the title
 * view and does nothing else.
 */
package com.cynefen.adapter;

import android.view.View;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.mv_.model.dto.City;

public class NewCityAdapter$ViewHolderHeader extends NewCityAdapter$ViewHolder {

        private final TextView titleView;

        public NewCityAdapter$ViewHolderHeader(View itemView) {
            super(itemView);
            titleView = (TextView)itemView.findViewById(R.id.tv_title);
        }

        @Override
        public void bind(City city) {
            String title = city.getName();
            titleView.setText(title);
        }
    }
