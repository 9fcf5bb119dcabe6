package com.cynefen.mv_.model.dto.job

import com.cynefen.mv_.model.dto.Intention

class SearchCondition {
    var city: String? = null
    var intention: MutableList<String>? = null
    /**
     * Nullable Int here, whereas Job.kind is a non-null Int defaulting to -1.
     */
    var kind: Int? = null
    /** The internship search's settings: city code, days a week, pay a day, intention. */
    var cityId: String? = null
    var worktime: Int? = null
    var dayPay: Int? = null
    var intent: Intention? = null
}
