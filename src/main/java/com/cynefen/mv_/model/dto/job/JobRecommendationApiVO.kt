/*
 * BaseValue carrying JobRecommendations as result, null until set.
 */
package com.cynefen.mv_.model.dto.job

import com.cynefen.mv_.model.dto.api.BaseValue

class JobRecommendationApiVO : BaseValue() {
    var result: JobRecommendations? = null

}
