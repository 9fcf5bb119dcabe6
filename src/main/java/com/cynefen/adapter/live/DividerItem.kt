/*
 * Payload-free divider row; LiveAdapter binds nothing into its view.
 */
package com.cynefen.adapter.live

class DividerItem : ListItem(ListItemType.DIVIDER)
