/*
 * Caches a menu row's label and click listener across recycled rows.
 */
package com.cynefen.ui.activity.webview

import android.widget.TextView

class ViewHolder(private val adapter: MenuAdapter) {

        var label: TextView? = null

        var listener: MenuItemClickListener? = null

    }
