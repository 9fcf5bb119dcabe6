/*
 * Holds one field's text, value, key and tips, a required flag, and length bounds read from
 * min_len and max_len.
 */
package com.cynefen.mv_.model.dto.career

import com.alibaba.fastjson.annotation.JSONField

class IssueField {
    @JSONField(name = "min_len")
    var minLength: Int? = 0
    var text: String? = null
    var value: String? = null
    var tips: String? = ""
    var required: Boolean? = true
    var key: String? = null
    @JSONField(name = "max_len")
    var maxLength: Int? = 10000

    fun getSplitedByLFValue(): List<String> {
        // A null value gives an empty list. Otherwise the value splits at every newline.
        return if (value != null) value!!.split("\n") else emptyList()
    }
}
