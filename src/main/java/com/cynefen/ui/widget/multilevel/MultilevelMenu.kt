/*
 * A ViewPager that hosts a MultilevelAdapter and passes each chosen path to one registered
 * listener. The adapter calls dispatchResult with its own selection list, which later clicks keep
 * changing.
 */
package com.cynefen.ui.widget.multilevel

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import com.cynefen.mv_.model.dto.common.MultilevelData

class MultilevelMenu : ViewPager {

    fun interface OnResultSelectedListener {
        fun onResultSelected(result: List<MultilevelData>)
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private var listener: OnResultSelectedListener? = null

    fun setOnResultSelectedListener(listener: OnResultSelectedListener) {
        this.listener = listener
    }

    fun setAdapter(adapter: MultilevelAdapter) {
        super.setAdapter(adapter)
    }

    /**
     * The cast fails unless the pager's adapter is a MultilevelAdapter.
     */
    fun getMenuAdapter(): MultilevelAdapter = adapter as MultilevelAdapter

    /**
     * Results are dropped while no listener is set.
     */
    fun dispatchResult(result: List<MultilevelData>) {
        listener?.onResultSelected(result)
    }

}
