// Stand-in for Baidu location's com.baidu.location.BDLocation (not served): one fix as
// LocationClient got it from the device.
package com.baidu.location;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    /** No fix could be had. */
    static final int TypeCriteriaException = 62;

    int locType = TypeCriteriaException;
    String time;
    double latitude;
    double longitude;
    float radius;
    float speed;
    int satelliteNumber;
    String city;
    String addrStr;

    public int getLocType() {
        return locType;
    }

    /** "yyyy-MM-dd HH:mm:ss". */
    public String getTime() {
        return time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public float getSpeed() {
        return speed;
    }

    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    public String getCity() {
        return city;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
