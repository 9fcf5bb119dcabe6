/*
 * Turns a click on a menu row into the matching presenter call by looking up the string id at the
 * bound position, then dismisses the activity's popup menu.
 */
package com.cynefen.ui.activity.webview

import android.view.View
import com.cynefen.R

class MenuItemClickListener(private val adapter: MenuAdapter) : View.OnClickListener {

    private var position: Int = 0

    override fun onClick(v: View) {
        // An id with no branch here runs no presenter call, but the menu is still dismissed.
        when (adapter.menuLabels[position]) {
            R.string.text_reload -> adapter.activity.presenter.reload()
            R.string.text_share -> adapter.activity.presenter.share()
            R.string.text_view_in_browser -> adapter.activity.presenter.openInBrowser()
            R.string.text_close -> adapter.activity.presenter.close()
        }
        adapter.activity.popupMenu.dismiss()
    }

    // A missing position falls back to the first menu item
    fun bindPosition(position: Int?) {
        this.position = position ?: 0
    }

}
