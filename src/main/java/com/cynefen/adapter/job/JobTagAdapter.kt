/*
 * Turns each string of a tag list into a TextView from item_job_tag, for the FlowLayout that
 * TagAdapter fills.
 */
package com.cynefen.adapter.job

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.cynefen.R
import com.cynefen.ui.widget.tag.TagAdapter
import com.zhy.view.flowlayout.FlowLayout
import java.util.ArrayList

/**
 * The list must be an ArrayList at runtime, or the cast throws ClassCastException.
 */
class JobTagAdapter(private val inflater : LayoutInflater, data : List<String>) : TagAdapter<String>(data as ArrayList<String>) {
    override fun createView(parent: FlowLayout, position: Int, item: String): View {
        val view = inflater.inflate(R.layout.item_job_tag, parent, false)
        (view as TextView).text = getItems().get(position)
        return view
    }
}
