/*
 * Positive-button handler for an evaluation delete confirmation. It fixes the list position when
 * the dialog is built and asks the fragment's adapter to delete the evaluation at that position.
 */
package com.cynefen.ui.fragment.connection;

import android.content.DialogInterface;

class EvaluationsDeleteListener implements DialogInterface.OnClickListener {

    final EvaluationsFragment fragment;

    final int position;

    EvaluationsDeleteListener(final EvaluationsFragment fragment, final int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.adapter.deleteEvaluation(position);
    }
}
