/*
 * Builds the require_visitors query pair, always set to true, inside a UrlScope.
 */
package com.cynefen.mvp.model.api.career

import com.cynefen.common.UrlScope
import com.cynefen.common.toPair

internal object RequireVisitorsQuery {
    fun UrlScope.buildRequireVisitors(): Pair<String, String> {
        return "require_visitors".toPair(true)
    }
}
