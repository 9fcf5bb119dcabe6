/*
 * Base row model. type is the code LiveAdapter reports and dispatches on.
 */
package com.cynefen.adapter.live

open class ListItem(val type: Int) {
}
