/*
 * Click handler for a city row that reports the row's currently bound city to the adapter's
 * listener. The listener is read from the adapter on each click, so it may be set after rows
 * exist; with no listener the click is ignored.
 */
package com.cynefen.adapter;

import android.view.View;

import com.cynefen.dto.City;

class NewCityAdapter$OnContentClick implements View.OnClickListener {
        final NewCityAdapter adapter;
        /**
         * Replaced on every bind; until the first bind it is null.
         */
        City city;

        NewCityAdapter$OnContentClick(NewCityAdapter adapter) {
            this.adapter = adapter;
        }

        public void setCity(City city) {
            this.city = city;
        }

        @Override
        public void onClick(View v) {
            // 获取实现了OnCitySelectedListener接口的实例，并调用该实例的onCitySelected方法
            if (adapter.listener != null) {
                adapter.listener.onCitySelected(city);
            }
        }
    }
