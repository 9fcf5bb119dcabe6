/*
 * Shows a friend's tags in a flow layout, lets the user toggle agreement with each one, and
 * reports agreed tag ids to the presenter as a JSON array string. Tapping a tag flips its agree
 * flag and adds it to, or removes it from, selectedTags. The evaluate button sends every tag given
 * to the dialog, while the complete button sends only the selection, and both then close the
 * dialog.
 */
package com.cynefen.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.widget.TextView
import butterknife.bindView
import carbon.widget.Button
import com.alibaba.fastjson.JSON
import com.analytics.tracker.Analytics
import com.cynefen.R
import com.cynefen.adapter.career.CareerTagAdapter
import com.cynefen.mv_.model.dto.connection.Friend
import com.cynefen.mv_.model.dto.connection.tag.Tag
import com.cynefen.mvp.presenter.FriendsView
import com.cynefen.ui.widget.tag.TagFlowLayout
import org.jetbrains.anko.onClick
import org.tags.flow.layout.TagViewParent

class AgreeTagDialog(context: Context, friend: Friend, tags: List<Tag>, private val presenter: FriendsView) : Dialog(context, R.style.AppTheme_Dialog_Transparent) {

    private val tvAgreeWho: TextView by bindView(R.id.tv_agree_who)
    private val tflTags: TagFlowLayout by bindView(R.id.tfl_tags)
    private val btnEvaluate: Button by bindView(R.id.btn_evaluate)
    private val btnComplete: Button by bindView(R.id.btn_complete)
    /**
     * Tags toggled on in this dialog; membership is checked by equality, so a second tap on the
     * same tag removes it.
     */
    private val selectedTags = mutableListOf<Tag>()
    init {
        val inflater = layoutInflater
        val contentView = inflater.inflate(R.layout.dialog_daily_agree_tag, null)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(contentView)
        findViewById(R.id.civ_close).onClick {
            dismiss()
        }

        // The bound view properties resolve on first access, so they are touched only after
        // setContentView above.
        tvAgreeWho.text = context.getString(R.string.text_daily_tag_friend, friend.career.profiles.firstSegment.name)
        val adapter = CareerTagAdapter(context, tags)
        val items = adapter.items
        tflTags.adapter = adapter
        tflTags.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View, position: Int, parent: TagViewParent): Boolean {
                Analytics.onEvent(context, "daily_popup_agree_tag")
                val tag = items[position]
                if (selectedTags.indexOf(tag) == -1) {
                    selectedTags.add(tag)
                } else {
                    selectedTags.remove(tag)
                }
                // The flag is flipped on the shared Tag object itself, and the adapter is then
                // told to redraw so the view shows the new state.
                tag.agree = !tag.agree
                adapter.notifyChanged()
                return true
            }
        })
        btnEvaluate.onClick {
            Analytics.onEvent(context, "daily_popup_agree_tags")
            presenter.agreeTags(tags.toTagIdsJson())
            selectedTags.clear()
            dismiss()
        }
        btnComplete.onClick {
            // Skips the call when nothing is picked, so this button never sends an empty array.
            if (selectedTags.isNotEmpty()) {
                presenter.agreeTags(selectedTags.toTagIdsJson())
            }
            dismiss()
        }
    }

    /**
     * Maps tags to ids in list order and serialises them with fastjson, e.g. tags with ids 3 and 7
     * become "[3,7]".
     */
    private fun List<Tag>.toTagIdsJson(): String {
        val tagIds = map { it.id }
        return JSON.toJSONString(tagIds)
    }

}
