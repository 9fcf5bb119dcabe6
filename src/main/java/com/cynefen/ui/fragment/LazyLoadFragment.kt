/*
 * Defers a subclass's loadData until its view exists and the user-visible hint is true, then turns
 * hint changes and start/stop into onVisible and onInvisible calls. mInitialized marks that data
 * was loaded for the current view, and mVisible records which of the two visibility hooks fired
 * last. The resume, pause and destroy-view hooks fire only after loading, and onDestroyView clears
 * the flag so that a rebuilt view loads again.
 */
package com.cynefen.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class LazyLoadFragment : BaseFragment() {
    private var mInitialized: Boolean = false
    /**
     * Keeps onStart and onStop from repeating onVisible or onInvisible when a hint change already
     * produced them.
     */
    private var mVisible: Boolean = false

    abstract fun createView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Covers a hint set before the view existed; the onStart that follows then calls
        // onVisible.
        if (userVisibleHint && !mInitialized) {
            mInitialized = true
            loadData()
        }
    }

    final override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // On the first show after the view exists, this loads and calls onResumeVisible, and then
        // the block below calls onVisible.
        if (isVisibleToUser && !mInitialized && view != null) {
            mInitialized = true
            loadData()
            onResumeVisible()
        }

        if (mInitialized && view != null) {
            if (isVisibleToUser) {
                mVisible = true
                onVisible()
            } else {
                mVisible = false
                onInvisible()
            }
        }

    }

    final override fun onStart() {
        super.onStart()
        if (mInitialized && !mVisible && userVisibleHint) {
            mVisible = true
            onVisible()
        }
    }

    final override fun onStop() {
        super.onStop()
        if (mInitialized && mVisible && userVisibleHint) {
            mVisible = false
            onInvisible()
        }
    }

    final override fun onResume() {
        super.onResume()
        if (mInitialized) {
            onResumeVisible()
        }
    }

    final override fun onPause() {
        super.onPause()
        if (mInitialized) {
            onPauseVisible()
        }
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        if (mInitialized) {
            onDestroyViewVisible()
        }
        // Cleared after the hook so that the next created view runs loadData again.
        mInitialized = false
    }

    open fun onVisible() {

    }

    open fun onInvisible() {

    }

    open fun onResumeVisible() {

    }

    open fun onPauseVisible() {

    }

    open fun onDestroyViewVisible() {

    }

    abstract fun loadData()
}
