/*
 * Holds a mutable list of tag items and has the subclass build one FlowLayout child view per item
 * through createView. Each mutator, including reassigning items, ends by calling
 * notifyDataChanged, which forwards to the one registered listener if there is one. Changes made
 * before setListener reach no listener.
 */
package com.cynefen.ui.widget.tag

import android.view.View
import com.zhy.view.flowlayout.FlowLayout

public abstract class TagListAdapter<T> {
    var items: MutableList<T> = arrayListOf()
        set(items: MutableList<T>) {
            field = items
            notifyDataChanged()
        }
    val size: Int
        get() = items.size

    private var listener: OnDataChangedListener? = null

    constructor() {
        this.items = ArrayList()
    }

    constructor(list: ArrayList<T>) {
        this.items = list
    }

    constructor(list: Array<T>) {
        // Copies the array, so later writes to the caller's array do not alter items.
        this.items = list.copyOf().toMutableList()
    }


    abstract fun createView(ui: FlowLayout, position: Int, item: T): View

    fun add(item:T) {
        items.add(item)
        notifyDataChanged()
    }

    fun remove(item: T) {
        items.remove(item)
        notifyDataChanged()
    }

    fun removeAt(index:Int): T {
        val item = items.removeAt(index)
        notifyDataChanged()
        return item
    }

    fun setListener(listener: OnDataChangedListener) {
        this.listener = listener
    }

    fun get(index: Int): T {
        return items.get(index)
    }

    fun notifyDataChanged() {
        listener?.onDataChanged()
    }

}
