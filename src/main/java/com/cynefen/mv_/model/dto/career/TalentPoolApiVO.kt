/*
 * BaseValue response carrying a nullable TalentPool read from the talent_pool JSON key.
 */
package com.cynefen.mv_.model.dto.career

import com.alibaba.fastjson.annotation.JSONField
import com.cynefen.mv_.model.dto.api.BaseValue

class TalentPoolApiVO : BaseValue() {

    @JSONField(name = "talent_pool")
    var talentPool: TalentPool? = null

}
