/*
 * Feeds a RecyclerView of live-listing rows from one mutable list of ListItem models, each tagged
 * with a type code. getDataItemViewType reads that code and onCreateDataViewHolder inflates the
 * matching holder. onBindViewHolder then picks a bind method by holder class and casts the item at
 * that position, so each code must stay paired with its item class. The list starts with one empty
 * BannerItem, which setBanners fills in place. The other mutators append rows or insert at index
 * 1, and each one sends its own notify call.
 */
package com.cynefen.adapter.live

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cynefen.R
import com.cynefen.adapter.holder.BannerViewHolder
import com.cynefen.adapter.holder.LiveViewHolder
import com.cynefen.adapter.holder.SimpleViewHolder
import com.cynefen.adapter.holder.SpecialistPagerHolder
import com.cynefen.adapter.holder.TitleViewHolder
import com.cynefen.g.version.ImageLoader
import com.cynefen.mv_.model.dto.live.Live
import com.cynefen.mv_.model.dto.live.LiveBanner
import com.cynefen.mv_.model.dto.live.Specialist
import com.cynefen.ui.activity.live.LiveActivity
import com.cynefen.ui.widget.recyclerview.BaseRecyclerAdapter
import com.cynefen.utils.ScreenUtils

class LiveAdapter(
        private val context: Context
): BaseRecyclerAdapter() {

    
    
    /**
     * Counts only the model rows; every position in this adapter indexes items directly.
     */
    override fun getDataItemCount(): Int = items.size
    
    override fun getDataItemViewType(position: Int): Int {
        return items[position].type
    }

    /**
     * Each type code maps to one layout and one holder class. An unknown code throws, so a new
     * ListItemType needs a branch here and another in onBindViewHolder.
     */
    override fun onCreateDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == ListItemType.TITLE) {
            val itemView = inflater.inflate(R.layout.item_live_title, parent, false)
            return TitleViewHolder(itemView)
        } else if (viewType == ListItemType.BANNER) {
            val itemView = inflater.inflate(R.layout.item_live_banner, parent, false)
            return BannerViewHolder(itemView)
        } else if (viewType == ListItemType.SPECIALISTS) {
            val itemView = inflater.inflate(R.layout.item_live_specialists, parent, false)
            return SpecialistPagerHolder(itemView)
        } else if (viewType == ListItemType.LIVE) {
            val itemView = inflater.inflate(R.layout.item_live, parent, false)
            return LiveViewHolder(itemView)
        } else if (viewType == ListItemType.DIVIDER) {
            val itemView = inflater.inflate(R.layout.item_live_divider, parent, false)
            return SimpleViewHolder(itemView)
        } else {
            throw IllegalArgumentException("unknown view type")
        }
    }

    /**
     * Dispatch goes by holder class, and then the row is cast. If a row's class doesn't match its
     * type code, this throws ClassCastException. Divider and footer holders have no data to bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TitleViewHolder) {
            val item = items[position] as TextItem
            bindTitle(holder, item)
        } else if (holder is BannerViewHolder) {
            val item = items[position] as BannerItem
            bindBanner(holder, item)
        } else if (holder is SpecialistPagerHolder) {
            val item = items[position] as SpecialistItem
            bindSpecialists(holder, item)
        } else if (holder is LiveViewHolder) {
            val item = items[position] as LiveItem
            bindLive(holder, item)
        } else if (holder is SimpleViewHolder) {
            // do nothing
        } else if (holder is BaseRecyclerAdapter.FooterViewHolder) {
            // do nothing
        } else {
            throw IllegalArgumentException("unknown view type")
        }
    }
    
    /**
     * Does nothing for a null list or when no BANNER row exists. Only the first banner row is
     * updated, and it keeps a reference to the given list.
     */
    fun setBanners(banners: List<LiveBanner>?) {
        banners ?: return
        val bannierItemPosition = items.indexOfFirst { it.type == ListItemType.BANNER }
        if (bannierItemPosition == -1) return
        val bannerItem = items[bannierItemPosition] as BannerItem
        bannerItem.banners = banners
        notifyItemChanged(bannierItemPosition)
    }
    
    fun addTitle(title: String) {
        items.add(TextItem(title))
        notifyItemInserted(items.size - 1)
    }
    
    /**
     * Inserts right after row 0, so the starting [Banner] becomes [Banner, Specialists]. On an
     * empty list, index 1 is out of range and add throws.
     */
    fun addSpecialists(specialists: List<Specialist>) {
        items.add(1, SpecialistItem(specialists))
        notifyItemInserted(1)
    }
    
    /**
     * The start index is taken before addAll. For example, 3 existing rows plus 5 lives give
     * notifyItemRangeInserted(3, 5).
     */
    fun addLiveItems(lives: List<LiveItem>?) {
        lives ?: return
        val position = items.size
        items.addAll(lives)
        notifyItemRangeInserted(position, lives.size)
    }
    
    fun addDivider() {
        items.add(DividerItem())
        notifyItemInserted(items.size - 1)
    }

    /**
     * Removes everything from the row just before the first LiveItem through the end. For example,
     * [Banner, Specialists, Title, Live, Live] gives a start of 3, removal from 2 and a count of
     * 3, which leaves [Banner, Specialists]. If the first LiveItem is row 0, the whole list goes.
     */
    fun removeLiveItems() {
        val liveItemStartPosition = items.indexOfFirst { it is LiveItem }
        val removeStartPosition = (liveItemStartPosition - 1).coerceAtLeast(0)
        val itemCount = items.size - removeStartPosition
        if (liveItemStartPosition != -1) {
            items = items.take(removeStartPosition).toMutableList()
            notifyItemRangeRemoved(removeStartPosition, itemCount)
        }
    }

    /**
     * Restores the one-empty-banner starting state. It sends no notify call.
     */
    fun reset() {
        items.clear()
        items.add(BannerItem())
    }
    
    private fun bindTitle(holder: TitleViewHolder, item: TextItem) {
        holder.title.text = item.text
    }
    
    private fun bindBanner(holder: BannerViewHolder, item: BannerItem) {
        // A new pager adapter is built on every bind. The offscreen limit equals the banner count,
        // so 4 banners keep 4 pages alive on each side.
        holder.pager.adapter = BannerViewHolder.BannerPagerAdapter(context, item.banners)
        holder.pager.offscreenPageLimit = item.banners.size
        holder.indicator.setViewPager(holder.pager)
    }
    
    private fun bindSpecialists(holder: SpecialistPagerHolder, item: SpecialistItem) {
        holder.pager.adapter = SpecialistPagerHolder.SpecialistPagerAdapter(context, item.specialists)
        holder.pager.pageMargin = ScreenUtils.dpToPx(1, context.resources.displayMetrics).toInt()
        holder.pager.setPageMarginDrawable(R.drawable.pic_specialists_divider)
    }
    
    private fun bindLive(holder: LiveViewHolder, item: LiveItem) {
        val live = item.live
        // Only the first related company is used. A null or empty list yields null, which sends
        // this row to the guest branch.
        val relatedCompany = item.live.relatedCompanies?.firstOrNull()
        
        // This is replaced on every bind and captures this row's live, so a recycled row opens the
        // right live id.
        holder.itemView.setOnClickListener { 
            val intent = Intent(context, LiveActivity::class.java)
            intent.putExtra(LiveActivity.EXTRA_LIVE_ID, live.liveId)
            context.startActivity(intent)
        }
        
        
        holder.title.text = live.title
        holder.time.text = live.displayTime
        holder.type.text = live.category
        
        // Starts empty on each bind. Each labelled status appends its string and colors the whole
        // label, from 0 to its length. FINISHED hides the view and leaves the text empty.
        val statusSpannableStringBuilder = SpannableStringBuilder()
        val liveStatus = live.status
        if (liveStatus == Live.STATUS_ONGOING) {
            holder.status.visibility = View.VISIBLE
            statusSpannableStringBuilder.append(context.getString(R.string.text_on_going))
            statusSpannableStringBuilder.setSpan(ForegroundColorSpan(Color.parseColor("#8BD646")), 0, statusSpannableStringBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else if (liveStatus == Live.STATUS_FINISHED) {
            holder.status.visibility = View.GONE
        } else if (liveStatus == Live.STATUS_PENDING_TODAY) {
            holder.status.visibility = View.VISIBLE
            statusSpannableStringBuilder.append(context.getString(R.string.text_start_today))
            statusSpannableStringBuilder.setSpan(ForegroundColorSpan(Color.parseColor("#FC2054")), 0, statusSpannableStringBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else if (liveStatus == Live.STATUS_PENDING) {
            holder.status.visibility = View.VISIBLE
            statusSpannableStringBuilder.append(context.getString(R.string.text_pending))
            statusSpannableStringBuilder.setSpan(ForegroundColorSpan(Color.parseColor("#24D3F5")), 0, statusSpannableStringBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // The text is set even when empty, so a recycled row never keeps another live's label.
        holder.status.text = statusSpannableStringBuilder
        
        if (relatedCompany != null) {
            // The name falls back to shortName when it is null, and the description falls back to
            // an empty string.
            holder.name.text = relatedCompany.name ?: relatedCompany.shortName
            holder.description.text = relatedCompany.introduction ?: ""
            ImageLoader.loadImage(relatedCompany.logo)
                    .loadResource(R.drawable.pic_default_company_logo)
                    .error(R.drawable.pic_default_company_logo)
                    .into(holder.logo)
        } else {
            // Without a related company, guests must be non-null and non-empty, or the !! or [0]
            // throws.
            val guest = live.guests!![0]
            holder.name.text = guest.accountName
            holder.description.text = guest.title
            ImageLoader.loadImage(guest.accountAvatar)
                    .loadResource(R.drawable.pic_default_avatar)
                    .error(R.drawable.pic_default_avatar)
                    .into(holder.logo)
        }
    }

    /**
     * Adds a top gap only to a live row that directly follows another live row. For [Title, Live,
     * Live], only position 2 gets the gap. depSize is in dp, so 8 at density 2.0 gives 16 px.
     */
    class ItemSpacingDecoration(context: Context, depSize: Int): RecyclerView.ItemDecoration() {
        
        private var spacing = -1
        
        init {
            spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, depSize.toFloat(), context.resources.displayMetrics).toInt()
        }
        
        constructor(context: Context, attributeSet: AttributeSet): this(context, -1) {
            val array = context.obtainStyledAttributes(attributeSet, intArrayOf(android.R.attr.listDivider))
            array.recycle()
        }
        
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State?) {
            super.getItemOffsets(outRect, view, parent, state)
            if (spacing > 0 && isSameTypeAsPrevious(parent, view)) {
                outRect.top = spacing
            }
        }
        
        /**
         * @return 当前和之前的元素是否都为直播类型
         */
        private fun isSameTypeAsPrevious(parent: RecyclerView, view: View): Boolean {
            // A layout position of 0, or -1 for a view with no position, fails the >= 1 check. An
            // IndexOutOfBoundsException from the type lookup also counts as no match.
            try {
                val position = parent.getChildLayoutPosition(view)
                if (position >= 1) {
                    val previousItemViewType = parent.adapter.getItemViewType(position - 1)
                    val currentItemViewType = parent.adapter.getItemViewType(position)
                    if (previousItemViewType == ListItemType.LIVE && currentItemViewType == ListItemType.LIVE) {
                        return true
                    }
                }
                return false
            } catch (e: IndexOutOfBoundsException) {
                return false
            }
        }
    }

    /**
     * Starts with one empty BannerItem, so setBanners has a banner row to find and addSpecialists
     * can insert at index 1. It is a var because removeLiveItems replaces the list.
     */
    private var items: MutableList<ListItem> = mutableListOf(
            BannerItem()
    )
    private val inflater = LayoutInflater.from(context)
    
}
