/*
 * Pairs a list of Tag objects with a separate list of plain strings, tagsFromMe.
 */
package com.cynefen.event

import com.cynefen.mv_.model.dto.connection.tag.Tag

data class TagsAddedEvent(val tags: List<Tag>, val tagsFromMe: List<String>)
