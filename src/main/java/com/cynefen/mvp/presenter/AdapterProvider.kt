/*
 * Exposes a RecyclerView adapter for any caller that must attach one.
 */
package com.cynefen.mvp.presenter

import android.support.v7.widget.RecyclerView

interface AdapterProvider{
    val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>
}
