/*
 * Shows a settings screen for a live item, with an online member count, a row of avatars, two
 * toggles, a subscribe/unsubscribe pair and a preview of the first recording. The activity lazily
 * builds its presenter and, in onCreate, has it load the Live from the intent, then starts it and
 * routes every widget action to it. The presenter answers through the LiveRoomView callbacks.
 * These either change the visibility or checked state of the bound views or start another activity
 * with a live id. onDestroy forwards to the presenter after the base class has run.
 */
package com.cynefen.ui.activity.live

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.bindView
import com.makeramen.roundedimageview.RoundedImageView
import com.cynefen.R
import com.cynefen.data.common.Image
import com.cynefen.g.version.ImageLoader
import com.cynefen.mv_.live.LiveSettingPresenter
import com.cynefen.mv_.live.presenter.LiveSettingPresenterImpl
import com.cynefen.mv_.live.view2.LiveRoomView
import com.cynefen.mv_.model.dto.live.Live
import com.cynefen.mv_.model.dto.live.LiveRecord
import com.cynefen.support.IntentHelper
import com.cynefen.ui.activity.BaseActivity
import com.cynefen.ui.widget.CircleImageView
import com.cynefen.ui.widget.SettingItem
import com.cynefen.utils.DateUtils
import com.cynefen.utils.ScreenUtils
import org.jetbrains.anko.find
import org.jetbrains.anko.onClick
import org.jetbrains.anko.startActivity

class LiveSettingActivity : BaseActivity(), LiveRoomView {

    /**
     * Built on first access, which is the loadLive call in onCreate, so the activity handed in
     * already has its intent and content view.
     */
    private val presenter: LiveSettingPresenter by lazy { LiveSettingPresenterImpl(this, this, this) }

    /**
     * bindView resolves each view lazily on first access, so none of these fields may be read
     * before setContentView in onCreate.
     */
    private val tvMemberCount: TextView by bindView(R.id.tv_member_count)
    private val flAvatars: FrameLayout by bindView(R.id.fl_avatars)
    private val llAvatarsContainer: LinearLayout by bindView(R.id.ll_avatars_container)
    private val siDetailIntroduction: SettingItem by bindView(R.id.si_detail_introduction)
    private val siSummary: SettingItem by bindView(R.id.si_summary)
    private val siRefusePush: SettingItem by bindView(R.id.si_refuse_push)
    private val deviderRefusePush: View by bindView(R.id.divider_refuse_push)
    private val siTopLive: SettingItem by bindView(R.id.si_top_live)
    private val deviderTopLive: View by bindView(R.id.divider_top_live)
    private val siShare: SettingItem by bindView(R.id.si_share)
    private val tvSubscribe: TextView by bindView(R.id.tv_subscribe)
    private val tvUnsubscribe: TextView by bindView(R.id.tv_unsubscribe)
    companion object {
        // Key for the Live parcel read from this activity's intent; setCoverUrl forwards the same
        // parcel under this key to LiveMemberActivity.
        const val EXTRA_LIVE = "EXTRA_LIVE"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_setting)
        setToolbarTitleRes(R.string.text_live_setting)
        // Runs before presenter.onCreate, so the presenter starts with the live from the intent
        // already loaded.
        presenter.loadLive(intent)
        presenter.onCreate()
        siDetailIntroduction.setOnClickListener {
            presenter.showLiveId()
        }
        siSummary.setOnClickListener {
            presenter.showSummary()
        }
        // The checked state decides the call: checked subscribes, unchecked unsubscribes.
        siRefusePush.setOnCheckedChangeListener { button, isChecked ->
            if (isChecked) {
                presenter.subscribe()
            } else {
                presenter.unsubscribe()
            }
        }
        tvSubscribe.setOnClickListener {
            presenter.setTop()
        }
        tvUnsubscribe.setOnClickListener {
            // finishLive runs only from the confirm button; the cancel button passes no listener,
            // so it only dismisses the dialog.
            showTwoButtonDialog(
                getString(R.string.text_live_unsubscribe_warning),
                getString(R.string.text_confirm),
                getString(R.string.text_cancel),
                DialogInterface.OnClickListener {
                    dialogInterface, i ->
                    presenter.finishLive()
                }
            )
        }
        siShare.setOnClickListener {
            presenter.shareLive()
        }
        flAvatars.onClick {
            presenter.showNotice()
        }
        // Checked loads sharings and unchecked loads commenters.
        siTopLive.setOnCheckedChangeListener { button, isChecked ->
            if (isChecked) {
                presenter.loadSharings()
            } else {
                presenter.loadCommenters()
            }
        }
    }

    override fun setOnlineCount(count: Int) {
        tvMemberCount.text = getString(R.string.text_live_member_count, count)
    }

    /**
     * Changes no view state; it only opens LiveRecordsActivity for the given id.
     */
    override fun setHostName(liveId: String) {
        startActivity<LiveRecordsActivity>(LiveRecordsActivity.EXTRA_LIVE_ID to liveId)
    }

    override fun setRoomName(liveId: String) {
        startActivity<LiveIntroActivity>(LiveIntroActivity.EXTRA_LIVE_ID to liveId, LiveIntroActivity.EXTRA_OPEN_SETTINGS to true)
    }

    override fun showRoomTip(url: String) {
        // resolveUrlIntent can return null, and in that case nothing is started.
        IntentHelper.resolveUrlIntent(this, url)?.let { startActivity(it) }
    }

    override fun setCoverUrl(liveId: String) {
        // Passes on whatever Live parcel this activity received, which is null if the intent had
        // none.
        startActivity<LiveMemberActivity>(LiveMemberActivity.EXTRA_LIVE_ID to liveId, EXTRA_LIVE to intent.getParcelableExtra<Live>(EXTRA_LIVE))
    }

    override fun showShare() {
        // The toggle and its divider are always shown or hidden together; showRoomLoading does the
        // reverse.
        siTopLive.visibility = View.VISIBLE
        deviderTopLive.visibility = View.VISIBLE
    }

    override fun showRoomLoading() {
        siTopLive.visibility = View.GONE
        deviderTopLive.visibility = View.GONE
    }

    override fun hideShare() {
        // This only sets the checked state; visibility is handled by showShare and
        // showRoomLoading.
        siTopLive.isChecked = true
    }

    override fun showMore() {
        siTopLive.isChecked = false
    }

    override fun hideBanners() {
        // hideBanners and showEmpty keep exactly one of the subscribe and unsubscribe buttons
        // visible.
        tvSubscribe.visibility = View.VISIBLE
        tvUnsubscribe.visibility = View.GONE
    }

    override fun showEmpty() {
        tvSubscribe.visibility = View.GONE
        tvUnsubscribe.visibility = View.VISIBLE
    }

    override fun hideEmpty() {
        // Sets the push toggle to checked; showFollowed unchecks it, and showUnfollowed and
        // showLike control its visibility.
        siRefusePush.isChecked = true
    }

    override fun showFollowed() {
        siRefusePush.isChecked = false
    }

    override fun showUnfollowed() {
        siRefusePush.visibility = View.VISIBLE
        deviderRefusePush.visibility = View.VISIBLE
    }

    override fun showLike() {
        siRefusePush.visibility = View.GONE
        deviderRefusePush.visibility = View.GONE
    }

    override fun hideLike() {
        siSummary.visibility = View.VISIBLE
        siDetailIntroduction.visibility = View.GONE
    }

    override fun showBanners(avatars: List<Image>) {
        // Clears the previous avatars so a repeated call replaces the row instead of appending to
        // it.
        llAvatarsContainer.removeAllViews()
        // Only as many avatars as fit into one row are shown
        val screenWidth = ScreenUtils.getScreenWidth(this) - resources.getDimensionPixelSize(R.dimen.live_setting_avatars_left_margin) - resources.getDimensionPixelSize(R.dimen.live_setting_avatars_right_margin)
        val imageSize = resources.getDimensionPixelSize(R.dimen.live_setting_avatar_size)
        val itemRightMargin = resources.getDimensionPixelSize(R.dimen.live_setting_avatars_item_right_margin)
        // Integer division drops any partial slot. For example, a 1080 px screen with 48 px side
        // margins leaves 984 px, and with 120 px avatars plus a 24 px gap each slot is 144 px, so
        // 984 / 144 gives 6 columns.
        val maxColumns = screenWidth / (imageSize + itemRightMargin)
        // Caps the count at maxColumns, so 10 avatars with 6 columns show only the first 6.
        val showCount = if(avatars.size <= maxColumns) avatars.size else maxColumns
        for(index in 0 until showCount) {
            // Inflated without a parent, so the layout parameters are set explicitly on the next
            // lines.
            val imageView = layoutInflater.inflate(R.layout.include_mutual_friends_image, null, false) as CircleImageView
            val layoutParams = LinearLayout.LayoutParams(imageSize, imageSize)
            layoutParams.rightMargin = itemRightMargin
            imageView.layoutParams = layoutParams
            llAvatarsContainer.addView(imageView)
            // The default avatar is shown both while loading and when loading fails.
            ImageLoader.loadImage(avatars[index])
                    .placeholder(R.drawable.pic_default_avatar)
                    .error(R.drawable.pic_default_avatar)
                    .into(imageView)
        }
    }

    override fun showRecommendList(records: List<LiveRecord>?) {
        val tvLiveRecordTitle = find<ViewGroup>(R.id.rl_live_record_title)
        val rlLiveRecord = find<ViewGroup>(R.id.rl_live_record)
        // A null or empty list hides both the title and the record panel.
        if (records == null || records.isEmpty()) {
            tvLiveRecordTitle.visibility = View.GONE
            rlLiveRecord.visibility = View.GONE
        } else {
            tvLiveRecordTitle.visibility = View.VISIBLE
            rlLiveRecord.visibility = View.VISIBLE
            val firstRecord = records.first()


            // A tap opens the player with the full list, starting at index 0.
            rlLiveRecord.onClick { startActivity<LiveRecordPlayerActivity>(
                    LiveRecordPlayerActivity.EXTRA_RECORDS to records,
                    LiveRecordPlayerActivity.EXTRA_INDEX to 0
            ) }

            val tvRecordsMore = find<TextView>(R.id.tv_live_records_more)
            // The more link is made visible only when there is more than one record.
            if (records.size > 1) {
                tvRecordsMore.visibility = View.VISIBLE
                tvRecordsMore.onClick { presenter.showStatus() }
            }

            val rivPreview = find<RoundedImageView>(R.id.riv_preview)
            // The preview always shows the first record's snapshot, with the loading picture used
            // for both placeholder and error.
            ImageLoader.loadPath(firstRecord.snapshot)
                    .placeholder(R.drawable.pic_live_loading)
                    .error(R.drawable.pic_live_loading)
                    .into(rivPreview)
            find<TextView>(R.id.tv_record_name).text = firstRecord.title
            // When both times are present, the length is closedAt minus startedAt passed to
            // formatDuration. If closedAt is missing, the length text is cleared; if startedAt is
            // missing, only the time text is cleared and the length text is left unchanged.
            firstRecord.startedAt?.let {
                startedAt ->
                find<TextView>(R.id.tv_record_time).text = DateUtils.format(startedAt, "yyyy-MM-dd")
                firstRecord.closedAt?.let {
                    closedAt ->
                    find<TextView>(R.id.tv_record_length).text = DateUtils.formatDuration(closedAt - startedAt)
                } ?: run {
                    find<TextView>(R.id.tv_record_length).text= ""
                }
            } ?: run {
                find<TextView>(R.id.tv_record_time).text = ""
            }
        }
    }

    override fun getPageName(): String? {
        return getString(R.string.stat_page_live_setting)
    }

    /**
     * The presenter is told to stop only after the base class has finished its own teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }
}
