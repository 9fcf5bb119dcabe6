/*
 * Binds a voice comment row to one AudioPlayHelper that drives the seek bar, duration text and
 * animated voice icon. The helper is set up once in init, and bind swaps its source for each
 * comment, so it follows the holder through recycling. Play requests fetch the audio through the
 * presenter while an icon spins, and playback starts only if the result matches the message bound
 * now.
 */
package com.cynefen.adapter.holder

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import butterknife.bindView

import com.cynefen.R
import com.cynefen.format.getCacheFile
import com.cynefen.mv_.live.LiveCommentsView
import com.cynefen.mv_.model.dto.live.AudioMessage
import com.cynefen.mv_.model.dto.live.Comment
import com.cynefen.mv_.model.dto.live.CommentContent
import com.cynefen.utils.player.AudioPlayHelper
import timber.log.Timber

import java.io.File
import java.util.concurrent.TimeUnit

open class AudioPlayerViewHolder(view: View, context: Context, val presenter: LiveCommentsView) : RecyclerView.ViewHolder(view) {

    val mediaSeekBar: SeekBar by bindView(R.id.media_seekbar)

    val tvTotalTime: TextView by bindView(R.id.tv_total_time)

    val ivVoice: ImageView by bindView(R.id.ic_voice)

    val ivDownloading: ImageView by bindView(R.id.iv_downloading)

    val rlPlayer: RelativeLayout by bindView(R.id.rl_player)

    val ivAudioNotPlayedIndicator: ImageView by bindView(R.id.iv_audio_not_played_indicator)

    /**
     * Set by bind for comments that carry audio. The play listener reads it, so a play request
     * before such a bind throws on this lateinit property.
     */
    lateinit var audioMessage: AudioMessage

    var content: CommentContent? = null
        private set

    private val minWidth: Int = context.resources.getDimensionPixelOffset(R.dimen.live_player_min_width)

    private val oneSecondWidth: Int = context.resources.getDimensionPixelOffset(R.dimen.live_player_one_second_width)

    fun bind(data: Comment) {
        // A recycled holder may still be animating, so the voice icon is stopped and reset to
        // frame 0 before any early return.
        val animationDrawable = ivVoice.drawable as AnimationDrawable
        animationDrawable.stop()
        animationDrawable.selectDrawable(0)
        content = data.content
        if (content?.audioMessage == null) {
            return
        }
        audioMessage = content!!.audioMessage!!
        if (audioMessage.url == null) {
            return
        }
        // Player width grows with the clip length, capped at 60 seconds
        rlPlayer.layoutParams = with(audioMessage) {
            // Example: 1500 ms gives 1 s and minWidth. 10000 ms gives minWidth + 8 ×
            // oneSecondWidth. 90000 ms is capped at 60, giving minWidth + 58 × oneSecondWidth.
            val seconds = TimeUnit.MILLISECONDS.toSeconds(this.duration).coerceAtMost(60)
            val width = if (seconds <= 2) {
                minWidth
            } else {
                (minWidth + (seconds - 2) * oneSecondWidth).toInt()
            }
            val params = rlPlayer.layoutParams
            params.width = width
            params
        }
        // The message keeps its cache file, so this runs on its first bind only. Played is read
        // from presenter.isCommentValid only then, and only when the comment has an id.
        if (audioMessage.file == null) {
            audioMessage.file = getCacheFile(audioMessage.url!!)
            if (content!!.id != null) {
                audioMessage.played = presenter.isCommentValid(content!!.id!!)
            }
        }
        playAudio(audioHelper, audioMessage)
        setIndicatorVisible(!audioMessage.played)
        // The spinner shows only when the message is downloading and isAudioLoaded agrees.
        // Otherwise any spinner left over from recycling is cleared.
        if (audioMessage.downloading && presenter.isAudioLoaded(audioMessage)) {
            showDownloadAnimation(true)
        } else {
            showDownloadAnimation(false)
        }
    }

    /**
     * Must stay above init, because Kotlin runs initializers in source order and init uses it.
     */
    val audioHelper: AudioPlayHelper = AudioPlayHelper()

    init {
        audioHelper.setContext(context)
                .setPlayView(mediaSeekBar)
                .setSeekBar(mediaSeekBar)
                .setDurationView(tvTotalTime)
                .setAnimationDrawable(ivVoice.drawable as AnimationDrawable)
        // A tap hides the not-played indicator and passes the current content, if any, to the
        // presenter.
        audioHelper.addClickListener(View.OnClickListener {
            setIndicatorVisible(false)
            content?.let(presenter::showCommentContent)
        })
        audioHelper.setOnPlayListener(object : AudioPlayHelper.OnPlayListener {
            override fun onPlayRequested() {
                showDownloadAnimation(true)
                presenter.uploadAudio(audioMessage)
                        .subscribe({ filePath ->
                            showDownloadAnimation(false)
                            // Only file names are compared: the result path's name is checked
                            // against the cache name of the message bound now, which differs if
                            // the holder was rebound during the fetch.
                            val fileName = File(Uri.parse(filePath).path).name
                            val cacheFileName = getCacheFile(audioMessage.url!!)!!.name
                            // Only play when the downloaded file still belongs to the bound message
                            if (fileName == cacheFileName) {
                                // The source is reapplied before toggle so the helper uses the
                                // fetched file.
                                playAudio(audioHelper, audioMessage)
                                audioHelper.toggle()
                            }
                        }, { e ->
                            Toast.makeText(context, "download failed! ${e.message}", Toast.LENGTH_SHORT).show()
                            Timber.e("download audio failed", e)
                            showDownloadAnimation(false)
                        })
            }
        })
    }

    /**
     * INVISIBLE keeps the indicator's space, so the row layout does not shift.
     */
    open fun setIndicatorVisible(visible: Boolean) {
        ivAudioNotPlayedIndicator.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    private fun playAudio(helper: AudioPlayHelper, message: AudioMessage) {
        helper.setSource(Uri.fromFile(message.file), message.duration)
    }

    private fun showDownloadAnimation(show: Boolean) {
        if (show) {
            // One turn every 2 s about the icon's centre, repeating forever (-1) at constant
            // speed. Hiding clears the animation before setting INVISIBLE.
            val rotateAnimation: RotateAnimation = RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            rotateAnimation.interpolator = LinearInterpolator()
            rotateAnimation.repeatCount = -1
            rotateAnimation.duration = 2000
            ivDownloading.visibility = View.VISIBLE
            ivDownloading.startAnimation(rotateAnimation)
        } else {
            ivDownloading.clearAnimation()
            ivDownloading.visibility = View.INVISIBLE
        }
    }
}
