/*
 * Per-row cache of the three text views that CompanyJobAdapter fills, kept as the row view's tag.
 */
package com.cynefen.adapter.job;

import android.widget.TextView;

class CompanyJobViewHolder {

    final CompanyJobAdapter adapter;

    TextView titleTv;

    TextView cityTv;

    TextView salaryTv;


    CompanyJobViewHolder(CompanyJobAdapter adapter) {
        this.adapter = adapter;
    }

}
