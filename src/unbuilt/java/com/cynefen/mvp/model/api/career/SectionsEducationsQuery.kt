/*
 * Builds the sections query pair inside a UrlScope, joining profiles and educations with a
 * semicolon into profiles;educations.
 */
package com.cynefen.mvp.model.api.career

import com.cynefen.common.UrlScope
import com.cynefen.common.toPair

internal object SectionsEducationsQuery {
    fun UrlScope.buildSectionsAndEducations(): Pair<String, String> {
        val joiner = arrayOf("profiles", "educations")
        return "sections".toPair(joiner.joinToString( separator = ";" ))
    }
}
