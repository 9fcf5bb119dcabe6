/*
 * Exposes one text view for a hint row, looked up by the tv_message id.
 */
package com.cynefen.adapter.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import butterknife.bindView

import com.cynefen.R

class HintViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val tvHint: TextView by bindView(R.id.tv_message)
}
