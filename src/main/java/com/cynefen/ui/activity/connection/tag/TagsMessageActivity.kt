package com.cynefen.ui.activity.connection.tag

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import butterknife.bindView
import com.cynefen.R
import com.cynefen.adapter.TagMessageAdapter
import com.cynefen.mvp.presenter.TagMessageView
import com.cynefen.mv_.model.dto.connection.tag.TagMessage
import com.cynefen.mv_.view.TagView
import com.cynefen.ui.activity.BaseActivity
import com.cynefen.ui.activity.career.CareerActivity
import com.cynefen.ui.widget.DividerItemDecoration
import com.cynefen.support.util.LoadMoreChecker

class TagsMessageActivity : BaseActivity(), TagView {
    override fun getPageName(): String? = getString(R.string.stat_page_my_tags_message)

    /**
     * The adapter also serves as the presenter. The casts below depend on presenter always being a
     * TagMessageAdapter.
     */
    private var presenter: TagMessageView = TagMessageAdapter(this, this, this)

    private val recycler: RecyclerView by bindView(R.id.recycler_view)
    private val emptyMsg: LinearLayout by bindView(R.id.empty_view)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tags_message)
        setToolbarTitleRes(R.string.text_my_tags_message)
        recycler.adapter = presenter as TagMessageAdapter
        recycler.addItemDecoration(DividerItemDecoration(this, R.drawable.pic_group_divider_light_grey, 1, false, false))
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                // Loads more only when the checker agrees and no load is in flight. showLoadMore
                // runs before loadMore, so later scroll events during the request do not start a
                // second load.
                if (LoadMoreChecker.shouldLoadMore(dy, recyclerView?.layoutManager as LinearLayoutManager) &&
                        !(presenter as TagMessageAdapter).isLoading() ) {
                    (presenter as TagMessageAdapter).showLoadMore()
                    presenter.loadMore()
                }
            }
        })
        // Runs after the adapter and layout manager are attached, so the first results have
        // somewhere to show.
        presenter.refresh()
    }

    override fun showMessages(list: MutableList<TagMessage>?) {
        (presenter as TagMessageAdapter).setMessages(list ?: ArrayList<TagMessage>(0))
    }

    override fun showError(error: String) {
        showWarning(error)
    }

    override fun showEmpty() {
        emptyMsg.visibility = View.VISIBLE
    }

    override fun openCareer(uid: String) {
        startActivity(Intent(this, CareerActivity::class.java).putExtra("EXTRA_USER_ID", uid))
    }

    override fun onPause() {
        super.onPause()
        // Every pause marks the loaded messages read, not only when the activity is destroyed.
        presenter.onSuccess()
    }
}
