/*
 * API response that carries a Slide list, empty by default, plus optional howto text.
 */
package com.cynefen.mv_.model.dto.live

import com.cynefen.mv_.model.dto.api.BaseValue

class SlidesApiVO : BaseValue() {
    var slides: List<Slide> = ArrayList<Slide>(0)
    var howto : String? = null
}
