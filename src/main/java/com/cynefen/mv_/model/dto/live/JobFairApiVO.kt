/*
 * API value holding a mutable list of Live items, empty by default.
 */
package com.cynefen.mv_.model.dto.live

import com.cynefen.mv_.model.dto.api.BaseValue

class JobFairApiVO : BaseValue() {
    var jobfairs: MutableList<Live> = arrayListOf()
}
