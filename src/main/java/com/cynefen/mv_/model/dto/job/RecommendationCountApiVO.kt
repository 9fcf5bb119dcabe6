/*
 * BaseValue whose result starts as a fresh RecommendationCount, though the type allows null.
 */
package com.cynefen.mv_.model.dto.job

import com.cynefen.mv_.model.dto.api.BaseValue

class RecommendationCountApiVO : BaseValue() {

    var result: RecommendationCount? = null

    init {
        result = RecommendationCount()
    }
}
