/*
 * Edits the hobby tags of one hobbies segment and sends the result back to the server.
 * handleIntent has to run first, because it reads the segment from the intent into the lateinit
 * field that clearTags later writes into and posts. Each typed hobby goes through showTagName,
 * which checks it against a count limit and a length range before adding it to the tag adapter.
 * The dataModified flag doubles as the loading state and refreshes the view's submit button on
 * every set. clearTags copies the adapter's items into the segment and posts it on the io thread.
 * It handles the result on the main thread until the activity is destroyed.
 */
package com.cynefen.mv_.career.presenter

import android.content.Intent
import android.text.TextUtils
import com.cynefen.R
import com.cynefen.adapter.career.DeletableTagAdapter
import com.cynefen.profile.ProfileSection
import com.cynefen.rx.ErrorMessages
import com.cynefen.rx.ResultCheckTransformer
import com.cynefen.mv_.model.api.career.CareerPostWithImagesApi
import com.cynefen.mv_.model.api.career.RetrofitEditSectionApi
import com.cynefen.mv_.model.dto.career.CareerPostApiVO
import com.cynefen.mv_.model.dto.career.Hobbies
import com.cynefen.mvp.presenter.BasePresenter
import com.cynefen.mv_.career.TagSelectorView
import com.cynefen.mv_.view2.HobbyEditView
import com.cynefen.ui.activity.career.EditHobbyActivity
import com.cynefen.ui.widget.tag.TagAdapter
import com.cynefen.utils.text2.ChineseCounter
import kotlin.properties.Delegates
import rx.schedulers.Schedulers

class HobbyEditPresenter(private val view : HobbyEditView, private val lifecycleProvider: com.trello.rxlifecycle.ActivityLifecycleProvider) : BasePresenter(), TagSelectorView {

    /**
     * Assigned only in handleIntent, so calling clearTags before it throws an
     * uninitialized-property error.
     */
    private lateinit var hobbySegment : Hobbies.Segment
    private val editSectionService: CareerPostWithImagesApi = RetrofitEditSectionApi()
    /**
     * Created lazily because the adapter takes this presenter as its argument; the first access
     * from getTagAdapter or handleIntent builds it.
     */
    private val adapter : TagAdapter<String> by lazy { DeletableTagAdapter(this) }

    override fun getTagAdapter(): TagAdapter<*> = adapter

    /**
     * The observable delegate runs on every assignment, even when the value is unchanged, so each
     * set asks the view to refresh its submit button.
     */
    private var dataModified: Boolean by Delegates.observable(false) { _, _, _ ->
        view.refreshSubmitState()
    }

    /**
     * The loading flag and the modified flag share one field, so either call changes the other and
     * refreshes the submit button.
     */
    override fun setLoading(loading: Boolean) { dataModified = loading }

    override fun isLoading(): Boolean = dataModified

    override fun handleIntent(intent: Intent){
        hobbySegment = intent.getParcelableExtra(EditHobbyActivity.EXTRA_HOBBY)

        // A null or empty id counts as a new segment, so the create title is shown instead of the
        // edit title.
        if(TextUtils.isEmpty(hobbySegment.id)) {
            view.showTitle(R.string.text_create_new_hobby)
        } else {
            view.showTitle(R.string.text_edit_hobbies)
        }
        // A segment with null content starts the adapter with an empty list.
        adapter.setItems(hobbySegment.content ?: mutableListOf())
    }

    override fun showTagName(hobby: String) {
        var validation = validateHobby(hobby)
        when(validation) {
            HobbyValidation.PASS -> {
                adapter.add(hobby)
                view.clearHobby()
                dataModified = true
            }
            // On every failure the typed text is put back into the input so it can be corrected,
            // and nothing is added to the adapter.
            HobbyValidation.TOO_MANY -> { view.setHobby(hobby); view.showTooManyHobbiesError()
            }
            HobbyValidation.TOO_LONG -> { view.setHobby(hobby); view.showOverLimitError() }
            HobbyValidation.TOO_SHORT -> { view.setHobby(hobby); view.showUnderLimitError() }
        }
    }

    override fun clearTags() {
        // The adapter holds all adds and deletions, so its items must be copied into the segment
        // before the request is built.
        hobbySegment.content = adapter.getItems()
        val apiVo = CareerPostApiVO().apply {
            sectionName = ProfileSection.HOBBIES.value
            data = hobbySegment
        }
        // Loading is switched on before the request, and both the success and error callbacks
        // switch it off.
        view.setLoading(true)
        editSectionService.post(apiVo)
                .subscribeOn(Schedulers.io())
                .lift(ResultCheckTransformer())
                .map { it.hobbies }
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                .subscribe({
                    view.setLoading(false)
                    showHobby(it!!)
                }, {
                    view.setLoading(false)
                    view.showWarning(ErrorMessages.toErrorMessage(it))
                })
    }

    private fun validateHobby(s: String): HobbyValidation {
        return when {
            // The count is checked before the length, so with 10 tags already present even a
            // one-character entry yields TOO_MANY. Lengths from 2 to 20 inclusive, as measured by
            // ChineseCounter.countLength, pass.
            adapter.getItems().size >= 10 -> HobbyValidation.TOO_MANY
            ChineseCounter.countLength(s) > 20 -> HobbyValidation.TOO_LONG
            ChineseCounter.countLength(s) < 2 -> {
                HobbyValidation.TOO_SHORT
            }
            else -> { HobbyValidation.PASS }
        }
    }

    private fun showHobby(it: Hobbies.Segment) {
        // Finishes with the segment returned by the server, not with the local copy that was
        // posted.
        view.finishWithSegment(it,  12)
    }

    private enum class HobbyValidation { PASS, TOO_SHORT, TOO_LONG, TOO_MANY }
}
