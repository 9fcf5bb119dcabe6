/*
 * Holds the time label of a row, with tv_time found in the item view through bindView.
 */
package com.cynefen.adapter.job

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import butterknife.bindView
import com.cynefen.R

class JobTimeViewHolder(view : View) : RecyclerView.ViewHolder(view) {
    
    val tvTime : TextView by bindView(R.id.tv_time)
}
