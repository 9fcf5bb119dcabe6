/*
 * Positive-button handler for a delete confirmation. It keeps the position captured when the
 * dialog was built and asks the fragment's adapter to delete the evaluation at that index.
 */
package com.cynefen.ui.fragment.connection;

import android.content.DialogInterface;

class OtherEvaluationsDeleteListener implements DialogInterface.OnClickListener {
    final OtherEvaluationsFragment fragment;

    final int position;

    OtherEvaluationsDeleteListener(final OtherEvaluationsFragment fragment, final int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.adapter.deleteEvaluation(position);
    }
}
