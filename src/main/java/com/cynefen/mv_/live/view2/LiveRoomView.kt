/*
 * Declares the live room screen on top of the shared loading view. It covers room loading, name,
 * banners, tip, host, cover and online count, recommended records, the empty state, and show and
 * hide pairs for follow, like and share.
 */
package com.cynefen.mv_.live.view2

import com.cynefen.data.common.Image
import com.cynefen.mv_.model.dto.live.LiveRecord

interface LiveRoomView : com.cynefen.mv_.view.LoadingView {
    /**
     * 显示直播间loading状态
     */
    fun showRoomLoading()

    /**
     * 设置直播间名字
     */
    fun setRoomName(name: String)

    /**
     * 设置直播间banner
     */
    fun showBanners(banners: List<Image>)
    fun hideBanners()

    fun showRoomTip(tip: String)
    /**
     * The list is nullable, so implementations must accept null as well as an empty list.
     */
    fun showRecommendList(records: List<LiveRecord>?)
    fun showEmpty()
    fun setOnlineCount(count: Int)
    fun setCoverUrl(url: String)
    fun hideEmpty()
    fun setHostName(hostName: String)

    fun showFollowed()
    fun showUnfollowed()

    fun showLike()

    fun hideLike()

    fun showShare()

    fun hideShare()

    fun showMore()


}
