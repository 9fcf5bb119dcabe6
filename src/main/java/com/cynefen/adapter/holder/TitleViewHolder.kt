/*
 * Binds a single title TextView of a row by id; the lookup happens when it is read.
 */
package com.cynefen.adapter.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import butterknife.bindView

import com.cynefen.R

class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view)  {

    val title: TextView by bindView(R.id.tv_title)

}
