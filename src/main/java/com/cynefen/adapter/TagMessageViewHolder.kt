/*
 * Binds one tag message into a row: a background chosen by read state, the sender's avatar with a
 * gender-based default, the sender's name, and a line of text chosen by message type and tags.
 * Views are resolved lazily through bindView. The click listeners are set once in init and read
 * tagMessage at click time, so a reused holder reports the message bound last; row clicks go to
 * onMessageClick and avatar clicks to markRead.
 */
package com.cynefen.adapter

import android.app.Activity
import android.content.res.ColorStateList
import android.net.Uri
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.bindView
import com.cynefen.R
import com.cynefen.image.ImageUrls
import com.cynefen.g.version.ImageLoader
import com.cynefen.mv_.model.dto.connection.tag.TagMessage
import com.cynefen.mvp.presenter.TagMessageView
import com.cynefen.utils.color.setBackgroundCompat
import com.cynefen.utils.strings.StringUtils

class TagMessageViewHolder(itemView: View, private var activity: Activity, private val presenter: TagMessageView) : RecyclerView.ViewHolder(itemView) {

    /**
     * Null until the first bind; the presenter ignores clicks that carry null.
     */
    private var tagMessage: TagMessage? = null

    private val avatarView: ImageView by bindView(R.id.iv_avatar)

    private val primaryView: TextView by bindView(R.id.tv_primary)

    private val secondaryView: TextView by bindView(R.id.tv_secondary)

    init {
        itemView.setOnClickListener { presenter.onMessageClick(tagMessage) }
        avatarView.setOnClickListener { presenter.markRead(tagMessage) }
    }

    fun bind(data: TagMessage) {
        tagMessage = data

        // read and unread messages get different ripple backgrounds
        if (data.read as Boolean) {

            // Only the base drawable differs between the two branches; the ripple colour, the
            // style and the remaining arguments are shared.
            val ripple = carbon.Carbon.createRippleDrawable(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.carbon_ripple_light)),
                    carbon.drawable.ripple.RippleDrawable.Style.Background, itemView,
                    ContextCompat.getDrawable(activity, R.drawable.incoming_friendship_item_bg), false, 0)

            itemView.setBackgroundCompat(ripple.asDrawable())
        } else {

            val ripple = carbon.Carbon.createRippleDrawable(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.carbon_ripple_light)),
                    carbon.drawable.ripple.RippleDrawable.Style.Background, itemView,
                    ContextCompat.getDrawable(activity, R.drawable.unread_incoming_friendship_item_bg), false, 0)

            itemView.setBackgroundCompat(ripple.asDrawable())
        }

        // Any missing link in the chain gives an empty string, which falls to the generic avatar
        // below.
        val gender = data.from?.career?.profiles?.firstSegment?.gender ?: ""
        val avatarResId = when (gender) {
            "男" -> R.drawable.pic_default_avatar_male
            "女" -> R.drawable.pic_default_avatar_female
            else -> R.drawable.pic_default_avatar
        }

        // A missing small photo yields Uri.EMPTY, and the gender-based drawable serves as both
        // placeholder and error image.
        ImageLoader.loadUri(data.from?.career?.profiles?.firstSegment?.photo?.small?.let { Uri.parse(ImageUrls.resolveImageUrl(it)) } ?: Uri.EMPTY)
                .placeholder(avatarResId)
                .error(avatarResId)
                .into(avatarView)
        primaryView.text = data.from?.career?.profiles?.firstSegment?.name ?: ""
        // ADD messages show only the first tag, and AGREE messages show all tags joined with 、.
        // For tags [a, b], ADD passes a and AGREE passes a、b.
        if (data.tags != null && data.tags!!.isNotEmpty()) {
            if (data.type == TagMessage.ADD) {
                secondaryView.text = activity.getString(R.string.text_add_tags_message_with_content, data.tags!![0])
            } else if (data.type == TagMessage.AGREE) {
                secondaryView.text = activity.getString(R.string.text_agree_tags_message_with_content, StringUtils.join(data.tags, "、"))
            }

        } else {
            // When tags are null or empty, the same two types use the wording without tag content.
            if (data.type == TagMessage.ADD) {
                secondaryView.text = activity.getString(R.string.text_add_tags_message)
            } else if (data.type == TagMessage.AGREE) {
                secondaryView.text = activity.getString(R.string.text_agree_tags_message)
            }
        }
    }
}
