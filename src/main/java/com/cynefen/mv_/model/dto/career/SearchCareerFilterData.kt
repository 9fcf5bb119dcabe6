package com.cynefen.mv_.model.dto.career

/**
 * The filters of a career search; each one that is set is sent as its own parameter.
 */
class SearchCareerFilterData {
    var university: String? = null
    var college: String? = null
    var address: String? = null
    var gender: String? = null
    var startDate: String? = null
}
