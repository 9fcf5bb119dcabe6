/*
 * Shows string tags in a flow layout, each with a delete icon that drops the tag.
 */
package com.cynefen.adapter.career

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.cynefen.R
import com.cynefen.mv_.career.TagSelectorView
import com.cynefen.ui.widget.tag.TagAdapter

import com.zhy.view.flowlayout.FlowLayout
import org.jetbrains.anko.onClick

class DeletableTagAdapter(private val presenter: TagSelectorView) : TagAdapter<String>() {

    override fun createView(parent: FlowLayout, position: Int, item: String): View {
        val view = (LayoutInflater.from(parent.context)
                .inflate(R.layout.item_deletable_tag, parent, false));
        val tagText: TextView = view.findViewById(R.id.tv_tag) as TextView;
        val deleteIcon: ImageView = view.findViewById(R.id.iv_delete) as ImageView;

        tagText.text = item;
        // Removes the captured string rather than a position, so the right tag goes even if others
        // were removed first; then it tells the presenter to show loading.
        deleteIcon.onClick { v ->
            remove(item);
            presenter.setLoading(true);
        }

        return view;
    }

}
