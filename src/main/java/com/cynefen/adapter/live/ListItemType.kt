package com.cynefen.adapter.live

/**
 * Row types of LiveAdapter (the type of a ListItem, returned as the adapter's view type).
 */
object ListItemType {
    const val BANNER = 1
    const val DIVIDER = 2
    const val LIVE = 3
    const val SPECIALISTS = 4
    const val TEXT = 5
    const val TITLE = 6
}
