/*
 * Holds the title view for one chat applied-job row, with ButterKnife.bind run against the row
 * view at construction.
 */
package com.cynefen.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

class ChatAppliedJobAdapter$ViewHolder
{

    final ChatAppliedJobAdapter adapter;

    TextView title;

    public ChatAppliedJobAdapter$ViewHolder(ChatAppliedJobAdapter chatappliedjobadapter, View parent)
    {
        adapter = chatappliedjobadapter;
        ButterKnife.bind(this, parent);
    }
}
