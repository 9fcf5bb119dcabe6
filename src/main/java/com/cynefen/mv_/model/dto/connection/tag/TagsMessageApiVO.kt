/*
 * API value holding an optional mutable list of TagMessage entries.
 */
package com.cynefen.mv_.model.dto.connection.tag

import com.cynefen.mv_.model.dto.api.BaseValue

class TagsMessageApiVO (var messages: MutableList<TagMessage>? = null) : BaseValue()
