/*
 * Callback that an adapter invokes after its item list has changed.
 */
package com.cynefen.ui.widget.tag

interface OnDataChangedListener {
    fun onDataChanged()
}
