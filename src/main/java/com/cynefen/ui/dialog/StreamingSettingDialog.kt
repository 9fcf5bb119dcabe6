/*
 * Lets the user pick a live-stream resolution, bitrate and frame rate on three vertical wheels,
 * and passes the confirmed choice to the LiveRoomView presenter. Each setting keeps two
 * index/value pairs: a pending pair that the wheel's scroll-finished listener overwrites, and a
 * committed pair that only the confirm button updates before it calls setVideoQuality. Both
 * buttons end in dismiss, which copies the committed pairs back into the pending ones and rewinds
 * the wheels. As a result a cancelled edit is dropped, and the next showing starts from the last
 * confirmed values.
 */
package com.cynefen.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.view.Window
import antistatic.spinnerwheel.AbstractWheel
import antistatic.spinnerwheel.WheelVerticalView
import antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter
import antistatic.spinnerwheel.OnWheelScrollListener
import butterknife.bindView
import carbon.widget.Button
import com.cynefen.R
import com.cynefen.mv_.live.LiveRoomView

class StreamingSettingDialog(context: Context, private val presenter: LiveRoomView) : Dialog(context, R.style.AppTheme_Dialog_Transparent) {


    private val resolutionWheel by bindView<WheelVerticalView>(R.id.resolution_wheel)
    private val bitrateWheel by bindView<WheelVerticalView>(R.id.bitrate_wheel)
    private val fpsWheel by bindView<WheelVerticalView>(R.id.fps_wheel)
    private val cancelButton by bindView<Button>(R.id.btn_cancel)
    private val confirmButton by bindView<Button>(R.id.btn_confirm)

    /**
     * The defaults point into the companion lists: resolution index 4 is "1920 x 1088" with value
     * 4, bitrate index 2 is "1500", giving 1500 * 1024 = 1536000, and fps index 1 is 25. Each
     * value must equal the second half of the pair at its index.
     */
    private var committedResolutionIndex = 4
    private var committedResolutionValue = 4
    private var resolutionIndex = committedResolutionIndex
    private var resolutionValue = committedResolutionValue
    private var committedBitrateIndex = 2
    private var committedBitrateValue = 1536000
    private var bitrateIndex = committedBitrateIndex
    private var bitrateValue = committedBitrateValue

    private var committedFpsIndex = 1
    private var committedFpsValue = 25
    private var fpsIndex = committedFpsIndex
    private var fpsValue = committedFpsValue

    /**
     * Each option pairs the label shown on a wheel with the value sent to the presenter.
     * Resolution values are the list positions 0 to 4, and bitrate labels are multiplied by 1024,
     * so "512" sends 524288.
     */
    companion object {
        val resolutionOptions = listOf("424 x 240" to 0, "848 x 480" to 1, "960 x 544" to 2, "1280 x 720" to 3, "1920 x 1088" to 4)
        val bitrateOptions = listOf("512" to 512 * 1024, "1000" to 1000 * 1024, "1500" to 1500 * 1024, "2000" to 2000 * 1024)
        val fpsOptions = listOf("15" to 15, "25" to 25, "30" to 30)
    }

    init {
        val contentView = layoutInflater.inflate(R.layout.dialog_camera_streaming_setting, null)

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(contentView)

        resolutionWheel.setViewAdapter(ResolutionWheelAdapter(context))
        resolutionWheel.setCurrentItem(committedResolutionIndex)
        resolutionWheel.addScrollingListener(object : OnWheelScrollListener {
            override fun onScrollingStarted(wheel: AbstractWheel) {
            }

            // Only a finished scroll updates the pending pair. The wheel index is also the lookup
            // into resolutionOptions, so the wheel's item count and the list must stay in step.
            override fun onScrollingFinished(wheel: AbstractWheel) {
                resolutionIndex = wheel.currentItem
                resolutionValue = resolutionOptions[resolutionIndex].second
            }
        })

        bitrateWheel.setViewAdapter(BitrateWheelAdapter(context))
        bitrateWheel.setCurrentItem(committedBitrateIndex)
        bitrateWheel.addScrollingListener(object : OnWheelScrollListener {
            override fun onScrollingStarted(wheel: AbstractWheel) {
            }

            override fun onScrollingFinished(wheel: AbstractWheel) {
                bitrateIndex = wheel.currentItem
                bitrateValue = bitrateOptions[bitrateIndex].second
            }
        })

        fpsWheel.setViewAdapter(FpsWheelAdapter(context))
        fpsWheel.setCurrentItem(committedFpsIndex)
        fpsWheel.addScrollingListener(object : OnWheelScrollListener {
            override fun onScrollingStarted(wheel: AbstractWheel) {
            }

            override fun onScrollingFinished(wheel: AbstractWheel) {
                fpsIndex = wheel.currentItem
                fpsValue = fpsOptions[fpsIndex].second
            }
        })

        cancelButton.setOnClickListener {
            dismiss()
        }
        // The copy must come before dismiss, because dismiss resets the pending pairs to the
        // committed ones; done afterwards, it would commit the old values again.
        confirmButton.setOnClickListener {
            committedResolutionIndex = resolutionIndex
            committedResolutionValue = resolutionValue
            committedBitrateIndex = bitrateIndex
            committedBitrateValue = bitrateValue
            committedFpsIndex = fpsIndex
            committedFpsValue = fpsValue
            presenter.setVideoQuality(committedResolutionValue, committedBitrateValue, committedFpsValue)
            dismiss()
        }
    }

    /**
     * Runs for cancel and confirm alike: the pending values fall back to the committed ones and
     * the wheels are rewound, so a choice that was scrolled to but not confirmed does not survive
     * a reopening.
     */
    override fun dismiss() {
        resolutionIndex = committedResolutionIndex
        resolutionValue = committedResolutionValue
        bitrateIndex = committedBitrateIndex
        bitrateValue = committedBitrateValue
        fpsIndex = committedFpsIndex
        fpsValue = committedFpsValue
        resolutionWheel.setCurrentItem(committedResolutionIndex)
        bitrateWheel.setCurrentItem(committedBitrateIndex)
        fpsWheel.setCurrentItem(committedFpsIndex)
        super.dismiss()
    }

    /**
     * The three wheel adapters differ only in their option list. Each shows the label half of a
     * pair in item_date_wheel's tv_item_text with the default typeface, and reports the list size
     * as its item count.
     */
    private inner class ResolutionWheelAdapter(context: Context) : AbstractWheelTextAdapter(context) {
        init {
            setItemResource(R.layout.item_date_wheel)
            setItemTextResource(R.id.tv_item_text)
            setTextTypeface(Typeface.DEFAULT)
        }

        override fun getItemText(index: Int): CharSequence {
            return getResolutionText(index)
        }

        protected fun getResolutionText(index: Int): String {
            return resolutionOptions[index].first
        }

        override fun getItemsCount(): Int {
            return resolutionOptions.size
        }

    }

    private inner class BitrateWheelAdapter(context: Context) : AbstractWheelTextAdapter(context) {
        init {
            setItemResource(R.layout.item_date_wheel)
            setItemTextResource(R.id.tv_item_text)
            setTextTypeface(Typeface.DEFAULT)
        }

        override fun getItemText(index: Int): CharSequence {
            return getBitrateText(index)
        }

        protected fun getBitrateText(index: Int): String {
            return bitrateOptions[index].first
        }

        override fun getItemsCount(): Int {
            return bitrateOptions.size
        }

    }

    private inner class FpsWheelAdapter(context: Context) : AbstractWheelTextAdapter(context) {
        init {
            setItemResource(R.layout.item_date_wheel)
            setItemTextResource(R.id.tv_item_text)
            setTextTypeface(Typeface.DEFAULT)
        }

        override fun getItemText(index: Int): CharSequence {
            return getFpsText(index)
        }

        protected fun getFpsText(index: Int): String {
            return fpsOptions[index].first
        }

        override fun getItemsCount(): Int {
            return fpsOptions.size
        }

    }

}
