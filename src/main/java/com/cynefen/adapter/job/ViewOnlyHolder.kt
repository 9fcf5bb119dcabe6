/*
 * Wraps a given view as a ViewHolder without any fields or binding logic.
 */
package com.cynefen.adapter.job

import android.support.v7.widget.RecyclerView
import android.view.View

class ViewOnlyHolder(view: View) : RecyclerView.ViewHolder(view)
