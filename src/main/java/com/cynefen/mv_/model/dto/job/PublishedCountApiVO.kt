/*
 * Maps the JSON result field to jobCount, an Int defaulting to 0.
 */
package com.cynefen.mv_.model.dto.job

import com.alibaba.fastjson.annotation.JSONField
import com.cynefen.mv_.model.dto.api.BaseValue

class PublishedCountApiVO : BaseValue() {
    @JSONField(name = "result")
    var jobCount: Int = 0
}
