/*
 * Row view holder with one text view, looked up by id tv_message the first time it is read.
 */
package com.cynefen.adapter.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import butterknife.bindView

import com.cynefen.R

class MessageHolder(view : View) : RecyclerView.ViewHolder(view){
	val tvHint : TextView by bindView(R.id.tv_message)
}
