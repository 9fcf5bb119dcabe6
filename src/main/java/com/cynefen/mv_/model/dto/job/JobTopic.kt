/*
 * A topic with an id and a picture; url is read from the JSON key webview.
 */
package com.cynefen.mv_.model.dto.job

import com.alibaba.fastjson.annotation.JSONField
import com.cynefen.data.common.Image

class JobTopic {
    var id: String? = null
    var picture: Image? = null
    @JSONField(name = "webview")
    var url: String? = null
}
