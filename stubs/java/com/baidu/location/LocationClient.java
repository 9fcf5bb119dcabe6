// Stand-in for Baidu location's com.baidu.location.LocationClient (not served). Location is a
// device: a fix is the device's last known location (LocationManager, GPS first, then network;
// a test sets it through Robolectric's ShadowLocationManager), with city and address from the
// platform Geocoder, or where that has none from the fix's extras "city" and "address" (which a
// test can set on the Location it gives). Coordinates are the device's own (no bd09ll conversion). Without a last
// known location the listeners get a fix whose type is neither GPS nor network. Fixes are
// delivered on the main thread after start(), again every scan span while started.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = locate();
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(deliver);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    private BDLocation locate() {
        BDLocation result = new BDLocation();
        Location fix = lastKnown(LocationManager.GPS_PROVIDER);
        if (fix != null) {
            result.locType = BDLocation.TypeGpsLocation;
        } else {
            fix = lastKnown(LocationManager.NETWORK_PROVIDER);
            if (fix != null) {
                result.locType = BDLocation.TypeNetWorkLocation;
            }
        }
        result.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                .format(new Date(fix != null ? fix.getTime() : System.currentTimeMillis()));
        if (fix == null) {
            return result;
        }
        result.latitude = fix.getLatitude();
        result.longitude = fix.getLongitude();
        result.radius = fix.getAccuracy();
        result.speed = fix.getSpeed();
        if (fix.getExtras() != null) {
            result.satelliteNumber = fix.getExtras().getInt("satellites");
            result.city = fix.getExtras().getString("city");
            result.addrStr = fix.getExtras().getString("address");
        }
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                result.city = address.getLocality() != null ? address.getLocality() : address.getAdminArea();
                if (address.getMaxAddressLineIndex() >= 0) {
                    result.addrStr = address.getAddressLine(0);
                }
            }
        } catch (IOException e) {
            // No geocoding service: the fix has no address.
        }
        return result;
    }

    private Location lastKnown(String provider) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            return manager == null ? null : manager.getLastKnownLocation(provider);
        } catch (SecurityException | IllegalArgumentException e) {
            // Without the location permission (or the provider) the device gives no fix.
            return null;
        }
    }
}
