package com.cynefen.mv_.model.dto.common

/**
 * PushRule
 *
 * @property ruleType The value of rule type.
 * @property accept True if accepting, otherwise not.
 */
data class PushRule(var ruleType: Int = -1, var accept: Boolean = true)
