/*
 * Every click, whichever view it comes from, calls MyTagsActivity.navigateToTagsMessage with the
 * owning activity.
 */
package com.cynefen.ui.activity.connection.tag

import android.view.View

/**
 * Describe: 标签页面的点击事件监听器
 */
class TagsOnClickListener(val activity: MyTagsActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        MyTagsActivity.navigateToTagsMessage(activity)
    }
}
