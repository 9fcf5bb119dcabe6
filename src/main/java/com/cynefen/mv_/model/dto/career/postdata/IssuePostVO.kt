/*
 * Issue report payload: category, an optional sub_category key, a list of content strings and
 * IssueField entries, all null until set.
 */
package com.cynefen.mv_.model.dto.career.postdata

import com.alibaba.fastjson.annotation.JSONField
import com.cynefen.mv_.model.dto.career.IssueField

class IssuePostVO {

    var category: String? = null

    var content: List<String>? = null

    @JSONField(name = "sub_category")
    var subCategory: String? = null

    var fields: List<IssueField>? = null

}
