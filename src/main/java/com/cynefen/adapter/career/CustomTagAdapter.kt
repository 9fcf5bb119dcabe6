/*
 * A tag adapter that reports itself checkable, so createView no longer sets cell checked state
 * from the tag, and that inflates the add cell from its own customize layout.
 */
package com.cynefen.adapter.career

import android.content.Context

import com.cynefen.R
import com.cynefen.mv_.model.dto.connection.tag.Tag

class CustomTagAdapter(context: Context, data: List<Tag>) : CareerTagAdapter(context, data as ArrayList<Tag>) {

    private val customizeLayoutRes = R.layout.career_tag_customize;

    override fun isCheckable(): Boolean {
        return true;
    }

    override fun getLayoutRes(): Int {
        return customizeLayoutRes;
    }
}
