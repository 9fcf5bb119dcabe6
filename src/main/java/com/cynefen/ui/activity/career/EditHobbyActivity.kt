/*
 * Edits a set of hobby tags. Text typed into one field is handed to the presenter as a tag name
 * once it ends in a line break, and the tags appear in a flow layout whose adapter the presenter
 * supplies. The presenter is built lazily with this activity twice and is fed the launching intent
 * in onCreate. It calls back to set the toolbar title, fill or clear the field, show range
 * warnings and finish with a result. The submit button's enabled state and the back-press
 * behaviour both combine the presenter's isLoading flag with whether the field is empty.
 */
package com.cynefen.ui.activity.career

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import butterknife.bindView
import com.jakewharton.rxbinding.widget.RxTextView
import com.cynefen.R
import com.cynefen.mv_.model.dto.career.Hobbies
import com.cynefen.mv_.career.TagSelectorView
import com.cynefen.mv_.career.presenter.HobbyEditPresenter
import com.cynefen.mv_.view2.HobbyEditView
import com.cynefen.ui.activity.BaseActivity
import com.cynefen.ui.dialog.StyledAlertDialog
import com.cynefen.ui.widget.tag.TagFlowLayout
import com.cynefen.utils.color.moveCursorToEnd
import com.cynefen.utils.htmlToSpanned

class EditHobbyActivity : BaseActivity(), HobbyEditView {

    companion object {
        const val EXTRA_HOBBY = "extra_hobby"
    }

    private val etHobby: EditText by bindView(R.id.et_hobby)

    private val tvHint: TextView by bindView(R.id.tv_hint)

    private val tflHobbies: TagFlowLayout by bindView(R.id.tfl_tags)

    private val btnSave: Button by bindView(R.id.btn_submit)

    /**
     * RxTextView emits the field's current text as soon as it is subscribed. Because the field is
     * then empty, refreshSubmitState reads presenter.isLoading, so this lazy value is first built
     * inside setupViews.
     */
    private val presenter: TagSelectorView by lazy {
        HobbyEditPresenter(this, this)
    }

    /**
     * Built the first time it is shown. Abandon closes it and finishes without setting a result,
     * while Cancel only closes it.
     */
    private val mBackDialog: Dialog by lazy {
        StyledAlertDialog.Builder(this)
                .setMessage(R.string.text_abandon_edited_data)
                .setNegativeButton(R.string.text_cancel, { dialog, which ->
                    dialog.dismiss()
                })
                .setPositiveButton(R.string.text_abandon, { dialog, which ->
                    dialog.dismiss()
                    finish()
                })
                .create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_career_hobby_edit)
        // The stream is subscribed before handleIntent, so text the presenter writes through
        // setHobby also passes through it and refreshes the button.
        setupViews()
        presenter.handleIntent(intent)
    }

    private fun setupViews() {
        tvHint.text = htmlToSpanned(getString(R.string.text_hobby_hint))
        // A typed line break submits the text before it as a tag
        RxTextView.textChanges(etHobby)
                .doOnNext {
                    // Runs on every emission, including the initial one, before any filtering.
                    refreshSubmitState()
                }
                .filter {
                    // Only text ending in a line break passes. Typing Chess then Enter gives Chess
                    // plus a newline, which passes, and the map step hands Chess to
                    // presenter.showTagName. Empty text is stopped by the length check.
                    it.length != 0 && it[it.length - 1] == '\n'
                }.map {
                    it.dropLast(1).toString()
                }
                .subscribe { presenter.showTagName(it) }
        tflHobbies.adapter = presenter.getTagAdapter()
        btnSave.setOnClickListener {
            // Although this is the save button, a click only calls presenter.clearTags. Whether it
            // can be clicked is decided by refreshSubmitState.
            presenter.clearTags()
        }
    }

    override fun showTitle(resId: Int) {
        setToolbarTitleRes(resId)
    }

    override fun clearHobby() {
        // The empty text also flows through the change stream, which refreshes the button; the
        // filter keeps it from reaching the presenter.
        etHobby.setText("")
    }

    override fun setHobby(hobby: String) {
        etHobby.setText(hobby)
        // The cursor is placed after the restored text so further typing appends to it.
        etHobby.moveCursorToEnd()
    }

    override fun showOverLimitError() {
        // Fills the range format with the hobbies label, the more-than phrase and 20. The
        // under-limit warning below passes the less-than phrase and 2.
        showWarning(getString(R.string.text_x_out_of_range,
                getString(R.string.text_hobbies),
                getString(R.string.text_more_than),
                20))
    }

    override fun showUnderLimitError() {
        showWarning(getString(R.string.text_x_out_of_range,
                getString(R.string.text_hobbies),
                getString(R.string.text_less_than),
                2))
    }

    override fun showTooManyHobbiesError() {
        // The count 10 is only substituted into the message text.
        showWarning(getString(R.string.text_too_many_hobbies, 10))
    }

    override fun finishWithSegment(segment: Hobbies.Segment, resultCode: Int) {
        // The segment is stored as a Parcelable under EXTRA_HOBBY in a fresh Intent, so the caller
        // reads it from the result data with that key.
        setResult(resultCode, Intent().apply {
            val bundle = Bundle()
            bundle.putParcelable(EXTRA_HOBBY, segment)
            putExtras(bundle)
        })
        finish()
    }

    override fun refreshSubmitState() {
        // Enabled only when the field is empty and isLoading returns true. With Ch in the field,
        // for example, the button is disabled whatever isLoading says.
        if (etHobby.length() == 0 && presenter.isLoading()) {
            enableSubmit()
        } else {
            disableSubmit()
        }
    }

    fun disableSubmit() {
        btnSave.isEnabled = false
    }

    fun enableSubmit() {
        btnSave.isEnabled = true
    }

    fun showBackDialog() {
        mBackDialog.show()
    }

    override fun onBackPressed() {
        // Closes at once only when isLoading is false and the field is empty. Every other
        // combination asks first through the abandon dialog.
        if (!presenter.isLoading() && etHobby.length() == 0) {
            finish()
        } else {
            showBackDialog()
        }
    }

    override fun getPageName(): String {
        return getString(R.string.stat_page_career_edit_hobby)
    }
}
