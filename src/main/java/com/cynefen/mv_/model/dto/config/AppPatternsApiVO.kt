/*
 * BaseValue response whose result field holds the parsed AppPatterns, or null.
 */
package com.cynefen.mv_.model.dto.config

import com.cynefen.mv_.model.dto.api.BaseValue

class AppPatternsApiVO : BaseValue() {

    var result: AppPatterns? = null

}
