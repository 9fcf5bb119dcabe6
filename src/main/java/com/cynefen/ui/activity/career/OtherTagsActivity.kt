/*
 * Lets the user edit a tag list shown in two tag flow layouts, whose adapters both come from the
 * presenter. Tapping a tag in the first layout removes it, and tapping one in the second passes
 * its position to the presenter. The presenter reads the launch intent before the adapters are
 * bound. The back key hands control to presenter.saveTags, and the activity closes only when the
 * presenter calls showEmpty. The change-intention label opens ChooseIntentionActivity, and the
 * chosen intention comes back as an EventBus IntentionEvent, so the activity stays registered from
 * onCreate until onDestroy.
 */
package com.cynefen.ui.activity.career

import android.os.Bundle
import android.widget.TextView
import butterknife.bindView
import de.greenrobot.event.EventBus
import com.cynefen.R
import com.cynefen.event.IntentionEvent
import com.cynefen.mv_.career.TagSelectView
import com.cynefen.mv_.career.TagSelectPresenter
import com.cynefen.ui.activity.BaseActivity
import com.cynefen.ui.activity.intention.ChooseIntentionActivity
import com.cynefen.ui.dialog.StyledAlertDialog
import com.cynefen.ui.widget.tag.TagFlowLayout

/**
 * 添加标签页面
 */
class OtherTagsActivity : BaseActivity(), CareerSearchView {

    companion object {
        /**
         * Extra for OtherTagsActivity
         */
        @JvmField val EXTRA_TAGS: String = "extra_tags"
        @JvmField val EXTRA_OPERABLE_TAG_COUNT: String = "extra_operable_tag_count"
        @JvmField val EXTRA_CAREER: String = "extra_career"
        @JvmField val EXTRA_INTENTION_NAME: String = "extra_intention_name"
        @JvmField val EXTRA_TAGS_FROM_ME: String = "extra_tags_from_me"
    }

    private val tflTags: TagFlowLayout by bindView(R.id.tfl_tags)
    private val tflInterestedTags: TagFlowLayout by bindView(R.id.tfl_interested_tags)
    private val tvChangeIntent: TextView by bindView(R.id.tv_change_intent)

    /**
     * Built lazily on first use inside onCreate, with the activity itself passed for all three
     * constructor arguments.
     */
    private val presenter: TagSelectView by lazy { TagSelectPresenter(this, this, this) }

    override fun getPageName(): String = getString(R.string.stat_page_my_tags)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration is paired with unregister in onDestroy, so onEvent can be called only while
        // the activity exists.
        EventBus.getDefault().register(this)

        setContentView(R.layout.activity_other_tags)
        setToolbarTitleRes(R.string.text_add_tag)

        // Runs before the adapters are fetched below, so the presenter already has the intent data
        // when they are bound.
        presenter.handleIntent(intent)

        tflTags.setAdapter(presenter.getTagAdapter())
        // Returning true marks the tap as consumed by this listener.
        tflTags.setOnTagClickListener {
            view, position, parent ->
            presenter.removeTagAt(position); true
        }

        tflInterestedTags.setAdapter(presenter.getInterestedTagAdapter())
        tflInterestedTags.setOnTagClickListener {
            view, position, parent ->
            presenter.onTagClicked(position); true
        }

        com.jakewharton.rxbinding.view.RxView.clicks(tvChangeIntent).subscribe(object : rx.functions.Action1<Void> {
            override fun call(t: Void?) {
                org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this@OtherTagsActivity, ChooseIntentionActivity::class.java, arrayOf(
                        ChooseIntentionActivity.EXTRA_PICK_INTENTION_WITH_COMMON to true,
                        ChooseIntentionActivity.EXTRA_PICK_INTENTION_TITLE to getString(R.string.text_tags_intention)))
            }

        })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /** override methods */
    override fun showMessage(message: String?) {
        // A null or empty message falls back to the general label text.
        tvChangeIntent.text = if (message.isNullOrEmpty()) getString(R.string.text_general) else message
    }

    override fun showCount(tagCount: Int) {
        // Confirmation dialog: only the positive button calls notifyTagAdded with the given count,
        // while cancel or dismissing does nothing.
        StyledAlertDialog.Builder(this)
                .setCancelable(true)
                .setTitle(R.string.text_delete_tag_title_hint)
                .setMessage(R.string.text_change_a_more_suitable_tag_for_friend_hint)
                .setNegativeButton(R.string.text_cancel, null)
                .setPositiveButton(R.string.text_delete, { dialog, which -> presenter.notifyTagAdded(tagCount) })
                .create()
                .show()
    }

    /**
     * handle [BACK] key event
     */
    override fun onBackPressed() {
        // super.onBackPressed is not called, so the activity stays open until the presenter leads
        // to showEmpty.
        presenter.saveTags()
    }

    /**
     * The presenter calls this to close the screen, which is how a back press finally finishes the
     * activity.
     */
    override fun showEmpty() { finish() }

    /** event bus handlers */
    fun onEvent(event: IntentionEvent) { event.intention?.let { presenter.setIntention(it) }}

}
