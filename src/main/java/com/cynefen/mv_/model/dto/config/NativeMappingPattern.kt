/*
 * Wraps a regular-expression string, its compiled Pattern and a map from names to integers, and
 * tests URLs against the pattern.
 */
package com.cynefen.mv_.model.dto.config

import java.util.regex.Pattern

/**
 * Pattern model
 */
class NativeMappingPattern {
    var pattern: Pattern? = null

    var regex: String? = null
        set(value) {
            field = value
            // compile only once, from the first non-null regex
            if (value != null && pattern == null) {
                pattern = Pattern.compile(value)
            }
        }

    var parameters: Map<String, Int>? = null

    constructor()

    constructor(regex: String?, parameters: Map<String, Int>?) {
        this.regex = regex
        this.parameters = parameters
    }

    constructor(regex: String?) {
        this.regex = regex
    }

    fun matches(url: String): Boolean {
        // Uses matches(), so the whole URL must fit the pattern, not just a substring. With no
        // regex set, it returns false.
        return pattern?.matcher(url)?.matches() ?: false
    }
}
