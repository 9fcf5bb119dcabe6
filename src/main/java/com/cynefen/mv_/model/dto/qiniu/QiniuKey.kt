/*
 * Holds an upload key that fastjson reads from the JSON field "unique_id". It defaults to an empty
 * string.
 */
package com.cynefen.mv_.model.dto.qiniu

import com.alibaba.fastjson.annotation.JSONField
import com.cynefen.mv_.model.dto.api.BaseValue

class QiniuKey : BaseValue() {

    @JSONField(name = "unique_id")
    var key: String = ""

}
