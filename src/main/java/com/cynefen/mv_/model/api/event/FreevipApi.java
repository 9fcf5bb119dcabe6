/*
 * Declares two free-VIP event calls, fetching its info and taking it, each as an Rx Observable.
 */
package com.cynefen.mv_.model.api.event;

import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mv_.model.dto.event.FreevipApiVO;

import rx.Observable;

public interface FreevipApi {
    Observable<FreevipApiVO> getFreevipInfo();

    Observable<BaseValue> takeFreevip();
}
