/*
 * Lets the user choose tags for an intention, within a limited number of slots. handleIntent reads
 * the starting state from Intent extras and loads recommended tags for the title into
 * interestedTagAdapter. Clicking a recommended tag adds it to selectedTags and tagAdapter, and
 * notifyTagAdded removes one again. Both paths adjust remainingSlots and the tag's agree flag in
 * the recommended list. saveTags sends the selected names as JSON, keeps only the returned tags
 * whose names were selected, and posts a TagsAddedEvent on the default EventBus.
 */
package com.cynefen.mv_.career

import de.greenrobot.event.EventBus
import android.content.Context
import android.content.Intent
import com.alibaba.fastjson.JSON
import com.trello.rxlifecycle.ActivityEvent
import com.trello.rxlifecycle.ActivityLifecycleProvider
import com.cynefen.R
import com.cynefen.adapter.career.CareerTagAdapter
import com.cynefen.adapter.career.CustomTagAdapter
import com.cynefen.event.TagsAddedEvent
import com.cynefen.mv_.model.api.connection.TagApi
import com.cynefen.mv_.model.api.connection.net.RetrofitTagApi
import com.cynefen.mv_.model.dto.Intention
import com.cynefen.mv_.model.dto.connection.tag.Tag
import com.cynefen.mvp.presenter.BasePresenter
import com.cynefen.rx.ErrorMessages
import com.cynefen.rx.ResultCheckTransformer
import com.cynefen.ui.activity.career.CareerSearchView
import com.cynefen.ui.activity.career.OtherTagsActivity
import com.cynefen.ui.widget.tag.TagAdapter
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

public class TagSelectPresenter(private val context: Context, private val view: CareerSearchView,
                                private val lifecycleProvider: ActivityLifecycleProvider) : BasePresenter(),TagSelectView {

    private var title: String ? = null
    private var intentionId: String ? = null
    /**
     * Slots left for new tags, taken from EXTRA_OPERABLE_TAG_COUNT and defaulting to 0. Only names
     * absent from originalTagNames consume or free a slot.
     */
    private var remainingSlots: Int = 0
    /**
     * addTag and notifyTagAdded dereference this with !!, so handleIntent must have set it to a
     * non-null list before any tag is added or removed.
     */
    private var originalTagNames: List<String> ? = null
    private var originalTags: List<Tag>? = null
    /**
     * Tags chosen on this screen, kept in step with tagAdapter's items by name.
     */
    private val selectedTags = arrayListOf<Tag>()

    private val tagApi: TagApi = RetrofitTagApi()

    private val tagAdapter: CustomTagAdapter by lazy {
        CustomTagAdapter(context, arrayListOf<Tag>())
    }

    private val interestedTagAdapter: CareerTagAdapter by lazy {
        CareerTagAdapter(context)
    }

    /**
     * Must run before any click handling, because it fills originalTagNames and remainingSlots.
     */
    override fun handleIntent(intent: Intent) {
        intentionId = intent.getStringExtra(OtherTagsActivity.EXTRA_CAREER)
        originalTags = intent.getParcelableArrayListExtra<Tag>(OtherTagsActivity.EXTRA_TAGS)
        remainingSlots = intent.getIntExtra(OtherTagsActivity.EXTRA_OPERABLE_TAG_COUNT, 0)
        originalTagNames = intent.getStringArrayListExtra(OtherTagsActivity.EXTRA_TAGS_FROM_ME)
        title = intent.getStringExtra(OtherTagsActivity.EXTRA_INTENTION_NAME)
        view.showMessage(title)
        // load recommended tags of the specified intent
        loadTags()
    }

    override fun getTagAdapter(): TagAdapter<*> {
        return tagAdapter
    }

    override fun getInterestedTagAdapter(): TagAdapter<*> {
        return interestedTagAdapter
    }

    /**
     * Only forwards the position to view.showCount; no tag is removed here.
     */
    override fun removeTagAt(position: Int) {
        view.showCount(position)
    }

    /**
     * Replaces the title and reloads recommendations; intentionId is unchanged, so saveTags still
     * uses the id from the intent.
     */
    override fun setIntention(intention: Intention) {
        title = intention.name
        loadTags()
    }

    /**
     * Clicks on tags already marked agree are ignored. With remainingSlots at 0 the error shows
     * and nothing is added.
     */
    override fun onTagClicked(position: Int) {
        // If current tag is agreed ?
        if (!interestedTagAdapter.getItems().get(position).agree) {
            if (isTagLimitReached()) {
                view.showErrorRes(R.string.text_already_agree_with_max_tag_number)
            } else {
                addTag(interestedTagAdapter.getItems().get(position).name!!)
            }
        }
    }

    /**
     * Duplicates are detected by name against tagAdapter. Example: with originalTagNames ["Java"]
     * and remainingSlots 2, adding "Java" keeps 2, while adding "Go" drops it to 1.
     */
    fun addTag(name: String) {
        val tag = Tag(name)
        if (tagAdapter.getItems().any { it ->
            it.name == name
        }) {
            // Do nothing, already added.
        } else {
            selectedTags.add(tag)
            tagAdapter.add(tag)
            if (!originalTagNames!!.contains(name)) {
                remainingSlots--
            }
            setTagAgree(name, true)
        }
    }

    /**
     * Removes the tag at position from tagAdapter and every selected tag with that name. It
     * returns a slot only for a name not in originalTagNames and clears its agree flag.
     */
    override fun notifyTagAdded(position: Int) {
        val tag = tagAdapter.removeAt(position)
        selectedTags.removeAll { it ->
            it.name == tag.name
        }
        if (!originalTagNames!!.contains(tag.name)) {
            remainingSlots++
        }
        setTagAgree(tag.name!!, false)
    }

    override fun saveTags() {
        // With nothing selected, no request is sent and the view is simply told to show empty.
        if (selectedTags.isEmpty()) {
            view.showEmpty()
        } else {
            view.setLoading(true)
            // Sends only the names as a JSON array, for example ["Go","Kotlin"].
            val tagStr = JSON.toJSONString(selectedTags.map {
                it.name
            })
            tagApi.getTagsOf(intentionId, tagStr)
                    .subscribeOn(Schedulers.io())
                    .lift(ResultCheckTransformer())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe( {
                        // Returned tags are filtered to those whose names are in selectedTags.
                        val tags = it.tags!!.filter { t ->
                            selectedTags.any {
                                it.name.equals(t.name)
                            }
                        }
                        EventBus.getDefault().post(TagsAddedEvent(tags, it.tagsFromMe!!))
                        view.setLoading(false)
                        view.showEmpty()
                    },{
                        view.setLoading(false)
                        view.showWarning(ErrorMessages.toErrorMessage(it))
                        view.showEmpty()
                    })
        }
    }

    /**
     * Each load replaces the recommended items, so markPreselectedTags must reapply the agree
     * flags afterwards.
     */
    private fun loadTags() {
        tagApi.getRecommendedTags(title)
                .lift(ResultCheckTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { it.tags as MutableList<Tag> }
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe( {
                    interestedTagAdapter.setItems(it)
                    markPreselectedTags()
                    view.showMessage(title)
                }, {
                    view.showWarning(ErrorMessages.toErrorMessage(it))
                })
    }

    /**
     * Reached at zero or below, so a negative count also blocks adding.
     */
    private fun isTagLimitReached(): Boolean {
        return remainingSlots <= 0
    }


    /**
     * Merges selectedTags with originalTags whose names are not already selected, then sets agree
     * on each recommended item with a matching name. Names missing from the recommendations are
     * skipped, and flags are only ever set, never cleared here.
     */
    private fun markPreselectedTags() {
        if (originalTags != null || !selectedTags.isEmpty()) {
            val list :MutableList<Tag> = arrayListOf()
            list.addAll(selectedTags)
            list.addAll(originalTags.orEmpty().filter {
                t -> selectedTags.none {
                    t.name.equals(it.name)
                }
            })

            list.map {
                interestedTagAdapter.getItems().firstOrNull {
                    t -> t.name.equals(it.name)
                }
            }.forEach {
                if (it != null) {
                    it.agree = true
                }
            }
            interestedTagAdapter.notifyChanged()
        }
    }

    /**
     * Updates only the first recommended item with that name; nothing is refreshed when no item
     * matches.
     */
    private fun setTagAgree(name: String, value: Boolean) {
        val tag = interestedTagAdapter.getItems().firstOrNull { t -> t.name.equals(name) }
        if (tag != null) {
            tag.agree = value
            interestedTagAdapter.notifyChanged()
        }
    }

}
