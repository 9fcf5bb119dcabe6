/*
 * Turns a list of live-room entries (time stamps, hints and comments) into RecyclerView rows for a
 * live chat screen. getItemViewType sorts each entry by kind, by whether the current user sent it,
 * by the sender's role and by the content type, state or share type. onCreateViewHolder maps that
 * code to a layout and holder class, and onBindViewHolder picks a bind method by the holder's
 * runtime class. Each bind method loads avatars and images, formats rich text and wires clicks to
 * the LiveCommentsView presenter. Every bind resets the views it touches, because RecyclerView
 * reuses holders across positions.
 */
package com.cynefen.adapter.live

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.TextView
import com.bumptech.glide.Glide
import com.cynefen.CynefenApplication
import com.cynefen.R
import com.cynefen.adapter.holder.AudioAvatarViewHolder
import com.cynefen.adapter.holder.AudioTextViewHolder
import com.cynefen.adapter.holder.AvatarImageViewHolder
import com.cynefen.adapter.holder.CompanyViewHolder
import com.cynefen.adapter.holder.EmptyHolder
import com.cynefen.adapter.holder.HintViewHolder
import com.cynefen.adapter.holder.ImageCardViewHolder
import com.cynefen.adapter.holder.ImageRetryViewHolder
import com.cynefen.adapter.holder.ImageUserViewHolder
import com.cynefen.adapter.holder.LinkCardViewHolder
import com.cynefen.adapter.holder.MessageHolder
import com.cynefen.adapter.holder.MessageViewHolder
import com.cynefen.adapter.holder.RecordingViewHolder
import com.cynefen.adapter.holder.RetryHolder
import com.cynefen.adapter.holder.UserMessageViewHolder
import com.cynefen.adapter.holder.UserViewHolder
import com.cynefen.format.RichTextTagHandler
import com.cynefen.format.formatRelativeTime
import com.cynefen.g.version.ImageLoader
import com.cynefen.mv_.model.dto.live.Comment
import com.cynefen.mv_.model.dto.live.CommentContent
import com.cynefen.mv_.model.dto.live.Commenter
import com.cynefen.mv_.model.dto.live.LiveData
import com.cynefen.mv_.model.dto.live.LiveHint
import com.cynefen.mv_.model.dto.live.LiveTime
import com.cynefen.mv_.model.dto.live.ShareMessage
import com.cynefen.mv_.live.LiveCommentsView
import com.cynefen.text2.MentionClickSpan
import com.cynefen.text2.SafeUrlSpan
import com.cynefen.ui.widget.image.AspectRatioConfig
import com.cynefen.utils.ScreenUtils
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.onClick
import org.jetbrains.anko.onLongClick
import org.jetbrains.anko.onTouch
import java.util.Collections

/**
 * Adapter over an immutable snapshot of LiveData entries; replacing the list through data is the
 * only way to change what is shown, and each replacement triggers a full refresh rather than
 * item-level animations.
 */
class LiveAdapter2(private val context: Context,
                   private val presenter: LiveCommentsView,
                   initData: List<LiveData>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View-type codes; onCreateViewHolder compares them by exact value and never decodes the
     * sender group from the high byte, so a new code must be added there explicitly or it falls
     * through to the empty holder.
     */
    companion object {
        // comment view types: the high byte is the sender group (1 = me, 2 = user, 3 = host, 4 = guest)
        const val VIEW_TYPE_ME_TEXT = 0x101
        const val VIEW_TYPE_ME_IMAGE = 0x102
        const val VIEW_TYPE_ME_AUDIO = 0x103
        const val VIEW_TYPE_ME_RECORDING_AUDIO = 0x104
        const val VIEW_TYPE_ME_AUDIO_REPLY = 0x105
        const val VIEW_TYPE_ME_SHARE_JOB = 0x106
        const val VIEW_TYPE_ME_SHARE_COMPANY = 0x107
        const val VIEW_TYPE_ME_SHARE_CAREER = 0x108
        const val VIEW_TYPE_ME_EMOJI = 0x109

        const val VIEW_TYPE_USER_TEXT = 0x201
        const val VIEW_TYPE_USER_IMAGE = 0x202
        const val VIEW_TYPE_USER_AUDIO = 0x203
        const val VIEW_TYPE_USER_AUDIO_REPLY = 0x204
        const val VIEW_TYPE_USER_SHARE_JOB = 0x205
        const val VIEW_TYPE_USER_SHARE_COMPANY = 0x206
        const val VIEW_TYPE_USER_SHARE_CAREER = 0x207
        const val VIEW_TYPE_USER_EMOJI = 0x208

        const val VIEW_TYPE_HOST_TEXT = 0x301
        const val VIEW_TYPE_HOST_IMAGE = 0x302
        const val VIEW_TYPE_HOST_AUDIO = 0x303
        const val VIEW_TYPE_HOST_AUDIO_REPLY = 0x304
        const val VIEW_TYPE_HOST_SHARE_JOB = 0x305
        const val VIEW_TYPE_HOST_SHARE_COMPANY = 0x306
        const val VIEW_TYPE_HOST_SHARE_CAREER_PLACEHOLDER = 0x307
        const val VIEW_TYPE_HOST_EMOJI = 0x308

        const val VIEW_TYPE_GUEST_TEXT = 0x401
        const val VIEW_TYPE_GUEST_IMAGE = 0x402
        const val VIEW_TYPE_GUEST_AUDIO = 0x403
        const val VIEW_TYPE_GUEST_AUDIO_REPLY = 0x404
        const val VIEW_TYPE_GUEST_SHARE_JOB = 0x405
        const val VIEW_TYPE_GUEST_SHARE_COMPANY = 0x406
        const val VIEW_TYPE_GUEST_SHARE_CAREER = 0x407
        const val VIEW_TYPE_GUEST_EMOJI = 0x408

        /**
         * These three values stay below 0x100, so they can never collide with a comment code that
         * carries a sender group.
         */
        const val VIEW_TYPE_UNKNOWN = 0
        const val VIEW_TYPE_TIME = 1
        const val VIEW_TYPE_HINT = 2
    }

    /**
     * The setter calls notifyDataSetChanged after every assignment, including assignment of the
     * same list, so callers must build a new list rather than mutate the old one in place and rely
     * on a partial update.
     */
    var data: List<LiveData> = initData
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private val inflater = LayoutInflater.from(context)

    /**
     * Read once when the adapter is built; every later getItemViewType call compares commenter
     * uids against this value and not against the live profile.
     */
    private val currentUid = CynefenApplication.instance.socialProfile.uid
    /**
     * Shared by every HTML-to-span conversion in this adapter: hints, comment text and quoted
     * replies.
     */
    private val tagHandler = RichTextTagHandler(context)
    private val aspectRatioConfig = AspectRatioConfig(ScreenUtils.dpToPx(68, CynefenApplication.instance).toInt(), 1.618f)

    /**
     * Goes through the data setter, so the emptied list also triggers a full refresh.
     */
    fun clearData() {
        data = Collections.emptyList()
    }

    override fun getItemCount() = data.size

    /**
     * Produces a code by nested branching: entry kind, then sender (current user or not), then
     * content type, then role, share type or audio state. Anything without a match returns
     * VIEW_TYPE_UNKNOWN. For example, a comment from another uid with role HOST, TYPE_AUDIO
     * content, a non-null audioMessage and isReply() true returns 0x304, which later gets a
     * MessageViewHolder and bindUserAudioReply.
     */
    override fun getItemViewType(position: Int): Int {
        val liveData = data[position]
        val type = liveData.type()
        when (type) {
            LiveData.TYPE_UNKNOWN -> return VIEW_TYPE_UNKNOWN
            LiveData.TYPE_HINT -> return VIEW_TYPE_HINT
            LiveData.TYPE_TIME -> return VIEW_TYPE_TIME
            LiveData.TYPE_COMMENT -> {
                // Smart-casts liveData to Comment for the rest of this branch; it relies on
                // TYPE_COMMENT entries always being Comment instances, otherwise a
                // ClassCastException is thrown.
                liveData as Comment
                val content = liveData.content
                val commenter = liveData.commenter
                val role = commenter?.role
                // A comment with null content throws here, so content must be present on every
                // comment entry.
                val contentType = content!!.type
                // The current user's own comments get the 0x1xx codes whatever their role, so the
                // role is read only in the else branch.
                if (currentUid == commenter?.uid) {
                    when (contentType) {
                        CommentContent.TYPE_TEXT -> return VIEW_TYPE_ME_TEXT
                        CommentContent.TYPE_IMAGE -> return VIEW_TYPE_ME_IMAGE
                        // A missing shareMessage or an unrecognised share type both give
                        // VIEW_TYPE_UNKNOWN, so the share bind methods only see job, company or
                        // career shares.
                        CommentContent.TYPE_SHARE -> {
                            val shareMessage = content.shareMessage
                            when {
                                ShareMessage.TYPE_JOB == shareMessage?.type -> return VIEW_TYPE_ME_SHARE_JOB
                                ShareMessage.TYPE_COMPANY == shareMessage?.type -> return VIEW_TYPE_ME_SHARE_COMPANY
                                ShareMessage.TYPE_CAREER == shareMessage?.type -> return VIEW_TYPE_ME_SHARE_CAREER
                                else -> return VIEW_TYPE_UNKNOWN
                            }
                        }
                        CommentContent.TYPE_EMOJI -> return VIEW_TYPE_ME_EMOJI
                        // Own audio in any state other than STATE_NORMAL (sending, preparing,
                        // failed) is shown by the recording row, whose bind method shows a
                        // different look for each of those states.
                        CommentContent.TYPE_AUDIO -> {
                            if (content.state == CommentContent.STATE_NORMAL) {
                                if (content.audioMessage != null) {
                                    // Own replies need both the reply flag and a non-null replied
                                    // object; the branch for other users calls isReply() instead.
                                    if (content.reply && content.replied != null) {
                                        return VIEW_TYPE_ME_AUDIO_REPLY
                                    } else {
                                        return VIEW_TYPE_ME_AUDIO
                                    }
                                } else {
                                    return VIEW_TYPE_UNKNOWN
                                }
                            } else {
                                return VIEW_TYPE_ME_RECORDING_AUDIO
                            }
                        }
                        else -> return VIEW_TYPE_UNKNOWN
                    }
                } else {
                    // For other users, text, image and emoji content with an unrecognised or null
                    // role gives VIEW_TYPE_UNKNOWN, while share and audio content fall back to the
                    // USER codes.
                    when (contentType) {
                        CommentContent.TYPE_TEXT -> {
                            when (role) {
                                Commenter.USER -> return VIEW_TYPE_USER_TEXT
                                Commenter.HOST -> return VIEW_TYPE_HOST_TEXT
                                Commenter.GUEST -> return VIEW_TYPE_GUEST_TEXT
                                else -> return VIEW_TYPE_UNKNOWN
                            }
                        }
                        CommentContent.TYPE_IMAGE -> {
                            when (role) {
                                Commenter.USER -> return VIEW_TYPE_USER_IMAGE
                                Commenter.HOST -> return VIEW_TYPE_HOST_IMAGE
                                Commenter.GUEST -> return VIEW_TYPE_GUEST_IMAGE
                                else -> return VIEW_TYPE_UNKNOWN
                            }
                        }
                        // Only HOST and GUEST get their own share codes; every other role, null
                        // included, takes the else branch and the USER share codes.
                        CommentContent.TYPE_SHARE -> {
                            val shareMessage = content.shareMessage
                            when (role) {
                                Commenter.HOST -> {
                                    when {
                                        ShareMessage.TYPE_JOB == shareMessage?.type -> return VIEW_TYPE_HOST_SHARE_JOB
                                        ShareMessage.TYPE_COMPANY == shareMessage?.type -> return VIEW_TYPE_HOST_SHARE_COMPANY
                                        ShareMessage.TYPE_CAREER == shareMessage?.type -> return VIEW_TYPE_HOST_SHARE_CAREER_PLACEHOLDER
                                        else -> return VIEW_TYPE_UNKNOWN
                                    }
                                }

                                Commenter.GUEST -> {
                                    when {
                                        ShareMessage.TYPE_JOB == shareMessage?.type -> return VIEW_TYPE_GUEST_SHARE_JOB
                                        ShareMessage.TYPE_COMPANY == shareMessage?.type -> return VIEW_TYPE_GUEST_SHARE_COMPANY
                                        ShareMessage.TYPE_CAREER == shareMessage?.type -> return VIEW_TYPE_GUEST_SHARE_CAREER
                                        else -> return VIEW_TYPE_UNKNOWN
                                    }
                                }

                                else -> {
                                    // Reached for USER and for any unmatched role.
                                    when {
                                        ShareMessage.TYPE_JOB == shareMessage?.type -> return VIEW_TYPE_USER_SHARE_JOB
                                        ShareMessage.TYPE_COMPANY == shareMessage?.type -> return VIEW_TYPE_USER_SHARE_COMPANY
                                        ShareMessage.TYPE_CAREER == shareMessage?.type -> return VIEW_TYPE_USER_SHARE_CAREER
                                        else -> return VIEW_TYPE_UNKNOWN
                                    }
                                }
                            }
                        }
                        CommentContent.TYPE_EMOJI -> {
                            when (role) {
                                Commenter.USER -> return VIEW_TYPE_USER_EMOJI
                                Commenter.HOST -> return VIEW_TYPE_HOST_EMOJI
                                Commenter.GUEST -> return VIEW_TYPE_GUEST_EMOJI
                                else -> return VIEW_TYPE_UNKNOWN
                            }
                        }
                        // Audio from other users is not checked for state, only for a present
                        // audioMessage; without one the row becomes VIEW_TYPE_UNKNOWN.
                        CommentContent.TYPE_AUDIO -> {
                            if (content.audioMessage != null) {
                                when (role) {
                                    Commenter.HOST -> if (content.isReply()) return VIEW_TYPE_HOST_AUDIO_REPLY else return VIEW_TYPE_HOST_AUDIO
                                    Commenter.GUEST -> if (content.isReply()) return VIEW_TYPE_GUEST_AUDIO_REPLY else return VIEW_TYPE_GUEST_AUDIO
                                    else -> if (content.isReply()) return VIEW_TYPE_USER_AUDIO_REPLY else return VIEW_TYPE_USER_AUDIO
                                }
                            } else {
                                return VIEW_TYPE_UNKNOWN
                            }
                        }
                        else -> return VIEW_TYPE_UNKNOWN
                    }
                }
            }
            else -> return VIEW_TYPE_UNKNOWN
        }
    }

    /**
     * Maps each code to a layout and holder class; codes that share a class also share a bind
     * method. Any code not listed, VIEW_TYPE_UNKNOWN included, gets an EmptyHolder on the hint
     * layout, which onBindViewHolder never binds, so such rows stay blank.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when {
            // Time and hint rows inflate the same layout but use different holder classes, which
            // is what onBindViewHolder uses to choose bindTime or bindHint.
            viewType == VIEW_TYPE_TIME -> return MessageHolder(parent.inflateView(R.layout.item_live_hint))
            viewType == VIEW_TYPE_HINT -> return HintViewHolder(parent.inflateView(R.layout.item_live_hint))
            viewType == VIEW_TYPE_ME_TEXT -> return RetryHolder(parent.inflateView(R.layout.item_live_me_text))
            viewType == VIEW_TYPE_ME_IMAGE -> return AvatarImageViewHolder(parent.inflateView(R.layout.item_live_me_image))
            viewType == VIEW_TYPE_ME_RECORDING_AUDIO -> return RecordingViewHolder(parent.inflateView(R.layout.item_live_me_recording_audio))
            viewType == VIEW_TYPE_ME_AUDIO -> return AudioAvatarViewHolder(parent.inflateView(R.layout.item_live_me_audio), context, presenter)
            viewType == VIEW_TYPE_ME_AUDIO_REPLY -> return AudioTextViewHolder(parent.inflateView(R.layout.item_live_me_audio_reply), context, presenter)
            // All three of the user's own share kinds use one card layout; bindMeShare picks the
            // click action from the share type at click time.
            viewType == VIEW_TYPE_ME_SHARE_JOB ||
                    viewType == VIEW_TYPE_ME_SHARE_COMPANY ||
                    viewType == VIEW_TYPE_ME_SHARE_CAREER -> return LinkCardViewHolder(parent.inflateView(R.layout.item_live_me_share_job_or_company))
            // Own emoji reuses the own-image layout but with a different holder class, so it is
            // bound by bindMeEmoji and not bindMeImage.
            viewType == VIEW_TYPE_ME_EMOJI -> return ImageRetryViewHolder(parent.inflateView(R.layout.item_live_me_image))
            viewType == VIEW_TYPE_USER_TEXT ||
                    viewType == VIEW_TYPE_GUEST_TEXT ||
                    viewType == VIEW_TYPE_HOST_TEXT -> return UserMessageViewHolder(parent.inflateView(R.layout.item_live_user_text))
            viewType == VIEW_TYPE_USER_IMAGE ||
                    viewType == VIEW_TYPE_GUEST_IMAGE ||
                    viewType == VIEW_TYPE_HOST_IMAGE -> return ImageCardViewHolder(parent.inflateView(R.layout.item_live_user_image))
            viewType == VIEW_TYPE_USER_AUDIO ||
                    viewType == VIEW_TYPE_GUEST_AUDIO ||
                    viewType == VIEW_TYPE_HOST_AUDIO -> return UserViewHolder(parent.inflateView(R.layout.item_live_user_audio), context, presenter)
            viewType == VIEW_TYPE_USER_AUDIO_REPLY
                    || viewType == VIEW_TYPE_GUEST_AUDIO_REPLY
                    || viewType == VIEW_TYPE_HOST_AUDIO_REPLY
                -> return MessageViewHolder(parent.inflateView(R.layout.item_live_user_audio_reply), context, presenter)
            viewType == VIEW_TYPE_USER_SHARE_JOB
                    || viewType == VIEW_TYPE_GUEST_SHARE_JOB
                    || viewType == VIEW_TYPE_HOST_SHARE_JOB
                    || viewType == VIEW_TYPE_USER_SHARE_COMPANY
                    || viewType == VIEW_TYPE_GUEST_SHARE_COMPANY
                    || viewType == VIEW_TYPE_HOST_SHARE_COMPANY
                    || viewType == VIEW_TYPE_USER_SHARE_CAREER
                    || viewType == VIEW_TYPE_GUEST_SHARE_CAREER
                    || viewType == VIEW_TYPE_HOST_SHARE_CAREER_PLACEHOLDER
                -> return CompanyViewHolder(parent.inflateView(R.layout.item_live_user_share_job_or_company))
            // Emoji from others reuses the other-user image layout, bound through
            // ImageUserViewHolder.
            viewType == VIEW_TYPE_USER_EMOJI ||
                    viewType == VIEW_TYPE_GUEST_EMOJI ||
                    viewType == VIEW_TYPE_HOST_EMOJI
                -> return ImageUserViewHolder(parent.inflateView(R.layout.item_live_user_image))
            else -> return EmptyHolder(parent.inflateView(R.layout.item_live_hint))
        }
    }

    /**
     * Dispatches on the holder's class and casts the entry at that position to the type the bind
     * method expects. The casts hold only because onCreateViewHolder and getItemViewType agree on
     * which entry kind each holder receives.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Order matters. AudioTextViewHolder is passed to a method taking AudioAvatarViewHolder,
        // and MessageViewHolder to one taking UserViewHolder, so each is a subtype and must be
        // tested before its parent, or replies would bind as plain audio. EmptyHolder matches no
        // branch and is left unbound.
        when (holder) {
            is HintViewHolder -> bindHint(holder, data[position] as LiveHint)
            is MessageHolder -> bindTime(holder, data[position] as LiveTime)

            is RetryHolder -> bindMeText(holder, data[position] as Comment)
            is AvatarImageViewHolder -> bindMeImage(holder, data[position] as Comment)
            is UserMessageViewHolder -> bindUserText(holder, data[position] as Comment)
            is ImageCardViewHolder -> bindUserImage(holder, data[position] as Comment)

            is RecordingViewHolder -> bindMeAudioRecording(holder, data[position] as Comment)
            is MessageViewHolder -> bindUserAudioReply(holder, data[position] as Comment)
            is UserViewHolder -> bindUserAudio(holder, data[position] as Comment)
            is AudioTextViewHolder -> bindMeAudioReply(holder, data[position] as Comment)
            is AudioAvatarViewHolder -> bindMeAudio(holder, data[position] as Comment)

            is LinkCardViewHolder -> bindMeShare(holder, data[position] as Comment)
            is CompanyViewHolder -> bindUserShare(holder, data[position] as Comment)
            is ImageRetryViewHolder -> bindMeEmoji(holder, data[position] as Comment)
            is ImageUserViewHolder -> bindUserEmoji(holder, data[position] as Comment)
        }
    }

    /**
     * Parses the hint as HTML into spans, with the shared tag handler.
     */
    private fun bindHint(holder: HintViewHolder, hint: LiveHint) {
        with(holder) {
            tvHint.text = SafeUrlSpan.fromHtml(hint.hint, null, tagHandler)
            // Needed so link spans produced by fromHtml respond to taps; without it they render
            // but do nothing.
            tvHint.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Fills the time row with the relative text for the entry's time value.
     */
    private fun bindTime(holder: MessageHolder, time: LiveTime) {
        with(holder) {
            tvHint.text = formatRelativeTime(time.time)
        }
    }

    /**
     * Binds the current user's text comment: avatar, rich text with any quoted reply, and a retry
     * button for failed sends.
     */
    private fun bindMeText(holder: RetryHolder, comment: Comment) {
        val content = comment.content!!
        with(holder) {
            // commenter must be non-null; inside apply, avatar resolves to the commenter while
            // civAvatar still resolves to the holder from the outer with.
            comment.commenter!!.apply {
                ImageLoader.loadImage(avatar)
                        .tag("com.cynefen.constants.Constant.Live.PICASSO_TAG")
                        .placeholder(R.drawable.pic_default_avatar)
                        .error(R.drawable.pic_default_avatar)
                        .into(civAvatar)
                civAvatar.onClick { presenter.showEmpty() }
            }
            // bindContent builds the spannable text; the movement method set after it makes its
            // link and mention spans clickable.
            bindContent(content, tvMessage)
            tvMessage.movementMethod = LinkMovementMethod.getInstance()

            // Visibility is set in both branches because a reused holder may still show the button
            // from a failed comment. INVISIBLE keeps the button's space in the layout, and a retry
            // sends the same Comment object again.
            if (CommentContent.STATE_FAILED == content.state) {
                btnRetry.visibility = View.VISIBLE
                btnRetry.setOnClickListener { presenter.sendComment(comment) }
            } else {
                btnRetry.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Binds the current user's image comment; the image click passes the content id together with
     * the ImageView to the presenter.
     */
    private fun bindMeImage(holder: AvatarImageViewHolder, comment: Comment) {
        val content = comment.content!!
        val image = content.image

        with(holder) {
            ivImage.apply {
                // Nested apply: civAvatar and onClick-free avatar loading refer to the holder
                // here, not to the ImageView receiver.
                comment.commenter!!.apply {
                    ImageLoader.loadImage(avatar)
                            .tag("com.cynefen.constants.Constant.Live.PICASSO_TAG")
                            .placeholder(R.drawable.pic_default_avatar)
                            .error(R.drawable.pic_default_avatar)
                            .into(civAvatar)
                    civAvatar.onClick { presenter.showEmpty() }
                }
                // The image load targets the ImageView itself (this inside apply). The avatar
                // above targets civAvatar.
                ImageLoader.loadImage(image)
                        .tag("com.cynefen.constants.Constant.Live.PICASSO_TAG")
                        .placeholder(R.drawable.pic_loading)
                        .fit()
                        .centerCrop()
                        .error(R.drawable.pic_loading_fail)
                        .into(this)
                // Registered on the ImageView receiver; content.id must be non-null when the user
                // taps.
                onClick {
                    presenter.loadImage(content.id!!, this)
                }
            }
        }
    }

    /**
     * Shared by own audio and own audio-reply rows: loads the avatar, then leaves the rest of the
     * row to the holder's own bind.
     */
    private fun bindMeAudio(holder: AudioAvatarViewHolder, comment: Comment) {
        comment.commenter!!.apply {
            ImageLoader.loadImage(avatar)
                    .tag("com.cynefen.constants.Constant.Live.PICASSO_TAG")
                    .placeholder(R.drawable.pic_default_avatar)
                    .error(R.drawable.pic_default_avatar)
                    .into(holder.civAvatar)
            holder.civAvatar.onClick { presenter.showEmpty() }
        }
        // Called after the avatar setup; the holder was built with context and presenter, so it
        // can handle playback itself.
        holder.bind(comment)
    }

    /**
     * Reuses bindMeAudio for avatar and audio, then adds the reply text below it.
     */
    private fun bindMeAudioReply(holder: AudioTextViewHolder, comment: Comment) {
        // Accepted because AudioTextViewHolder is a subtype of AudioAvatarViewHolder.
        bindMeAudio(holder, comment)

        with(holder) {
            val content = comment.content!!
            bindContent(content, tvMessage)
            tvMessage.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Binds the current user's shared job, company or career card, with retry for a failed send.
     */
    private fun bindMeShare(holder: LinkCardViewHolder, comment: Comment) {
        with(holder) {
            comment.commenter!!.apply {
                ImageLoader.loadImage(avatar)
                        .tag("com.cynefen.constants.Constant.Live.PICASSO_TAG")
                        .placeholder(R.drawable.pic_default_avatar)
                        .error(R.drawable.pic_default_avatar)
                        .into(civAvatar)
                civAvatar.onClick { presenter.showEmpty() }


            }
            val content = comment.content!!
            // getItemViewType only returns own share codes when shareMessage matched one of the
            // three share types, so it is non-null here.
            val shareMessage = content.shareMessage!!
            tvTitle.text = shareMessage.title
            tvDescription.text = shareMessage.description
            // The share type is read at click time. Job calls onSendFailed, company calls
            // showNotice, career calls showWarning, each with the share id, which must be
            // non-null; any other type does nothing.
            rlContainer.onClick {
                when {
                    ShareMessage.TYPE_JOB == shareMessage.type -> {
                        presenter.onSendFailed(shareMessage.id!!)
                    }
                    ShareMessage.TYPE_COMPANY == shareMessage.type -> {
                        presenter.showNotice(shareMessage.id!!)
                    }
                    ShareMessage.TYPE_CAREER == shareMessage.type -> {
                        presenter.showWarning(shareMessage.id!!)
                    }

                }
            }
            // The logo uses loadPath rather than loadImage, with the company-logo drawable as both
            // placeholder and error image.
            ImageLoader.loadPath(shareMessage.image)
                    .tag("com.cynefen.constants.Constant.Live.PICASSO_TAG")
                    .placeholder(R.drawable.pic_default_company_logo)
                    .error(R.drawable.pic_default_company_logo)
                    .into(ivLogo)


            // Same retry rule as text: visible and re-sending the comment only for STATE_FAILED,
            // otherwise hidden but keeping its space.
            if (CommentContent.STATE_FAILED == content.state) {
                btnRetry.visibility = View.VISIBLE
                btnRetry.setOnClickListener {
                    presenter.sendComment(comment)
                }
            } else {
                btnRetry.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Binds the current user's emoji: avatar through ImageLoader, emoji through Glide, plus retry
     * on failure.
     */
    private fun bindMeEmoji(holder: ImageRetryViewHolder, comment: Comment) {
        val content = comment.content!!
        val emoji = content.emoji
        val view = holder.ivImage


        // The outer apply on civAvatar adds nothing, because the inner calls name holder.civAvatar
        // explicitly.
        holder.civAvatar.apply {
            comment.commenter!!.apply {
                ImageLoader.loadImage(avatar)
                        .tag("com.cynefen.constants.Constant.Live.PICASSO_TAG")
                        .placeholder(R.drawable.pic_default_avatar)
                        .error(R.drawable.pic_default_avatar)
                        .into(holder.civAvatar)
                holder.civAvatar.onClick { presenter.showEmpty() }
            }
        }
        // When emoji or its large path is null, the fixed literal is loaded instead, so Glide
        // always gets a non-null model for this view.
        val large = emoji?.large ?: "a_path_must_failed"
        Glide.with(context)
                .load(large)
                .dontAnimate()
                .into(view)
        with(holder) {
            // Same retry handling as the other own rows.
            if (CommentContent.STATE_FAILED == content.state) {
                btnRetry.visibility = View.VISIBLE
                btnRetry.setOnClickListener {
                    presenter.sendComment(comment)
                }
            } else {
                btnRetry.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Binds own audio that is not in STATE_NORMAL, showing one look per state. The avatar is
     * loaded, but no avatar click is set in this method.
     */
    private fun bindMeAudioRecording(holder: RecordingViewHolder, comment: Comment) {
        with(holder) {
            comment.commenter!!.apply {
                ImageLoader.loadImage(avatar)
                        .tag("com.cynefen.constants.Constant.Live.PICASSO_TAG")
                        .placeholder(R.drawable.pic_default_avatar)
                        .error(R.drawable.pic_default_avatar)
                        .into(civAvatar)
            }
            val content = comment.content!!
            // SENDING shows a spinning icon and a hold-on text. PREPARING and FAILED stop and hide
            // the spinner first, because a reused holder may still run the animation from an
            // earlier sending row.
            when {
                content.state == CommentContent.STATE_SENDING -> {
                    btnRetry.visibility = View.GONE

                    // One full turn around the view's centre (0.5, 0.5 relative to itself) every
                    // 2000 ms, linear and repeating forever until clearAnimation.
                    val animation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                    animation.interpolator = LinearInterpolator()
                    animation.repeatCount = Animation.INFINITE
                    animation.duration = 2000

                    ivRecording.visibility = View.VISIBLE
                    ivRecording.startAnimation(animation)

                    tvMessage.setText(R.string.text_please_hold_on)
                }
                else -> {
                    ivRecording.clearAnimation()
                    ivRecording.visibility = View.GONE

                    // PREPARING hides retry and shows the recording text; FAILED shows the failed
                    // text and a retry button.
                    if (content.state == CommentContent.STATE_PREPARING) {
                        btnRetry.visibility = View.GONE
                        tvMessage.setText(R.string.text_recording_1)
                    } else if (content.state == CommentContent.STATE_FAILED) {
                        tvMessage.setText(R.string.text_failed_to_send)
                        btnRetry.visibility = View.VISIBLE
                        // Retry uploads the audio again instead of re-sending the comment: it
                        // passes the content id, the audio file and the duration as a Long, all of
                        // which must be non-null.
                        btnRetry.onClick {
                            presenter.uploadFile(content.id!!, content.audioMessage?.file!!, content.audioMessage?.duration!!.toLong())
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds another user's text comment: avatar with click and long-click, name, role badge and
     * rich text that reacts to a confirmed single tap.
     */
    private fun bindUserText(holder: UserMessageViewHolder, comment: Comment) {
        val commenter = comment.commenter
        val content = comment.content
        with(holder) {
            commenter!!.apply {
                ImageLoader.loadImage(avatar)
                        .tag("com.cynefen.constants.Constant.Live.PICASSO_TAG")
                        .placeholder(R.drawable.pic_default_avatar)
                        .error(R.drawable.pic_default_avatar)
                        .into(civAvatar)

                // A tap on another user's avatar passes their uid, which must be non-null, to
                // showMessage.
                civAvatar.onClick { presenter.showMessage(uid!!) }
                // The long click hands the whole commenter to the presenter and returns true, so
                // the click listener does not also fire.
                civAvatar.onLongClick { presenter.showCommenter(commenter);true }
            }
            tvName.text = (commenter.name)

            // A new detector is built on every bind. onSingleTapConfirmed fires only after the
            // double-tap timeout passes, so a double tap does not call addComment.
            val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
                    presenter.addComment(comment)
                    return true
                }
            })
            // Returns the detector's result, so events it does not handle still reach the TextView
            // and its LinkMovementMethod, keeping links tappable.
            tvMessage.onTouch { _, event ->
                gestureDetector.onTouchEvent(event)
            }
            // Content is dereferenced with !!, relying on the non-null content check already made
            // in getItemViewType.
            bindContent(content!!, tvMessage)
            tvMessage.movementMethod = LinkMovementMethod.getInstance()

            // Sets the role badge after the text, from the same commenter.
            bindRole(commenter.role, tvRole)
        }
    }

    /**
     * Shows a role badge. USER hides it; GUEST and HOST set a background and label; any other
     * value, null included, leaves the view as it was.
     */
    private fun bindRole(role: String?, view: TextView) {
        when (role) {
            Commenter.USER -> {
                view.visibility = View.GONE
            }
            Commenter.GUEST -> {
                view.backgroundResource = R.drawable.bg_live_role_guest
                view.text = getStringRes(R.string.text_guest)
            }
            Commenter.HOST -> {
                view.backgroundResource = R.drawable.bg_live_role_host
                view.text = getStringRes(R.string.text_host)
            }
        }
    }

    private fun bindContent(content: CommentContent, view: TextView) {
        val replied = content.replied
        val sb = SpannableStringBuilder()
        // The prefix comes first, so it sits before the body and any quote.
        if (content.question) {
            sb.append(context.getString(R.string.text_live_ask_prefix))
        }
        // A null body adds nothing, so a reply with no text of its own shows only the quote part.
        if (content.escapedTextMessage != null) {
            sb.append(SafeUrlSpan.fromHtml(content.escapedTextMessage, null, tagHandler))
        }
        // A replied entry with null text still gets the "//@name：" part; the quoted text is then
        // empty.
        if (replied != null) {
            var repliedText: CharSequence = ""
            if (replied.escapedTextMessage != null) {
                repliedText = SafeUrlSpan.fromHtml(replied.escapedTextMessage, null, tagHandler)
            }
            sb.append("//")
            // start and end bracket only "@" plus the name, so the mention span does not cover the
            // "//" or the colon.
            val start = sb.length
            sb.append("@").append(replied.name)
            val end = sb.length
            // replied.uid must be non-null. INCLUSIVE_EXCLUSIVE widens the span for text inserted
            // at its start but not at its end, so the colon appended next stays outside it.
            sb.setSpan(MentionClickSpan(context, replied.uid!!), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            sb.append("：")
                    .append(repliedText)
        }
        view.text = sb
    }

    /**
     * Binds another user's image comment; like the own-image row, the tap passes the content id
     * and the ImageView to the presenter.
     */
    private fun bindUserImage(holder: ImageCardViewHolder, comment: Comment) {
        val commenter = comment.commenter
        val content = comment.content!!
        val image = content.image

        with(holder) {
            ivImage.apply {
                commenter!!.apply {
                    ImageLoader.loadImage(avatar)
                            .tag("com.cynefen.constants.Constant.Live.PICASSO_TAG")
                            .placeholder(R.drawable.pic_default_avatar)
                            .error(R.drawable.pic_default_avatar)
                            .into(civAvatar)

                    civAvatar.onClick { presenter.showMessage(uid!!) }
                }
                tvName.text = (commenter.name)

                // Targets the ImageView receiver; fit and centerCrop scale it to the view's
                // measured size.
                ImageLoader.loadImage(image)
                        .tag("com.cynefen.constants.Constant.Live.PICASSO_TAG")
                        .placeholder(R.drawable.pic_loading)
                        .fit()
                        .centerCrop()
                        .error(R.drawable.pic_loading_fail)
                        .into(this)
                // Registered on the ImageView; content.id must be non-null when tapped.
                onClick {
                    presenter.loadImage(content.id!!, this)
                }

                bindRole(commenter.role, tvRole)
            }
        }
    }

    /**
     * Shared by audio and audio-reply rows from other users: avatar with click and long-click,
     * name and role badge, then the holder's own bind.
     */
    private fun bindUserAudio(holder: UserViewHolder, comment: Comment) {
        with(holder) {
            val commenter = comment.commenter!!
            commenter.apply {
                ImageLoader.loadImage(avatar)
                        .tag("com.cynefen.constants.Constant.Live.PICASSO_TAG")
                        .placeholder(R.drawable.pic_default_avatar)
                        .error(R.drawable.pic_default_avatar)
                        .into(civAvatar)

                civAvatar.onClick { presenter.showMessage(uid!!) }
                civAvatar.onLongClick { presenter.showCommenter(commenter);true }
            }
            tvName.text = (commenter.name)

            bindRole(commenter.role, tvRole)
        }
        // Runs after the header views are set, outside the with block, and hands the whole comment
        // to the holder.
        holder.bind(comment)
    }

    /**
     * MessageViewHolder is a subtype of UserViewHolder, so the audio binding is reused before the
     * reply text is added.
     */
    private fun bindUserAudioReply(holder: MessageViewHolder, comment: Comment) {
        bindUserAudio(holder, comment)

        with(holder) {
            val content = comment.content!!
            bindContent(content, tvMessage)
            tvMessage.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Binds another user's emoji: avatar, name, Glide-loaded emoji and role badge, with no retry
     * button.
     */
    private fun bindUserEmoji(holder: ImageUserViewHolder, comment: Comment) {
        val content = comment.content!!
        val emoji = content.emoji
        val view = holder.ivImage

        holder.apply {
            val commenter = comment.commenter!!
            commenter.apply {
                ImageLoader.loadImage(avatar)
                        .tag("com.cynefen.constants.Constant.Live.PICASSO_TAG")
                        .placeholder(R.drawable.pic_default_avatar)
                        .error(R.drawable.pic_default_avatar)
                        .into(civAvatar)

                civAvatar.onClick { presenter.showMessage(uid!!) }
            }
            tvName.text = (commenter.name)

            // Same null fallback as own emoji, so Glide always receives a non-null model.
            val large = emoji?.large ?: "a_path_must_failed"
            Glide.with(context)
                    .load(large)
                    .dontAnimate()
                    .into(view)
            bindRole(commenter.role, tvRole)
        }
    }

    /**
     * Binds a job, company or career share from another user; the share card behaves as in
     * bindMeShare, without retry.
     */
    private fun bindUserShare(holder: CompanyViewHolder, comment: Comment) {
        holder.apply {
            val commenter = comment.commenter!!
            commenter.apply {
                ImageLoader.loadImage(avatar)
                        .tag("com.cynefen.constants.Constant.Live.PICASSO_TAG")
                        .placeholder(R.drawable.pic_default_avatar)
                        .error(R.drawable.pic_default_avatar)
                        .into(civAvatar)

                civAvatar.onClick { presenter.showMessage(uid!!) }
                civAvatar.onLongClick { presenter.showCommenter(commenter);true }
            }
            tvName.text = (commenter.name)

            bindRole(commenter.role, tvRole)

            val content = comment.content!!
            // Non-null because getItemViewType returns share codes for others only when the share
            // type matched.
            val shareMessage = content.shareMessage!!
            tvTitle.text = shareMessage.title
            tvDescription.text = shareMessage.description
            // Dispatches on the share type at click time: job to onSendFailed, company to
            // showNotice, career to showWarning; any other type does nothing.
            rlContainer.onClick {
                when {
                    ShareMessage.TYPE_JOB == shareMessage.type -> {
                        presenter.onSendFailed(shareMessage.id!!)
                    }
                    ShareMessage.TYPE_COMPANY == shareMessage.type -> {
                        presenter.showNotice(shareMessage.id!!)
                    }
                    ShareMessage.TYPE_CAREER == shareMessage.type -> {
                        presenter.showWarning(shareMessage.id!!)
                    }

                }
            }
            // Loaded after the click wiring; the company-logo drawable covers both loading and
            // failure.
            ImageLoader.loadPath(shareMessage.image)
                    .tag("com.cynefen.constants.Constant.Live.PICASSO_TAG")
                    .placeholder(R.drawable.pic_default_company_logo)
                    .error(R.drawable.pic_default_company_logo)
                    .into(ivLogo)
        }
    }

    /**
     * Passes the parent so the layout gets the parent's layout params, but with attachToRoot false
     * because RecyclerView attaches holder views itself.
     */
    private fun ViewGroup?.inflateView(layoutId: Int): View {
        return inflater.inflate(layoutId, this, false)
    }

    /**
     * Short helper used by bindRole to turn a resource id into a string through the adapter's
     * context.
     */
    private fun getStringRes(id: Int) = context.getString(id)
}
