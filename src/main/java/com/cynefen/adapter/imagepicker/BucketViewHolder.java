/*
 * Caches the two text views of one album row so BucketAdapter.getView looks them up once per
 * inflated view.
 */
package com.cynefen.adapter.imagepicker;

import android.view.View;
import android.widget.TextView;

import com.cynefen.R;

class BucketViewHolder {
    TextView bucketName;
    TextView bucketCount;

    public BucketViewHolder(View itemView) {
        bucketName = (TextView) itemView.findViewById(R.id.tv_bucket_name);
        bucketCount = (TextView) itemView.findViewById(R.id.tv_bucket_count);
    }


}
