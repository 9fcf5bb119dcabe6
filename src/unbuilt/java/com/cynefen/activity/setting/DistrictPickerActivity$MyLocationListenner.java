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
    /**
     * Held only to tie this listener to its picker.
     */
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
            sb.append(location.a());
            sb.append("\nError code : ");
            sb.append(location.f());
            sb.append("\nLatitude : ");
            sb.append(location.b());
            sb.append("\nLontitude : ");
            sb.append(location.c());
            sb.append("\nRadius : ");
            sb.append(location.e());

            if (location.f() == BDLocation.TypeGpsLocation) {

                sb.append("\nSpeed : ").append(location.d());

                sb.append("\nSatellite : ").append(location.g());


            } else if (location.f() == BDLocation.TypeNetWorkLocation) {

                sb.append("\nAddress : ").append(location.i());
            }

            // Only a non-empty addr yields a CityLocatedEvent; a null location or empty addr is
            // ignored.
            String addr = location.i();
            if (!TextUtils.isEmpty(addr)) {
                CityLocatedEvent event = new CityLocatedEvent();
                event.setCityName(addr);
                EventBus.a().d(event);
            }
        }
    }
}
