/*
 * Contract for a live stream screen: loading, empty and Live states, its list adapter, and three
 * actions that each pair a Live with a play, replay or share URL.
 */
package com.cynefen.mv_.live

import android.support.v7.widget.RecyclerView
import com.cynefen.mv_.model.dto.live.Live
import com.cynefen.mv_.common.view.IntentView

interface LiveStreamView2: IntentView {

    fun setLoading(loading:Boolean)

    fun showEmpty()

    fun showLive(live: Live)
    fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>
    fun showPlayer(live: Live, liveUrl: String)
    fun showReplay(live: Live, replayUrl: String)
    fun showShare(live: Live, shareUrl: String)

}
