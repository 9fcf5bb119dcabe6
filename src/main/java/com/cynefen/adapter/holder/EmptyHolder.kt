/*
 * View holder that binds no views and only wraps the row view.
 */
package com.cynefen.adapter.holder

import android.support.v7.widget.RecyclerView
import android.view.View

class EmptyHolder(view : View) : RecyclerView.ViewHolder(view)
