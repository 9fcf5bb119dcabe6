/*
 * API response wrapper holding a list of career experience model essays.
 */
package com.cynefen.mv_.model.dto.career

import com.cynefen.mv_.model.dto.api.BaseValue

class CareerExperienceModelEssaysApiVO : BaseValue() {
    var modelessays: List<CareerExperienceModelEssay>? = null
}
