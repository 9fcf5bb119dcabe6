/*
 * Builds the flow-layout view for each Tag as either an "add" cell or a labelled tag cell.
 * createView asks getItemType which kind an item is. The add cell's layout comes from
 * getLayoutRes, and whether the checked state is set depends on isCheckable. Both are open, so
 * subclasses can change them while keeping the same creation path.
 */
package com.cynefen.adapter.career

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.cynefen.R
import com.cynefen.mv_.model.dto.connection.tag.Tag
import com.cynefen.ui.widget.tag.CheckableTagItemView
import com.cynefen.ui.widget.tag.TagAdapter
import com.cynefen.ui.widget.tag.TagItemView

import com.zhy.view.flowlayout.FlowLayout

open class CareerTagAdapter : TagAdapter<Tag> {

    companion object {
        const val TYPE_ADD = 1204;
        const val TYPE_CELL = 1205;
    }

    private val context: Context;
    private val inflater: LayoutInflater;
    private val layoutRes: Int;

    constructor(context: Context) {
        this.layoutRes = R.layout.career_tag_add;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    constructor(context: Context, data: List<Tag>) : super(data as ArrayList<Tag>) {
        this.layoutRes = R.layout.career_tag_add;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    open fun getLayoutRes(): Int {
        return layoutRes;
    }

    override fun createView(parent: FlowLayout, position: Int, item: Tag): View {
        val view: TagItemView;
        val viewType = getItemType(item);
        if (viewType == TYPE_ADD) {
            view = inflater.inflate(getLayoutRes(), parent, false) as TagItemView;
        } else {
            view = inflater.inflate(R.layout.career_tag_cell, parent, false) as CheckableTagItemView;

            // The label carries the agreement count only when it is positive: name "Java" with 3
            // gives "Java | 3", and with 0 gives just "Java".
            val seq = if (item.agreeCount > 0) {
                "${item.name} | ${item.agreeCount}"
            } else {
                item.name ?:"";
            };

            view.setText(seq);
            // Checkable adapters leave the checked state unset here; otherwise the cell mirrors
            // item.agree.
            if (!isCheckable()) {
                view.setChecked(item.agree);
            }
        }

        return view;
    }

    open fun isCheckable(): Boolean {
        return false;
    }

    // Tags without a name are the "add" cell.
    fun getItemType(tag: Tag): Int {
        return if (TextUtils.isEmpty(tag.name)) TYPE_ADD else TYPE_CELL;
    }
}
