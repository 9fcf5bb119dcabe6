/*
 * BaseValue with a MiscCondition result; reading it before assignment throws.
 */
package com.cynefen.mv_.model.dto.job

import com.cynefen.mv_.model.dto.api.BaseValue

class MiscConditionApiVO : BaseValue() {
    lateinit var result: MiscCondition
}
