/*
 * Exposes two string keys, each read from a MyTagsActivity constant on every access.
 */
package com.cynefen.ui.activity.connection.tag

object TagKeys{
    public val firstTagKey:String
        get() = MyTagsActivity.EXTRA_OBJECTIVE
    public val secondTagKey:String
        get() = MyTagsActivity.EXTRA_UNREAD_TAG_COUNT
}
