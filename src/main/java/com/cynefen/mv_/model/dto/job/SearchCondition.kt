package com.cynefen.mv_.model.dto.job

class SearchCondition {
    var city: String? = null
    var intention: MutableList<String>? = null
    /**
     * Nullable Int here, whereas Job.kind is a non-null Int defaulting to -1.
     */
    var kind: Int? = null
}
