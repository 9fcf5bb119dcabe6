/*
 * Extends BaseValue with a list of emoji images that starts empty rather than null.
 */
package com.cynefen.mv_.model.dto.live

import com.cynefen.data.common.Image
import com.cynefen.mv_.model.dto.api.BaseValue

class LiveEmojisApiVO : BaseValue() {
    var emojis: List<Image> = ArrayList<Image>()
}
