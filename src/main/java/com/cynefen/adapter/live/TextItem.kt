/*
 * A list item of type TEXT that carries one string.
 */
package com.cynefen.adapter.live

class TextItem(val text: String = "") : ListItem(ListItemType.TEXT)
