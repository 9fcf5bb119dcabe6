/*
 * Builds the sections query pair inside a UrlScope, requesting only profiles.
 */
package com.cynefen.mvp.model.api.career

import com.cynefen.common.UrlScope
import com.cynefen.common.toPair

internal object SectionsProfilesQuery {
    fun UrlScope.buildSections(): Pair<String, String> {
        return "sections".toPair("profiles")
    }
}
