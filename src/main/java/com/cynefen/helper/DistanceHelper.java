/*
 * Computes the great-circle distance in kilometres between two latitude/longitude points with the
 * haversine formula, on a sphere of the equatorial radius.
 */
package com.cynefen.helper;

public class DistanceHelper {


    //地球赤道半径
    private static double EARTH_RADIUS_KM = 6378.137;


    private static double toRadians(double degree) {
        return degree * Math.PI / 180d;
    }


    /**
     * 根据两个经纬度计算距离，单位公里
     */
    public static double calculateDistance(double startLatitude, double startLongitude, double endLatitude, double endLongitude) {
        double fixedStartLatitude = toRadians(startLatitude);
        double fixedEndLatitude = toRadians(endLatitude);
        double latitudeSpread = fixedStartLatitude - fixedEndLatitude;
        double longitudeSpread = toRadians(startLongitude) - toRadians(endLongitude);
        // s is the central angle in radians. For example, (0,0) to (0,1) is 1 degree, or 0.0174533
        // rad, and times 6378.137 that is 111.3195 km after rounding.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(latitudeSpread / 2), 2) +
                Math.cos(fixedStartLatitude) * Math.cos(fixedEndLatitude)
                        * Math.pow(Math.sin(longitudeSpread / 2), 2)));
        s = s * EARTH_RADIUS_KM;
        //保留4位小数点
        s = Math.round(s * 10000) / 10000d;
        return s;
    }

}
