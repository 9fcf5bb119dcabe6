/*
 * Shows the user's own tags and a second tag list in two flow layouts, driven by an injected
 * MyTagsPresenter that calls back through the MyTagsView methods below. The presenter is resolved
 * from a Kodein injector that is only filled in initViews, so that must have run before onCreate
 * first touches the presenter. onCreate then drives the presenter through a fixed start-up
 * sequence, may show an unread-message banner, and wires the intention picker and WeChat share
 * buttons. The view callbacks rebuild or refresh the two adapters, open add and delete dialogs
 * whose results go back to the presenter, update the intention text, and offer sharing.
 */
package com.cynefen.ui.activity.connection.tag

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import butterknife.bindView
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.KodeinInjector
import com.github.salomonbrys.kodein.TypeReference
import com.cynefen.CynefenApplication
import com.cynefen.R
import com.cynefen.adapter.career.CareerTagAdapter
import com.cynefen.adapter.career.CustomTagAdapter
import com.cynefen.di.connection.myTagsModule
import com.cynefen.di.userKodein
import com.cynefen.mv_.model.dto.connection.tag.Tag
import com.cynefen.mv_.presenter.connection.MyTagsPresenter
import com.cynefen.mv_.view.connection.MyTagsView
import com.cynefen.support.WebUrls
import com.cynefen.g.version.ShareHelper
import com.cynefen.text2.MaxLengthFilter
import com.cynefen.ui.activity.BaseActivity
import com.cynefen.ui.activity.intention.ChooseIntentionActivity
import com.cynefen.ui.dialog.StyledAlertDialog
import com.cynefen.ui.widget.tag.TagAdapter
import com.cynefen.ui.widget.tag.TagFlowLayout
import com.cynefen.utils.text2.countLength
import org.jetbrains.anko.onClick

class MyTagsActivity : BaseActivity(), MyTagsView {
    override fun getPageName(): String = getString(R.string.stat_page_my_tags)

    /**
     * Holds no bindings until inject is called in initViews; the presenter delegate below reads
     * from it.
     */
    private val injector = KodeinInjector()

    /**
     * The presenter is looked up from the injector when first read, so reading it before
     * injector.inject has run is not valid.
     */
    private val presenter: MyTagsPresenter by injector.typed.instance(PresenterFactory(), null)

    // Type token used to look up the presenter in the injector
    class PresenterFactory : TypeReference<MyTagsPresenter>()

    /**
     * Both adapters stay null until showTags or showSelectedTags runs; clearTags tolerates that
     * with a safe call, but submitTags uses !! and so needs showSelectedTags to have run first.
     */
    private var myTagsAdapter: TagAdapter<Tag>? = null
    private var interestedTagsAdapter: TagAdapter<Tag>? = null
    private val tflTags: TagFlowLayout by bindView(R.id.tfl_my_tags)
    private val tflInterestedTags: TagFlowLayout by bindView(R.id.tfl_interested_tags)
    private val mMsgView by bindView<TextView>(R.id.tv_unread_tag_msg)
    private val tvChangeIntent: TextView by bindView(R.id.tv_change_intent)
    private val shareTagBtn: View by bindView(R.id.fl_share_container)

    companion object {
        // Read as a Long with default 0; only a value above 0 shows the unread banner.
        @JvmField val EXTRA_UNREAD_TAG_COUNT = "extra_unread_tag_count"
        @JvmField val EXTRA_OBJECTIVE = "extra_objective"
    }

    override fun initViews() {
        // The graph extends the user-level bindings and imports a module built with this activity,
        // so that module's bindings can be given this activity.
        injector.inject(Kodein {
            extend(userKodein)
            import(myTagsModule(this@MyTagsActivity))
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_tags)
        setToolbarTitleRes(R.string.text_my_tags)
        // The presenter is initialised first, then given the launch intent, then run through
        // onEditStart and onEditEnd in that order.
        presenter.init()
        presenter.parseIntent(intent)
        presenter.onEditStart()
        presenter.onEditEnd()
        // A missing extra reads as 0 and shows no banner; a count of 3 shows the banner formatted
        // with 3.
        if (intent.getLongExtra(EXTRA_UNREAD_TAG_COUNT, 0) > 0) {
            selectTag(intent.getLongExtra(EXTRA_UNREAD_TAG_COUNT, 0))
        }
        // Each click of the intention text opens the picker with common intentions enabled and the
        // tags-intention title.
        com.jakewharton.rxbinding.view.RxView.clicks(tvChangeIntent)
            .subscribe {
                // Opens ChooseIntentionActivity with the common intentions and a custom title.
                org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, ChooseIntentionActivity::class.java, arrayOf(
                    ChooseIntentionActivity.EXTRA_PICK_INTENTION_WITH_COMMON to true,
                    ChooseIntentionActivity.EXTRA_PICK_INTENTION_TITLE to getString(R.string.text_tags_intention)
                ))
            }
        shareTagBtn.onClick {
            // Shares the user's career page for the current uid to WeChat, with a title formatted
            // with the user's name and their small portrait. On completion the success text is
            // shown through showErrorRes.
            ShareHelper.shareToWechat(this, getString(R.string.text_share_connection_tag_wechat_title, CynefenApplication.instance.currentUser.name),
                    getString(R.string.text_share_connection_tag_wechat_content), null, CynefenApplication.instance.socialProfile.portraitSmall,
                    1001, WebUrls.careerUrl(CynefenApplication.instance.currentUser.uid), object : ShareHelper.CompleteCallback {
                override fun onComplete() {
                    showErrorRes(R.string.text_share_success)
                }
            }, null, null)
        }
    }

    /**
     * Each call replaces the adapter with a new one over the given list. The click listener passes
     * only the position to the presenter and returns true.
     */
    override fun showTags(tags: List<Tag>) {
        myTagsAdapter = CustomTagAdapter(this, tags)
        tflTags.adapter = myTagsAdapter
        tflTags.setOnTagClickListener { view, position, parent ->
            presenter.onMyTagClicked(position)
            true
        }
    }

    /**
     * Same pattern as showTags, but for the second layout and with CareerTagAdapter.
     */
    override fun showSelectedTags(tags: List<Tag>) {
        interestedTagsAdapter = CareerTagAdapter(this, tags)
        tflInterestedTags.adapter = interestedTagsAdapter
        tflInterestedTags.setOnTagClickListener { view, position, parent ->
            presenter.onInterestedTagClicked(position)
            true
        }
    }

    override fun loadTags() {
        // Builds the add-tag dialog: typing is capped by MaxLengthFilter(20), and the entered name
        // is handed to presenter.showEditValue.
        var dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_add_tag, null)
        var input = dialogView.findViewById(R.id.edt_tag_name) as EditText
        input.filters = arrayOf(MaxLengthFilter(20)) as Array<InputFilter>
        StyledAlertDialog.Builder(this)
                .setCancelable(true)
                .setView(dialogView)
                .setMessage(R.string.text_add_tag_hint)
                .setNegativeButton(R.string.text_cancel, null)
                .setPositiveButton(R.string.text_add, DialogInterface.OnClickListener { dialog, which ->
                    val name = input.text.toString()
                    // countLength decides validity. An empty name gives 0, so the length-limit
                    // message is shown instead of handing the name to the presenter.
                    if (name.countLength() >= 1 && name.countLength() <= 20) {
                        // Reads the text again from the same EditText that input refers to, so the
                        // value matches name.
                        presenter.showEditValue((dialogView.findViewById(R.id.edt_tag_name) as EditText).text.toString())
                        dialog.dismiss()
                    } else {
                        showErrorRes(R.string.text_tag_length_limit)
                    }
                })
                .create()
                .apply {
                    // Set on the created dialog's window before show so the keyboard opens with
                    // the dialog.
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
                    show()
                }
    }

    /**
     * Shows a delete confirmation; only the positive button passes tid to presenter.showEditError,
     * and cancel does nothing.
     */
    override fun addTag(tid: String) {
        StyledAlertDialog.Builder(this)
                .setCancelable(true)
                .setTitle(R.string.text_delete_tag_title_hint)
                .setMessage(R.string.text_delete_tag_hint)
                .setNegativeButton(R.string.text_cancel, null)
                .setPositiveButton(R.string.text_delete, DialogInterface.OnClickListener { dialog, which ->
                    presenter.showEditError(tid)
                })
                .create()
                .show()
    }

    /**
     * Only sets the intention text shown on tvChangeIntent to the given string.
     */
    override fun removeTag(intent: String) {
        tvChangeIntent.text = intent
    }

    /**
     * Redraws the first layout from its current adapter data without creating a new adapter.
     */
    override fun clearTags() {
        myTagsAdapter?.notifyChanged()
    }

    override fun submitTags() {
        interestedTagsAdapter!!.notifyChanged()
    }

    /**
     * Makes the banner visible with the count formatted into the tips text. Tapping it opens the
     * message list.
     */
    override fun selectTag(count: Long?) {
        mMsgView.visibility = View.VISIBLE
        mMsgView.text = String.format(getString(R.string.text_new_tags_message_tips), count)
        mMsgView.setOnClickListener {
            openMessages()
        }
    }

    /**
     * Shared by the banner click and the menu item; it also hides the banner once the message list
     * is opened.
     */
    private fun openMessages() {
        startActivity(Intent(this, TagsMessageActivity::class.java))
        mMsgView.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.destroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_my_tag, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Only action_to_my_tag is handled; any other item returns false without calling super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_to_my_tag -> {
                openMessages()
                return true
            }
        }
        return false
    }

    override fun cancelTags() {
        // Offers a WeChat Moments share. The positive button joins the title and content with a
        // space into one text and uses the same share code 1001 and career URL as the share
        // button.
        showTwoButtonDialog(getString(R.string.text_share_connection_tag_with_wechat_moment),
                getString(R.string.text_invite_friend), getString(R.string.text_stay_alone),
                DialogInterface.OnClickListener { dialog, which ->
                    ShareHelper.shareToWechatMoments(this, getString(R.string.text_share_connection_tag_wechat_title, CynefenApplication.instance.currentUser.name)
                            + " " + getString(R.string.text_share_connection_tag_wechat_content), null, null, 1001
                            , WebUrls.careerUrl(CynefenApplication.instance.currentUser.uid), object : ShareHelper.CompleteCallback {
                        override fun onComplete() {
                            showErrorRes(R.string.text_share_success)
                        }
                    }, null, null)
                })
    }
}
