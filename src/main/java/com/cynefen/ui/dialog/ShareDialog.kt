/*
 * Shows a dialog pinned to the bottom of the screen, with a four-column grid of share targets
 * (each an icon and a label) and a cancel button. The caller passes the target list, which
 * defaults to allTargets, and may set listener. Tapping an item reports that target's text
 * resource to the listener and then dismisses the dialog. The init block positions and sizes the
 * window and sets the content before setupViews wires the grid and button to the lazily bound
 * views.
 */
package com.cynefen.ui.dialog

import android.app.Dialog
import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import butterknife.bindView
import com.cynefen.R
import org.jetbrains.anko.onClick

/**
 * Dialog used for sharing function
 */
class ShareDialog(context: Context, private val targets: List<ShareTarget> = ShareDialog.allTargets) : Dialog(context, R.style.AppTheme_Dialog_NoPadding) {

    /**
     * This is optional: while it is null, a tapped item still dismisses the dialog but reports
     * nothing.
     */
    var listener : ShareTargetListener? = null

    /**
     * The view is bound lazily, so it is only valid after setContentView in init.
     */
    private val recycler: RecyclerView by bindView(R.id.recycler_view)

    private val btnCancel: Button by bindView(R.id.btn_cancel)

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_share, null)

        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.Animation_Dialog_Bottom)

        // Clearing the decor padding and using a MATCH_PARENT width lets the dialog span the full
        // screen width, while its height follows the content.
        window.decorView.setPadding(0, 0, 0, 0)
        val params = window.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = params

        setContentView(view)

        // This must come after setContentView, because setupViews reads the bound views.
        setupViews()
    }

    private fun setupViews() {
        // With four columns, the seven entries of allTargets fill one row of four and a second row
        // of three.
        recycler.layoutManager = GridLayoutManager(context, 4)
        recycler.adapter = ShareAdapter()

        btnCancel.onClick { dismiss() }
    }

    private inner class ShareAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
            // The cast holds because createItemHolder only ever returns a ShareViewHolder.
            bindItem(holder as ShareViewHolder, i)
        }

        override fun onCreateViewHolder(group: ViewGroup, i: Int): RecyclerView.ViewHolder {
            return createItemHolder(group, i)
        }

        override fun getItemCount(): Int {
            return targets.size
        }

        private fun bindItem(holder: ShareViewHolder, i: Int) {
            val target = targets.get(i)
            holder.ivIcon.setBackgroundResource(target.iconRes)
            holder.tvText.setText(target.textRes)

            // A new listener replaces the old one on every bind, so a reused holder always reports
            // the target at its current position.
            holder.itemView.onClick {
                // Listeners tell targets apart only by this string resource ID.
                listener?.onTargetSelected(target.textRes)
                dismiss()
            }
        }

        private fun createItemHolder(parent: ViewGroup, i: Int): ShareViewHolder {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_share, parent, false)
            return ShareViewHolder(view)
        }

    }

    /**
     * Holds the icon and label views bound lazily from the inflated item_share layout.
     */
    private class ShareViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val ivIcon : ImageView by bindView(R.id.iv_icon)

        val tvText : TextView by bindView(R.id.tv_text)

    }

    companion object {

        /**
         * This is the default list, and socialTargets holds the same entries without the first
         * two.
         */
        val allTargets: ArrayList<ShareTarget> = arrayListOf(
                ShareTarget(R.string.share_target_qiao_friends, R.drawable.ic_share_qiao_friends),
                ShareTarget(R.string.share_target_qiao_live, R.drawable.ic_share_qiao_live),
                ShareTarget(R.string.share_target_wechat_friends, R.drawable.ic_share_wechat),
                ShareTarget(R.string.share_target_wechat_moments, R.drawable.ic_share_wechat_moments),
                ShareTarget(R.string.share_target_tencent_qq, R.drawable.ic_share_qq),
                ShareTarget(R.string.share_target_tencent_zone, R.drawable.ic_share_qzone),
                ShareTarget(R.string.share_target_sina_weibo, R.drawable.ic_share_weibo)
        )

        public val socialTargets: ArrayList<ShareTarget> = arrayListOf(
                ShareTarget(R.string.share_target_wechat_friends, R.drawable.ic_share_wechat),
                ShareTarget(R.string.share_target_wechat_moments, R.drawable.ic_share_wechat_moments),
                ShareTarget(R.string.share_target_tencent_qq, R.drawable.ic_share_qq),
                ShareTarget(R.string.share_target_tencent_zone, R.drawable.ic_share_qzone),
                ShareTarget(R.string.share_target_sina_weibo, R.drawable.ic_share_weibo)
        )
    }

    class ShareTarget(val textRes: Int, val iconRes: Int)

    interface ShareTargetListener {
        /**
         * Receives the textRes of the tapped ShareTarget, and is called just before the dialog
         * dismisses itself.
         */
        fun onTargetSelected(textRes: Int)
    }
}
