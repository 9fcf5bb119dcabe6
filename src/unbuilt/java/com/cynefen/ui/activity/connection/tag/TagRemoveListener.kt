/*
 * A click on a tag asks the presenter to remove the tag at the clicked position i, and the
 * listener always returns true.
 */
package com.cynefen.ui.activity.connection.tag

import android.view.View
import com.cynefen.ui.widget.tag.OnTagClickListener
import org.b.a.a.a_2

/**
 * Describe: 在标签页面中移除标签的事件监听器
 */
class TagRemoveListener(val activity: MyTagsActivity) : OnTagClickListener {
    override fun onTagClick(view: View?, i: Int, tag: a_2?): Boolean {
        activity.presenter.removeTagAt(i)
        return true
    }
}
