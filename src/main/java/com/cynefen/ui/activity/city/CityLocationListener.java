/*
 * Receives location fixes from the Baidu location client. When a fix names a city, it publishes
 * that name as a TextEvent on the default EventBus, so the picker learns of it without a direct
 * callback. A null fix, or one whose city name is empty, produces no event. The listener keeps the
 * activity reference but does not call the activity itself.
 */
package com.cynefen.ui.activity.city;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.cynefen.event.TextEvent;

import de.greenrobot.event.EventBus;

public class CityLocationListener implements BDLocationListener {
    final CityPickerActivity activity;

    public CityLocationListener(final CityPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location != null) {
            StringBuilder sb = new StringBuilder(256);
            sb.append("Time : ");
            sb.append(location.getTime());
            sb.append("\nError code : ");
            sb.append(location.getLocType());
            sb.append("\nLatitude : ");
            sb.append(location.getLatitude());
            sb.append("\nLontitude : ");
            sb.append(location.getLongitude());
            sb.append("\nRadius : ");
            sb.append(location.getRadius());
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                sb.append("\nSpeed : ").append(location.getSpeed()).
                        append("\nSatellite : ").append(location.getSatelliteNumber());

            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                sb.append("\nAddress : ").append(location.getCity());
            }
            // TextUtils.isEmpty is true for both null and "", so a fix with no resolved city is
            // dropped quietly.
            final String city = location.getCity();
            if (!TextUtils.isEmpty(city)) {
                // A fresh event is built for each fix, so each fix with a city reaches
                // subscribers, even if the city is repeated.
                TextEvent textEvent = new TextEvent();
                textEvent.setValue(city);
                EventBus.getDefault().post(textEvent);//post TextEvent会触发CityPickerActivity 的onEvent函数的执行
                return;
            }
        }
    }
}
