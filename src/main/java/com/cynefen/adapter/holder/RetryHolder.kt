/*
 * Row view holder for an avatar image, a message text and a retry button; each view is looked up
 * by id the first time it is read, so the row layout must contain all three ids.
 */
package com.cynefen.adapter.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import butterknife.bindView

import com.cynefen.R

class RetryHolder(view : View) : RecyclerView.ViewHolder(view){
	val civAvatar: ImageView by bindView(R.id.civ_avatar)
	val tvMessage: TextView by bindView(R.id.tv_message)
	val btnRetry : Button by bindView(R.id.btn_retry)
}
