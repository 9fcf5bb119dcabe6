/*
 * Binds only the message TextView of a row, looked up by id when the property is read.
 */
package com.cynefen.adapter.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import butterknife.bindView

import com.cynefen.R

class TextMessageHolder(view: View) : RecyclerView.ViewHolder(view) {

    val tvMessage : TextView by bindView(R.id.tv_message)
    
}
