/*
 * Rx contract for the freevip event: fetch its info as a FreevipApiVO, or take it and get a
 * BaseValue back.
 */
package com.cynefen.mvp.model.api.event;

import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mvp.model.dto.event.FreevipApiVO;

import rx.Observable;

public interface FreevipApi {
    Observable<FreevipApiVO> getFreevipInfo();
    Observable<BaseValue> takeFreevip();
}
