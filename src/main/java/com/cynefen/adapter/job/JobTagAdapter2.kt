/*
 * Turns each keyword string into a tag view for a FlowLayout, using the shared job tag layout.
 * Tapping a tag hands its own text to the search presenter's setKeyword, so the tags act as
 * ready-made searches.
 */
package com.cynefen.adapter.job

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cynefen.R
import com.cynefen.mv_.job.JobSearchView
import com.cynefen.ui.widget.tag.TagAdapter
import com.zhy.view.flowlayout.FlowLayout
import org.jetbrains.anko.onClick

open public class JobTagAdapter2(private val presenter : JobSearchView) : TagAdapter<String>() {
    
    override fun createView(parent: FlowLayout, position: Int, item: String): View {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_common_job_tag, parent as ViewGroup, false)
        
        with(view.findViewById(R.id.tv_tag) as TextView) {
            setText(item)
            onClick {
                presenter.setKeyword(item)
            }
        }
        
        return view
    }
}
