/*
 * A plain RecyclerView holder for item views that need no bound fields.
 */
package com.cynefen.adapter.holder

import android.support.v7.widget.RecyclerView
import android.view.View

class SimpleViewHolder(view: View) : RecyclerView.ViewHolder(view)
