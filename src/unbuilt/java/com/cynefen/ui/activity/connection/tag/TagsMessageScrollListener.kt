/*
 * Checks on every scroll event whether more tag messages should load.
 * ScrollPositions.shouldLoadMore decides this from dy and the layout manager. When it agrees and
 * the presenter, cast to TagsMessageAdapter, is not loading, the listener shows the load-more
 * indicator and then calls onTagsEmpty.
 */
package com.cynefen.ui.activity.connection.tag

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.cynefen.adapter.TagsMessageAdapter
import com.cynefen.immersive.ScrollPositions

/**
 * Describe: 标签消息页面在滑动时触发的监听器
 */
class TagsMessageScrollListener(val activity: TagsMessageActivity) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
        // Requires a LinearLayoutManager; a null recyclerView or any other manager makes this cast
        // throw.
        val layoutManager: LinearLayoutManager = recyclerView?.layoutManager as LinearLayoutManager
        // 需要加载更多且当前不在加载中时, 开始加载
        if (ScrollPositions.shouldLoadMore(dy, layoutManager)) {
            if (!(TagsMessageActivity.accessPresenter(activity) as TagsMessageAdapter).isLoading()) {
                (TagsMessageActivity.accessPresenter(activity) as TagsMessageAdapter).showLoadingMore()
                TagsMessageActivity.accessPresenter(activity).onTagsEmpty();
            }
        }
    }
}
