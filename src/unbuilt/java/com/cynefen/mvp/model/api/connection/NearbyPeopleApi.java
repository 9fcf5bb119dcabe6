/*
 * Finds people near a coordinate pair and records a profile's position. Both calls take latitude
 * and longitude as doubles and emit a PeopleApiVO.
 */
package com.cynefen.mvp.model.api.connection;

import com.cynefen.mv_.model.dto.connection.People;
import com.cynefen.mv_.model.dto.connection.PeopleApiVO;

import rx.Observable;

public interface NearbyPeopleApi {

    Observable<PeopleApiVO> getNearbyPeople(double baiduLatitude, double baiduLongitude);

    Observable<PeopleApiVO> updateLocation(People profile, double baiduLatitude, double baiduLongitude);

}
