package com.cynefen.mv_.model.dto.job

import com.cynefen.mv_.model.dto.api.BaseValue

/**
 * The jobs of one company that the user applied to (RetrofitAppliedJobApi's
 * /chat/ordinary/jobapply/{companyId}.json).
 */
class AppliedJobOfCompanyApiVO : BaseValue() {

    var result: MutableList<AppliedJob> = mutableListOf()
}
