/*
 * API response wrapper. The JSON key career_honor_tips fills the domains list.
 */
package com.cynefen.mv_.model.dto.career

import com.alibaba.fastjson.annotation.JSONField
import com.cynefen.mv_.model.dto.api.BaseValue

class CareerHonorModelEssayDomainApiVO : BaseValue() {
    @JSONField(name = "career_honor_tips")
    var domains: List<CareerHonorModelEssayDomain>? = null
}
