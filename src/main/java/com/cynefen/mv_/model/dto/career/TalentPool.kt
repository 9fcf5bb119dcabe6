/*
 * Talent pool state: an in_pool flag, false by default, and an always-created conditions object.
 */
package com.cynefen.mv_.model.dto.career

import com.alibaba.fastjson.annotation.JSONField

class TalentPool {

    @JSONField(name = "in_pool")
    var inPool: Boolean = false

    var conditions: TalentPoolConditions = TalentPoolConditions()

}
