/*
 * Feeds a fixed menu of four string resource ids to a list and reuses inflated rows through a
 * ViewHolder kept in each row's tag. Each row gets one MenuItemClickListener when it is inflated.
 * That listener is bound again to the current position on every getView call, so a click acts on
 * the entry the recycled row shows now.
 */
package com.cynefen.ui.activity.webview

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.cynefen.R

class MenuAdapter(val activity: WebViewActivity) : BaseAdapter() {

    /**
     * Order here sets the display order, and the click listener chooses its action from these ids
     * rather than from positions.
     */
    val menuLabels: IntArray = intArrayOf(R.string.text_reload, R.string.text_share,
            R.string.text_view_in_browser, R.string.text_close)

    override fun getCount(): Int = menuLabels.size

    override fun getItem(position: Int): Any = menuLabels[position]

    override fun getItemId(position: Int): Long = 0L

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolder
        if(convertView != null) {
            view = convertView
            holder = convertView.tag as ViewHolder
        } else {
            view = View.inflate(parent.context, R.layout.item_group_top_menu, null)
            holder = ViewHolder(this)
            holder.label = view.findViewById(R.id.tv_label) as TextView
            view.tag = holder
            holder.listener = MenuItemClickListener(this)
            view.setOnClickListener(holder.listener)
        }
        holder.label?.setText(menuLabels[position])
        holder.listener?.bindPosition(position)
        return view
    }

}
