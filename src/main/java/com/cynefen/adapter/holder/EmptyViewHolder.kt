/*
 * Row holder with no bound views; it only wraps the given view.
 */
package com.cynefen.adapter.holder

import android.support.v7.widget.RecyclerView
import android.view.View

class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view)
