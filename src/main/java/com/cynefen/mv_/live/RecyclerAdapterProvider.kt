/*
 * Declares an intent-handling view that supplies a RecyclerView adapter.
 */
package com.cynefen.mv_.live

import android.support.v7.widget.RecyclerView
import com.cynefen.mv_.common.view.IntentView

interface RecyclerAdapterProvider : IntentView {
    fun getAdapter(): RecyclerView.Adapter<*>
}
