/*
 * BaseValue response carrying a nullable PopupVO under the content key.
 */
package com.cynefen.mv_.model.dto.common

import com.cynefen.mv_.model.dto.api.BaseValue

class PopupApiVO : BaseValue() {

    var content: PopupVO? = null

}
