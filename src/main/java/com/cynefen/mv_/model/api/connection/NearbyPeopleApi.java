/*
 * Finds people near the coordinates x and y; the second overload also takes a People entry whose
 * distance is sent with the query.
 */
package com.cynefen.mv_.model.api.connection;

import com.cynefen.mv_.model.dto.connection.People;
import com.cynefen.mv_.model.dto.connection.PeopleApiVO;

import rx.Observable;

public interface NearbyPeopleApi {
    Observable<PeopleApiVO> getNearbyPeople(double x, double y);
    Observable<PeopleApiVO> getNearbyPeople(People distance, double x, double y);
}
