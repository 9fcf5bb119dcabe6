/*
 * Four condition flags, all false by default; JSONField maps JSON keys such as phone_binded onto
 * the Kotlin property names.
 */
package com.cynefen.mv_.model.dto.career

import com.alibaba.fastjson.annotation.JSONField

class TalentPoolConditions {

    @JSONField(name = "educations")
    var educationsComplete: Boolean = false

    @JSONField(name = "experiences")
    var experiencesComplete: Boolean = false

    @JSONField(name = "objective")
    var objectiveComplete: Boolean = false

    @JSONField(name = "phone_binded")
    var phoneBound: Boolean = false

}
