/*
 * Feeds a RecyclerView with chat rows. Each Chat in the chats list is mapped by getItemViewType to
 * one of the companion's view-type ids, onCreateViewHolder inflates the layout and holder for that
 * id, and onBindViewHolder picks a bind method by the holder's class and that method fills the
 * holder. Rows are told apart by the chat's numeric type, by whether its uid matches the signed-in
 * uid read once at construction, and, for shares, by the share's own type. Taps go back through
 * chatPresenter or the ChatDetailView. setChats, addChat and replaceChat change the list and
 * notify the adapter.
 */
package com.cynefen.adapter

import android.content.Context
import android.graphics.Color
import android.support.annotation.LayoutRes
import android.support.v7.widget.RecyclerView
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView

import com.annimon.stream.Optional
import com.umeng.analytics.MobclickAgent
import com.cynefen.CynefenApplication
import com.cynefen.R
import com.cynefen.adapter.holder.AvatarMessageViewHolder
import com.cynefen.adapter.holder.ClickableMessageHolder
import com.cynefen.adapter.holder.EmptyViewHolder
import com.cynefen.adapter.holder.MessageViewHolder2
import com.cynefen.adapter.holder.RelativeMessageCardHolder
import com.cynefen.adapter.holder.RelativeMessageHolder
import com.cynefen.adapter.holder.RetryMessageHolder
import com.cynefen.adapter.holder.SummaryMessageHolder
import com.cynefen.adapter.holder.TextMessageHolder
import com.cynefen.image.ImageUrls
import com.cynefen.g.version.ImageLoader
import com.cynefen.mv_.model.dto.SocialProfile
import com.cynefen.mv_.model.dto.connection.conversation.BusinessRecommend
import com.cynefen.mv_.model.dto.connection.conversation.Chat
import com.cynefen.mv_.model.dto.connection.conversation.Conversation
import com.cynefen.mv_.model.dto.live.ShareMessage
import com.cynefen.mv_.model.dto.message.SystemMessage
import com.cynefen.mv_.presenter.connection.ChatPresenter
import com.cynefen.mv_.chat.presenter.getChatType
import com.cynefen.mv_.connection.ui.ChatDetailView
import com.cynefen.text2.SafeUrlSpan
import com.cynefen.utils.DateUtils
import com.cynefen.utils.ScreenUtils

/**
 * conversation is nullable here, but every bind for the other side's rows and for system rows
 * dereferences it with !!, so those rows need a non-null conversation.
 */
class ChatAdapter(val context: Context,
                  val chatPresenter: ChatPresenter,
                  val view: ChatDetailView,
                  private val conversation: Conversation?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These are the ids returned by getItemViewType and matched in onCreateViewHolder. They only
     * need to differ from one another. VIEW_TYPE_UNKNOWN takes every chat that no other branch
     * claims.
     */
    companion object {

        @JvmField val VIEW_TYPE_ME_TEXT = 0
        @JvmField val VIEW_TYPE_YOU_TEXT = 1
        @JvmField val VIEW_TYPE_HINT = 2
        @JvmField val VIEW_TYPE_BUSINESS_RECOMMEND = 5

        @JvmField val VIEW_TYPE_JOB_LIVE = 7

        @JvmField val VIEW_TYPE_ME_SHARE_JOB = 8
        @JvmField val VIEW_TYPE_ME_SHARE_COMPANY = 9
        @JvmField val VIEW_TYPE_ME_SHARE_CAREER = 12

        @JvmField val VIEW_TYPE_YOU_SHARE_JOB = 10
        @JvmField val VIEW_TYPE_YOU_SHARE_COMPANY = 11
        @JvmField val VIEW_TYPE_YOU_SHARE_CAREER = 13

        @JvmField val VIEW_TYPE_BUSINESS_RECOMMENDS = 14

        @JvmField val VIEW_TYPE_UNKNOWN = 99

    }

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Read once in init from the application, so an existing adapter does not see a later change
     * of profile or user.
     */
    private val currentUserProfile: SocialProfile

    private val currentUid: String

    /**
     * setChats replaces this with the caller's own list rather than a copy, so addChat and
     * replaceChat also change that list.
     */
    private var chats: MutableList<Chat> = mutableListOf()

    /**
     * Holds the width in pixels last measured for a business-recommend picture, or -1 before any
     * measurement. All rows share it, and it is public, so other code can read or preset it.
     */
    var imageWidth: Int = -1

    init {
        val app: CynefenApplication = CynefenApplication.getInstance()
        currentUserProfile = app.socialProfile
        currentUid = app.currentUser.uid
    }

    /**
     * Example: a chat of type 14 from another uid whose shareMessage.type equals
     * ShareMessage.TYPE_COMPANY gives VIEW_TYPE_YOU_SHARE_COMPANY (11). onCreateViewHolder then
     * builds a RelativeMessageCardHolder for it.
     */
    override fun getItemViewType(position: Int): Int {
        val chat = chats[position]
        with(chat) {
            return when(type) {
                12 -> VIEW_TYPE_HINT
                // For plain text, the sender side comes only from uid: a uid equal to currentUid
                // gives VIEW_TYPE_ME_TEXT, and anything else, including null, gives
                // VIEW_TYPE_YOU_TEXT.
                10 -> when {
                    currentUid == uid -> VIEW_TYPE_ME_TEXT
                    else -> VIEW_TYPE_YOU_TEXT
                }
                // Type 11 is shown only when the system message's makerCode is 700. Any other
                // code, or a null systemMessage, falls to VIEW_TYPE_UNKNOWN.
                11 -> when {
                    systemMessage?.makerCode == 700 -> VIEW_TYPE_JOB_LIVE
                    else -> VIEW_TYPE_UNKNOWN
                }
                13 -> VIEW_TYPE_BUSINESS_RECOMMEND
                15 -> VIEW_TYPE_BUSINESS_RECOMMENDS
                // Shares split first by sender and then by share type. A null shareMessage, or a
                // type matching none of the three constants, yields VIEW_TYPE_UNKNOWN.
                14 -> when {
                    currentUid == uid -> when {
                        ShareMessage.TYPE_JOB == shareMessage?.type -> VIEW_TYPE_ME_SHARE_JOB
                        ShareMessage.TYPE_COMPANY == shareMessage?.type -> VIEW_TYPE_ME_SHARE_COMPANY
                        ShareMessage.TYPE_CAREER == shareMessage?.type -> VIEW_TYPE_ME_SHARE_CAREER
                        else -> VIEW_TYPE_UNKNOWN
                    }
                    else -> when {
                        ShareMessage.TYPE_JOB == shareMessage?.type -> VIEW_TYPE_YOU_SHARE_JOB
                        ShareMessage.TYPE_COMPANY == shareMessage?.type -> VIEW_TYPE_YOU_SHARE_COMPANY
                        ShareMessage.TYPE_CAREER == shareMessage?.type -> VIEW_TYPE_YOU_SHARE_CAREER
                        else -> VIEW_TYPE_UNKNOWN
                    }
                }
                else -> VIEW_TYPE_UNKNOWN
            }
        }
    }


    override fun getItemCount(): Int {
        return chats.size
    }

    /**
     * The three share kinds on each side share one layout and one holder class, and the bind
     * methods read the share type again when tapped. Any other id gets an EmptyViewHolder on the
     * hint layout.
     */
    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when {
            viewType == VIEW_TYPE_ME_TEXT -> RetryMessageHolder(inflateItem(R.layout.item_chat_me, group))
            viewType == VIEW_TYPE_YOU_TEXT -> AvatarMessageViewHolder(inflateItem(R.layout.item_chat_you, group))
            viewType == VIEW_TYPE_HINT -> TextMessageHolder(inflateItem(R.layout.item_chat_hint, group))
            viewType == VIEW_TYPE_BUSINESS_RECOMMEND -> MessageViewHolder2(inflateItem(R.layout.item_chat_business_recommend, group))
            viewType == VIEW_TYPE_BUSINESS_RECOMMENDS -> SummaryMessageHolder(inflateItem(R.layout.item_chat_business_recommends, group))
            viewType == VIEW_TYPE_JOB_LIVE -> ClickableMessageHolder(inflateItem(R.layout.item_chat_job_live, group))
            viewType == VIEW_TYPE_ME_SHARE_JOB
                    || viewType == VIEW_TYPE_ME_SHARE_COMPANY
                    || viewType == VIEW_TYPE_ME_SHARE_CAREER -> RelativeMessageHolder(inflateItem(R.layout.item_chat_me_share_job_or_company, group))
            viewType == VIEW_TYPE_YOU_SHARE_JOB
                    || viewType == VIEW_TYPE_YOU_SHARE_COMPANY
                    || viewType == VIEW_TYPE_YOU_SHARE_CAREER -> RelativeMessageCardHolder(inflateItem(R.layout.item_chat_you_share_job_or_company, group))
            else -> EmptyViewHolder(inflateItem(R.layout.item_chat_hint, group))
        }
    }

    /**
     * This picks by holder class, so it must stay in step with onCreateViewHolder. EmptyViewHolder
     * has no branch, so unknown rows are inflated but never filled.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(chats[position]) {
            when(holder) {
                is TextMessageHolder -> holder.tvMessage.text = hintMessage
                is AvatarMessageViewHolder -> bindYouText(this, holder)
                is RetryMessageHolder -> bindMeText(this, holder)
                is MessageViewHolder2 -> bindBusinessRecommend(this, holder)
                is SummaryMessageHolder -> bindBusinessRecommends(this, holder)
                is ClickableMessageHolder -> bindJobLive(this, holder)
                is RelativeMessageHolder -> bindMeShare(this, holder)
                is RelativeMessageCardHolder -> bindYouShare(this, holder)
            }
        }
    }

    /**
     * The avatar and its fallback images come from the conversation, not the chat. The text and
     * time come from the chat.
     */
    private fun bindYouText(chat: Chat, holder: AvatarMessageViewHolder) {
        ImageLoader.loadImage(conversation?.avatar).placeholder(conversation!!.failedAvatar).error(conversation.failedAvatar).into(holder.civAvatar)
        // The avatar opens the sender's career only when the conversation target's chat type is
        // not TYPE_NONE.
        if (ChatPresenter.ChatTypes.TYPE_NONE != conversation.target.getChatType()) holder.civAvatar.setOnClickListener { view.openCareer(chat.uid) }
        holder.tvMessage.text = SafeUrlSpan.replaceUrlSpansWithColor(chat.textMessage.content, 15)
        // Without LinkMovementMethod the link spans in the text would not respond to taps.
        holder.tvMessage.movementMethod = LinkMovementMethod.getInstance()
        holder.tvTime.text = DateUtils.formatSmart(chat.createdAt.toLong())
    }

    /**
     * Resulting states: unsent shows retry and hides time; sent and still sending hides both; sent
     * and done shows time only.
     */
    private fun bindMeText(chat: Chat, holder: RetryMessageHolder) {
        ImageLoader.loadImage(currentUserProfile.avatar).placeholder(currentUserProfile.avatarRes).error(currentUserProfile.avatarRes).into(holder.civAvatar)
        holder.civAvatar.setOnClickListener { view.toMyCareer() }
        holder.tvMessage.text = SafeUrlSpan.replaceUrlSpansWithColor(chat.textMessage.content, 15)
        holder.tvMessage.movementMethod = LinkMovementMethod.getInstance()
        if (!chat.isSent) {
            holder.btnRetry.visibility = View.VISIBLE
            // Retry hands the same Chat object back to chatPresenter.sendChat. The adapter itself
            // never changes isSent or isSending.
            holder.btnRetry.setOnClickListener { chatPresenter.sendChat(chat) }
        } else {
            // INVISIBLE rather than GONE keeps the space the button occupies in the layout.
            holder.btnRetry.visibility = View.INVISIBLE
        }
        if (chat.isSent && !chat.isSending) {
            holder.tvTime.visibility = View.VISIBLE
            holder.tvTime.text = DateUtils.formatSmart(chat.createdAt!!.toLong())
        } else {
            holder.tvTime.visibility = View.INVISIBLE
        }
    }

    /**
     * Fills a holder with the system message's comment and then one row per job live. Rows are
     * separated by dividers.
     */
    private fun bindJobLive(chat: Chat, holder: ClickableMessageHolder) {

        // The divider is a 1dp tall view, converted to pixels, with md_small_gap margins on both
        // sides, built fresh for each gap.
        fun createDivider(): View {
            val view = View(context)
            view.setBackgroundColor(Color.parseColor("#D4D4D4"))

            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(1, context.resources.displayMetrics).toInt())
            layoutParams.leftMargin = context.resources.getDimensionPixelOffset(R.dimen.md_small_gap)
            layoutParams.rightMargin = context.resources.getDimensionPixelOffset(R.dimen.md_small_gap)
            view.layoutParams = layoutParams
            return view
        }

        fun createJobLiveView(jobLive: SystemMessage.JobLive): View {
            // Inflating with the container as parent gives the row that container's layout params.
            // The row is not attached here, so it must still be added.
            val v = inflateItem(R.layout.item_chat_single_job_live, holder.llClickableContainer)
            v.setOnClickListener {
                MobclickAgent.onEvent(context, "secretary_live_recommend", mapOf("url" to jobLive.url))
                view.openUrl(jobLive.url)
            }
            (v.findViewById(R.id.tv_time) as TextView).text = DateUtils.format(jobLive.begin.toLong(), "yyyy/MM/dd HH:mm")
            (v.findViewById(R.id.tv_subject) as TextView).text = jobLive.title ?: ""
            (v.findViewById(R.id.tv_guest) as TextView).text = context.getString(R.string.text_job_live_guest, jobLive.guestInfo ?: "")
            return v
        }

        val systemMessage = chat.systemMessage

        ImageLoader.loadImage(conversation?.avatar).placeholder(conversation!!.failedAvatar).error(conversation.failedAvatar).into(holder.civAvatar)
        holder.tvTime.text = DateUtils.formatSmart(chat.createdAt.toLong())
        holder.tvMessage.text = systemMessage.content.comment

        val lives = systemMessage.content.lives
        // The holder may be recycled from another chat, so its old rows are cleared before new
        // ones are added.
        holder.llClickableContainer.removeAllViews()
        // The last index gets no divider. With 3 lives the children are live, divider, live,
        // divider, live: 5 views. With no lives the range 0..-1 is empty and nothing is added.
        for (index in 0..(lives.size - 1)) {
            holder.llClickableContainer.addView(createJobLiveView(lives[index]))
            if (index != lives.size - 1) holder.llClickableContainer.addView(createDivider())
        }
    }

    /**
     * Binds a single recommendation: title, content, an optional picture sized from its measured
     * width, and a tap that logs an analytics event and opens its url.
     */
    private fun bindBusinessRecommend(chat: Chat, holder: MessageViewHolder2) {
        val viewTreeObserver = holder.ivContentPic.viewTreeObserver
        // A listener is added to the picture's view tree on each bind, because the width is known
        // only after layout.
        viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        val view = holder.ivContentPic
                        // Layout passes where the picture has no width yet are ignored.
                        if (view.width > 0) {
                            if (imageWidth != -1) {
                                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            }
                            imageWidth = view.width
                            // keep the picture's height proportional to its measured width
                            val viewLayoutParams = view.layoutParams
                            // Example: a measured width of 300 gives round(300 × 0.60333335) = 181
                            // pixels of height.
                            viewLayoutParams.height = Math.round(imageWidth * 0.60333335f)
                        }
                    }
                }
        )


        val businessRecommend = chat.businessRecommend
        ImageLoader.loadImage(conversation?.avatar).placeholder(conversation!!.failedAvatar).error(conversation.failedAvatar).into(holder.civAvatar)
        holder.tvMessage.text = businessRecommend.title
        holder.tvContent.text = businessRecommend.content
        val image = businessRecommend.image
        when {
            // A null image hides the picture entirely. Otherwise the picture is made visible
            // again, since a recycled holder may have hidden it.
            image == null -> holder.ivContentPic.visibility = View.GONE
            else -> {
                holder.ivContentPic.visibility = View.VISIBLE
                ImageLoader.loadPath(ImageUrls.resolveImageUrl(image)).placeholder(R.drawable.pic_large_loading).error(R.drawable.pic_large_loading_fail).into(holder.ivContentPic)
            }
        }
        holder.llClickableContainer.setOnClickListener {
            MobclickAgent.onEvent(context, "secretary_business_recommend", mapOf("url" to businessRecommend.url))
            view.openUrl(businessRecommend.url)
        }
        holder.tvTime.text = DateUtils.formatSmart(chat.createdAt.toLong())
    }

    /**
     * Binds the summary and then adds one tappable title per recommendation in contents. An empty
     * contents list leaves only the first child.
     */
    private fun bindBusinessRecommends(chat: Chat, holder: SummaryMessageHolder) {

        fun createDividerRecommend(businessRecommend: BusinessRecommend): View {
            // The cast assumes the inflated layout's root is a TextView. The layout-params cast
            // relies on llMessageContainer producing LinearLayout params during inflation.
            val simpleRecommend = inflateItem(R.layout.item_chat_simple_business_recommend, holder.llMessageContainer) as TextView
            simpleRecommend.setOnClickListener {
                MobclickAgent.onEvent(context, "secretary_business_recommend", mapOf("url" to businessRecommend.url))
                view.openUrl(businessRecommend.url)
            }
            simpleRecommend.text = businessRecommend.title
            val layoutParams = simpleRecommend.layoutParams as LinearLayout.LayoutParams
            layoutParams.topMargin = context.resources.getDimensionPixelSize(R.dimen.chat_simple_business_recommend_top_margin)
            return simpleRecommend
        }

        val businessRecommends = chat.businessRecommends
        ImageLoader.loadImage(conversation?.avatar).placeholder(conversation!!.failedAvatar).error(conversation.failedAvatar).into(holder.civAvatar)
        holder.tvSummary.text = businessRecommends.summary

        // keep the first child, drop the recommends of a previous bind
        if (holder.llMessageContainer.childCount > 1) {
            holder.llMessageContainer.removeViews(1, holder.llMessageContainer.childCount - 1)
        }
        businessRecommends.contents.forEach {
            holder.llMessageContainer.addView(createDividerRecommend(it))
        }

        holder.tvTime.text = DateUtils.formatSmart(chat.createdAt.toLong())

    }

    /**
     * Same as bindYouShare except for the avatar, which comes from the signed-in user's profile.
     * shareMessage must be non-null, which getItemViewType already requires for this holder.
     */
    private fun bindMeShare(chat: Chat, holder: RelativeMessageHolder) {
        ImageLoader.loadImage(currentUserProfile.avatar).placeholder(currentUserProfile.avatarRes).error(currentUserProfile.avatarRes).into(holder.civAvatar)
        val shareMessage = chat.shareMessage!!
        holder.tvTitle.text = shareMessage.title
        holder.tvDescription.text = shareMessage.description
        holder.rlContainer.setOnClickListener {
            when {
                // The share id must be non-null when tapped. A type matching none of the three
                // does nothing.
                shareMessage.type == ShareMessage.TYPE_JOB -> chatPresenter.toJob(shareMessage.id!!)
                shareMessage.type == ShareMessage.TYPE_COMPANY -> chatPresenter.toCompany(shareMessage.id!!)
                shareMessage.type == ShareMessage.TYPE_CAREER -> chatPresenter.toCareer(shareMessage.id!!)
            }
        }
        // The logo falls back to the default company logo both while loading and on error,
        // whatever the share type.
        ImageLoader.loadPath(shareMessage.image).placeholder(R.drawable.pic_default_company_logo).error(R.drawable.pic_default_company_logo).into(holder.ivLogo)
        holder.tvTime.text = DateUtils.formatSmart(chat.createdAt.toLong())
    }

    /**
     * Binds a share from the other side. The avatar and fallbacks come from the conversation, and
     * the card content and tap handling match bindMeShare.
     */
    private fun bindYouShare(chat: Chat, holder: RelativeMessageCardHolder) {
        ImageLoader.loadImage(conversation?.avatar).placeholder(conversation!!.failedAvatar).error(conversation.failedAvatar).into(holder.civAvatar)
        val shareMessage = chat.shareMessage!!
        holder.tvTitle.text = shareMessage.title
        holder.tvDescription.text = shareMessage.description
        holder.rlContainer.setOnClickListener {
            when {
                shareMessage.type == ShareMessage.TYPE_JOB -> chatPresenter.toJob(shareMessage.id!!)
                shareMessage.type == ShareMessage.TYPE_COMPANY -> chatPresenter.toCompany(shareMessage.id!!)
                shareMessage.type == ShareMessage.TYPE_CAREER -> chatPresenter.toCareer(shareMessage.id!!)
            }
        }
        ImageLoader.loadPath(shareMessage.image).placeholder(R.drawable.pic_default_company_logo).error(R.drawable.pic_default_company_logo).into(holder.ivLogo)
        holder.tvTime.text = DateUtils.formatSmart(chat.createdAt.toLong())
    }

    /**
     * Takes the list itself, not a copy, and redraws every row.
     */
    fun setChats(list: MutableList<Chat>) {
        chats = list
        notifyDataSetChanged()
    }

    /**
     * Appends to the end and redraws every row, not just the new one.
     */
    fun addChat(chat: Chat) {
        chats.add(chat)
        notifyDataSetChanged()
    }

    /**
     * Looks up the first element equal to Chat(chatId), so it depends on Chat equality. On a match
     * it swaps in the new chat and redraws only that row, returning its index. Otherwise it
     * returns -1 and leaves the list unchanged.
     */
    fun replaceChat(chatId: String, chat: Chat): Int {
        val indexOf = chats.indexOf(Chat(chatId))
        if (indexOf != -1) {
            chats.set(indexOf, chat)
            notifyItemChanged(indexOf)
            return indexOf
        }
        return -1
    }

    /**
     * An empty list gives an empty Optional. Otherwise the element at i is wrapped, and i must be
     * a valid index.
     */
    fun getChatAt(i: Int): Optional<Chat> {
        return when {
            chats.isEmpty() -> Optional.empty<Chat>()
            else -> Optional.ofNullable(chats[i])
        }
    }

    /**
     * attachToRoot is false so RecyclerView or the caller can attach the view. The parent is still
     * passed so the view gets matching layout params.
     */
    private fun inflateItem(@LayoutRes layoutResId: Int, parent: ViewGroup): View {
        return inflater.inflate(layoutResId, parent, false)
    }

}
