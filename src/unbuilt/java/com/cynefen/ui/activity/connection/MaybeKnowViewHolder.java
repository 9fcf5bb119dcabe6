/*
 * Per-row cache stored in a row view's tag, keeping its label and click listener for reuse.
 */
package com.cynefen.ui.activity.connection;

import android.widget.TextView;

class MaybeKnowViewHolder {
    TextView mLabel;
    MaybeKnowItemClickListener mClickListener;

    final MaybeKnowAdapter adapter;

    MaybeKnowViewHolder(MaybeKnowAdapter adapter) {
        this.adapter = adapter;
    }
}
