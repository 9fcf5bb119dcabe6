/*
 * Turns each company tag string into a TagItemView inflated from company_tag, for display in a
 * FlowLayout.
 */
package com.cynefen.adapter.job

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cynefen.R
import com.cynefen.ui.widget.tag.TagAdapter
import com.cynefen.ui.widget.tag.TagItemView
import com.zhy.view.flowlayout.FlowLayout
import java.util.ArrayList

/**
 * The list must be an ArrayList at runtime or this cast throws; Kotlin's mutableListOf provides
 * one.
 */
class CompanyTagAdapter(private val inflater: LayoutInflater, data: MutableList<String>) : TagAdapter<String>(data as ArrayList<String>) {

    override fun createView(parent: FlowLayout, index: Int, item: String): View {
        val view = inflater.inflate(R.layout.company_tag, parent as ViewGroup, false) as TagItemView
        view.setText(getItems()[index])
        return view
    }

}
