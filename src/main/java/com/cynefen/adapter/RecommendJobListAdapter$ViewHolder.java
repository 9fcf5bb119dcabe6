/*
 * Holder for one recommended-job row; getView reads all four views, so each must refer to a view
 * once ButterKnife.bind returns.
 */
package com.cynefen.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

class RecommendJobListAdapter$ViewHolder {

        TextView titleView;
        TextView cityView;
        TextView companyView;
        TextView salaryView;

        public RecommendJobListAdapter$ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
