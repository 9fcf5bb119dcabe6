/*
 * API response wrapper. The JSON key issue_types fills issueTypes.
 */
package com.cynefen.mv_.model.dto.career

import com.alibaba.fastjson.annotation.JSONField
import com.cynefen.mv_.model.dto.api.BaseValue

class IssueTypesApiVO : BaseValue() {
    @JSONField(name = "issue_types")
    var issueTypes: List<IssueType>? = null
}
