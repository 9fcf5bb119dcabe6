package com.cynefen.mv_.model.dto.config

/**
 * One entry of the config's "native_mapping_patterns": a page name (e.g. "job", "live") and the
 * URL patterns that open it natively; AppPatterns turns the list into a name -> patterns map.
 */
class NativeMappings {
    var name: String? = null
    var patterns: List<NativeMappingPattern>? = null
}
