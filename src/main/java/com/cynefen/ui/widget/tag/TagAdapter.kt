/*
 * Holds the items behind a flow layout of tags and tells a single change listener whenever add,
 * setItems, remove or removeAt changes them. Subclasses build each tag's view in createView.
 */
package com.cynefen.ui.widget.tag

import android.view.View
import java.util.Arrays
import com.zhy.view.flowlayout.FlowLayout

abstract class TagAdapter<T> {
    private var listener: ChangeListener? = null
    private var items: MutableList<T> = mutableListOf()

    constructor() {
        items = ArrayList()
    }

    /**
     * Keeps the caller's list itself, so the caller's later edits show up here with no
     * notification.
     */
    constructor(items: ArrayList<T>) {
        this.items = items
    }

    /**
     * Copies the array into a new growable list, so add and remove work on it.
     */
    constructor(items: Array<T>) {
        this.items = ArrayList<T>(Arrays.asList(*items))
    }

    abstract fun createView(parent: FlowLayout, position: Int, item: T): View

    /**
     * Returns the live list, so editing it directly sends no change notice.
     */
    fun getItems(): MutableList<T> {
        return items
    }

    fun add(item: T) {
        items.add(item)
        notifyChanged()
    }

    fun setItems(items: MutableList<T>) {
        this.items = items
        notifyChanged()
    }

    /**
     * Notifies even when the item was not in the list.
     */
    fun remove(item: T) {
        items.remove(item)
        notifyChanged()
    }

    fun removeAt(index: Int): T {
        val item = items.removeAt(index)
        notifyChanged()
        return item
    }

    fun setListener(listener: ChangeListener) {
        this.listener = listener
    }

    fun size(): Int {
        return items.size
    }

    fun notifyChanged() {
        listener?.onChanged()
    }

    interface ChangeListener {
        fun onChanged()
    }

    fun get(index: Int): T = items[index]
}
