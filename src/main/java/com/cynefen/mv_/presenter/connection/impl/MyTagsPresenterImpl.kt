package com.cynefen.mv_.presenter.connection.impl

import android.content.Intent
import com.trello.rxlifecycle.ActivityEvent
import com.trello.rxlifecycle.ActivityLifecycleProvider
import com.cynefen.event.IntentionEvent
import com.cynefen.mv_.model.api.connection.TagApi
import com.cynefen.mv_.model.api.connection.net.RetrofitTagApi
import com.cynefen.mv_.model.database.ProfileStore
import com.cynefen.mv_.model.dto.career.Objective
import com.cynefen.mv_.model.dto.connection.tag.Tag
import com.cynefen.mv_.presenter.connection.MyTagsPresenter
import com.cynefen.mv_.view.connection.MyTagsView
import com.cynefen.rx.ErrorMessages
import com.cynefen.rx.IoMainSchedulers
import com.cynefen.rx.ResultCheckTransformer
import com.cynefen.ui.activity.connection.tag.MyTagsActivity

/**
 * Loads the user's own tags and the tags recommended for the user's intention, adds and deletes
 * own tags. The own list always ends with a nameless tag, the adapter's "add" cell.
 */
class MyTagsPresenterImpl(private val view: MyTagsView,
                          private val lifecycleProvider: ActivityLifecycleProvider,
                          private val profileStore: ProfileStore) : MyTagsPresenter {

    private val tagApi: TagApi = RetrofitTagApi()

    private val tags = ArrayList<Tag>()

    private val interestedTags = ArrayList<Tag>()

    private var intentionName: String? = null

    override fun init() {
        // the field chosen in ChooseIntentionActivity (opened by the screen's field row) comes back as an IntentionEvent
        de.greenrobot.event.EventBus.getDefault().register(this)
        tags.add(Tag())
        // The adapters keep these lists, so later changes show after clearTags/submitTags.
        view.showTags(tags)
        view.showSelectedTags(interestedTags)
    }

    override fun parseIntent(intent: Intent) {
        val objective: Objective.Segment? = intent.getParcelableExtra(MyTagsActivity.EXTRA_OBJECTIVE)
        intentionName = objective?.intentionName
        view.removeTag(intentionName ?: "")
    }

    override fun onEditStart() {
        tagApi.getTags(profileStore.user.uid)
                .lift(ResultCheckTransformer())
                .compose(IoMainSchedulers.ioMainTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe({ vo ->
                    tags.clear()
                    tags.addAll(vo.tags ?: emptyList())
                    tags.add(Tag())
                    view.clearTags()
                    // Nobody has tagged the user yet: offer to invite friends to do so.
                    if (tags.size == 1) {
                        view.cancelTags()
                    }
                }, { view.showWarning(ErrorMessages.toErrorMessage(it)) })
    }

    override fun onEditEnd() {
        tagApi.getRecommendedTags(intentionName)
                .lift(ResultCheckTransformer())
                .compose(IoMainSchedulers.ioMainTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe({ vo ->
                    interestedTags.clear()
                    interestedTags.addAll((vo.tags ?: emptyList()).filter { it !in tags })
                    view.submitTags()
                }, { view.showWarning(ErrorMessages.toErrorMessage(it)) })
    }

    override fun onMyTagClicked(position: Int) {
        val tag = tags[position]
        if (tag.name.isNullOrEmpty()) {
            view.loadTags()
        } else {
            tag.id?.let { view.addTag(it) }
        }
    }

    override fun onInterestedTagClicked(position: Int) {
        val tag = interestedTags[position]
        tag.name?.let {
            interestedTags.removeAt(position)
            view.submitTags()
            showEditValue(it)
        }
    }

    override fun showEditValue(name: String) {
        tagApi.getTagUpdate(profileStore.user.uid, name)
                .lift(ResultCheckTransformer())
                .compose(IoMainSchedulers.ioMainTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe({ onEditStart() }, { view.showWarning(ErrorMessages.toErrorMessage(it)) })
    }

    override fun showEditError(tid: String) {
        tagApi.deleteTag(tid)
                .lift(ResultCheckTransformer())
                .compose(IoMainSchedulers.ioMainTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe({
                    tags.removeAll { it.id == tid }
                    view.clearTags()
                }, { view.showWarning(ErrorMessages.toErrorMessage(it)) })
    }

    /** A field chosen: the field row shows it and the recommended tags are loaded for it. */
    fun onEvent(event: IntentionEvent) {
        intentionName = event.intention?.name
        view.removeTag(intentionName ?: "")
        onEditEnd()
    }

    override fun destroy() {
        // The requests end with the activity (bindUntilEvent DESTROY); only the event subscription is held.
        de.greenrobot.event.EventBus.getDefault().unregister(this)
    }
}
