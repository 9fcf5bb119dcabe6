/*
 * BaseValue carrying a nullable mutable Resume list, null until set.
 */
package com.cynefen.mv_.model.dto.job

import com.cynefen.mv_.model.dto.api.BaseValue

class ResumeApiVO : BaseValue() {
    var result: MutableList<Resume>? = null
}
