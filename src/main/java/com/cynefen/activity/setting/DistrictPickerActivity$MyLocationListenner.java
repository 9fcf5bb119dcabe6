/*
 * Location callback for DistrictPickerActivity. Each non-null fix is summarised into a text buffer
 * with time, result type, coordinates and radius. Whenever the fix names a city, that name is
 * posted on the default EventBus as a CityLocatedEvent, which DistrictPickerActivity.onEvent
 * matches against its city list.
 */
package com.cynefen.activity.setting;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.cynefen.event.CityLocatedEvent;

import de.greenrobot.event.EventBus;

/**
 * 实现实位回调监听
 */
public class DistrictPickerActivity$MyLocationListenner implements BDLocationListener {
    final DistrictPickerActivity activity;

    public DistrictPickerActivity$MyLocationListenner(DistrictPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        //Receive Location
        if (location != null) {
            StringBuffer sb = new StringBuffer(256);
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

            // By fix type, GPS fixes add speed and satellite count, and network fixes add the
            // city.
            if (location.getLocType() == BDLocation.TypeGpsLocation) {

                sb.append("\nSpeed : ").append(location.getSpeed());

                sb.append("\nSatellite : ").append(location.getSatelliteNumber());


            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {

                sb.append("\nAddress : ").append(location.getCity());
            }

            String addr = location.getCity();
            // A fix without a city posts nothing. Fixes keep arriving while the client runs, so
            // the event may be posted more than once until the activity stops the client.
            if (!TextUtils.isEmpty(addr)) {
                CityLocatedEvent event = new CityLocatedEvent();
                event.setCityName(addr);
                EventBus.getDefault().post(event);
            }
        }
    }
}
