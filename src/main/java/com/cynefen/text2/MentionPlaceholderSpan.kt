package com.cynefen.text2

/**
 * For serialization/parse usage.
 */
class MentionPlaceholderSpan : SerializableSpan
