/*
 * Declares four Rx calls that each emit a CareerApiVO; only fetchCareerByCode takes an argument, a
 * String code.
 */
package com.cynefen.mv_.model.api.career

import com.cynefen.mv_.model.dto.career.CareerApiVO
import rx.Observable

public interface CareerApi {
    public fun fetchCareer(): Observable<CareerApiVO>
    public fun fetchCareerList(): Observable<CareerApiVO>
    public fun fetchCareerByCode(code: String): Observable<CareerApiVO>
    public fun fetchCareerCategories(): Observable<CareerApiVO>
}
