/*
 * Base row holder for the city list; the adapter calls bind for each position, and each row kind
 * overrides it to fill its own views.
 */
package com.cynefen.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cynefen.mv_.model.dto.City;

public class NewCityAdapter$ViewHolder extends RecyclerView.ViewHolder {

        public NewCityAdapter$ViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(City city) {
        }

    }
