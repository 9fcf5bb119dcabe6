/*
 * Holds a messages list on BaseValue; reading it before assignment throws.
 */
package com.cynefen.mv_.model.dto.im

import com.cynefen.mv_.model.dto.api.BaseValue

class PushMessageApiVOV6 : BaseValue() {
    lateinit var messages: List<PushMessageApiVO>
}
