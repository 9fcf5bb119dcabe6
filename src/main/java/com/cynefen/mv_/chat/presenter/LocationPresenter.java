package com.cynefen.mv_.chat.presenter;

import android.Manifest;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.cynefen.CynefenApplication;
import com.cynefen.mv_.connection.view.ClickableView;
import com.cynefen.mv_.connection.ui.LocationView;
import com.cynefen.support.PermissionHelper;

/**
 * Starts a one-shot location request on click and hands the result, or a retry, back to the view.
 */
public class LocationPresenter implements ClickableView {
    private LocationView view;

    private LocationClient locationClient = CynefenApplication.getInstance().getLocationClient();
    private LocationReceiver locationListener = new LocationReceiver();

    public LocationPresenter(LocationView view) {
        this.view = view;

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // setScanSpan(1000) asks for a fix every second. The receiver stops the client on its
        // first callback, so each click yields one result.
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
    }

    @Override
    public void onClick() {
        PermissionHelper.requestPermissions(CynefenApplication.getInstance(), new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                // The client starts only once all three permissions are granted. On denial the
                // view shows the message and no request is made.
                locationClient.registerLocationListener(locationListener);
                locationClient.start();
            }

            @Override
            public void onDenied(String s) {
                view.showWarning(s);
            }
        }, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);

    }

    public class LocationReceiver implements BDLocationListener {

        /**
         * Only a GPS or network fix counts as a successful location.
         * @param location
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // The client stops before the result is checked, so null or failed fixes end the
            // request too.
            locationClient.stop();
            locationClient.unRegisterLocationListener(locationListener);
            if (location == null) {
                onLocationFailed();
                return;
            }
            int locType = location.getLocType();
            if(locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeNetWorkLocation) {
                onLocationReceived(location);
            } else {
                onLocationFailed();
            }

        }
    }

    private void onLocationFailed() {
        // A failed fix hands control back to the view's startLocating.
        view.startLocating();
    }

    private void onLocationReceived(BDLocation location) {
        view.showLocation(location);
    }


}
