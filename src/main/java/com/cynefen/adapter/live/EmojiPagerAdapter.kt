/*
 * Supplies the pages of the live emoji panel, one per entry in the category string array, which
 * also gives each page its title. Page 0 is a grid backed by a new EmojiAdapter, and page 1 is a
 * grid showing the presenter's reply adapter. Each page is a RecyclerView built in code, added to
 * the container and returned as its own key.
 */
package com.cynefen.adapter.live

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.cynefen.R
import com.cynefen.mv_.live.LiveCommentsView
import com.cynefen.mv_.model.dto.Emoji

class EmojiPagerAdapter constructor(
        private val context: Context,
        private val listener: OnEmojiClickListener,
        private val presenter: LiveCommentsView
): PagerAdapter() {
    
    private val categories = context.resources.getStringArray(R.array.text_array_live_emoji_category)
    
    override fun getCount(): Int = categories.size

    /**
     * instantiateItem returns the page view itself as the key, so the view and the key are the
     * same object.
     */
    override fun isViewFromObject(view: View?, `object`: Any?): Boolean = (view == `object`)

    override fun instantiateItem(container: ViewGroup, position: Int): Any? {
        val view: View? = when(position) {
            0 -> createEmojiGrid()
            1 -> createRecentEmojiGrid()
            else -> null
        }
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any?) {
        container.removeView(`object` as View)
    }
    
    private fun createEmojiGrid(): View {
        val recyclerView = RecyclerView(context)
        recyclerView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        recyclerView.layoutManager = GridLayoutManager(context, EmojiAdapter.columnCount)
        // A new adapter is made on each instantiation, so the emoji list is read again each time.
        recyclerView.adapter = EmojiAdapter(context, listener)
        return recyclerView
    }

    private fun createRecentEmojiGrid(): View {
        val recyclerView = RecyclerView(context)
        recyclerView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        recyclerView.layoutManager = GridLayoutManager(context, LiveQiaobuEmojiAdapter.COLUMN_COUNT)
        recyclerView.adapter = presenter.getReplyAdapter()
        // This runs every time the pager creates page 1, not only the first time.
        presenter.enableSend()
        return recyclerView
    }

    override fun getPageTitle(position: Int): CharSequence = categories[position]

    interface OnEmojiClickListener {
        fun onEmojiClick(emoji: Emoji)
    }
}
