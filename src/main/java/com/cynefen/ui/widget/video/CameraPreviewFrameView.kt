/*
 * GL surface for a camera preview that turns touches into two callbacks: single taps and a pinch
 * scale. Each touch goes first to a gesture detector and, only when that detector does not consume
 * it, to a scale detector. The scale listener keeps a running, clamped scale across gestures and
 * passes it to the one registered GestureCallback.
 */
package com.cynefen.ui.widget.video

import android.content.Context
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector

class CameraPreviewFrameView : GLSurfaceView {

    private var listener: GestureCallback? = null
    private var scaleDetector: ScaleGestureDetector? = null
    private var gestureDetector: GestureDetector? = null
    private val tapListener: TapListener = TapListener()
    private val scaleListener: ScaleListener = ScaleListener()

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    fun setListener(listener: GestureCallback) {
        this.listener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The scale detector only sees events the gesture detector did not consume
        var res = false
        if (!gestureDetector!!.onTouchEvent(event)) {
            res = scaleDetector!!.onTouchEvent(event)
        }
        return res
    }

    /**
     * Runs after the property initializers, so both listener objects already exist. Every
     * constructor must call it, because onTouchEvent dereferences both detectors.
     */
    private fun init(context: Context) {
        Log.i(TAG, "initialize")
        scaleDetector = ScaleGestureDetector(context, scaleListener)
        gestureDetector = GestureDetector(context, tapListener)
    }

    companion object {
        private val TAG = "CameraPreviewFrameView"
    }

    interface GestureCallback {
        fun onSingleTap(event: MotionEvent?): Boolean
        fun onScale(scale: Float): Boolean
    }

    inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        /**
         * Cumulative across gestures: it is not reset when a new pinch begins.
         */
        private var mScale: Float = 1f

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Example: from 1.0, a factor of 0.8 gives 0.8. A later factor of 1.5 gives 1.2, which
            // is clamped to 1.0, so the value stays between 0.01 and 1.0.
            mScale *= detector.scaleFactor;
            mScale = Math.max(0.01f, Math.min(mScale, 1.0f));
            listener?.let {
                if (it.onScale(mScale)) {
                    return true
                }
            }
            return false
        }

        /**
         * Returning true lets the detector go on to deliver onScale for this gesture.
         */
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            return true
        }
    }

    inner class TapListener : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            listener?.onSingleTap(e)
            // Always false, so a tap does not mark the event as consumed and the scale detector
            // still sees it.
            return false
        }
    }
}
