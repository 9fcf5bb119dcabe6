/*
 * Declares four Observable reads of career data: the current one, one by id, a summary and a
 * detail view.
 */
package com.cynefen.mvp.model.api.career

import com.cynefen.mv_.model.dto.career.CareerApiVO
import rx.Observable

interface CareerApi {
    fun getCareer(): Observable<CareerApiVO>
    fun getCareerById(careerId: String): Observable<CareerApiVO>
    fun getCareerSummary(): Observable<CareerApiVO>
    fun getCareerDetail(): Observable<CareerApiVO>
}
