/*
 * BaseValue response whose skill_types JSON key is read into a nullable SkillType list.
 */
package com.cynefen.mv_.model.dto.career

import com.alibaba.fastjson.annotation.JSONField
import com.cynefen.mv_.model.dto.api.BaseValue

class SkillTypesApiVO : BaseValue() {

    @JSONField(name = "skill_types")
    var skillTypes: List<SkillType>? = null

}
