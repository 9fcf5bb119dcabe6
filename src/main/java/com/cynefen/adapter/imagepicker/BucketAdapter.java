/*
 * Builds the album list for a spinner from the device's MediaStore images. The first entry is an
 * "all images" row carrying the total image count, followed by one entry per bucket id with its
 * name and image count. The constructor loads the list at once, and loadBuckets can be called
 * again to rebuild it and notify the view. getView inflates or reuses a row and fills it through
 * BucketViewHolder, and callers read the chosen album by position through getBucket or getItem.
 */
package com.cynefen.adapter.imagepicker;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.provider.MediaStore;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cynefen.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class BucketAdapter extends BaseAdapter {
    /**
     * Index 0 is the all-images entry; the field stays null if the query returns no cursor, in
     * which case getCount reports 0.
     */
    private List<Pair<String, Long>> buckets;
    private LayoutInflater inflater;
    /**
     * Column order matters: loadBuckets reads index 0 as the bucket name and index 1 as the bucket
     * id.
     */
    private static final String[] projection = {MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.BUCKET_ID};
    private Context context;

    public BucketAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        loadBuckets();
    }

    @Override
    public int getCount() {
        return buckets == null ? 0 : buckets.size();
    }

    @Override
    public Object getItem(int i) {
        return buckets.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BucketViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_spinner_gallery_bucket, parent, false);
            holder = new BucketViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BucketViewHolder) convertView.getTag();
        }
        holder.bucketName.setText(buckets.get(position).first);
        Long bucketCount = buckets.get(position).second;
        if (bucketCount != null) {
            holder.bucketCount.setText(String.valueOf(bucketCount));
        }
        return convertView;

    }

    public void loadBuckets() {
        Cursor cursor = null;
        try {
            // Queries the whole external images table with no filter or sort, giving one row per
            // image.
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
            if (cursor == null) return;
            buckets = new ArrayList<>();
            // The total is the cursor's row count, so it counts every image whatever its bucket.
            buckets.add(new Pair<>(context.getString(R.string.text_all_images), Long.valueOf(cursor.getCount())));
            if (cursor.moveToFirst()) {
                // The TreeMap keeps buckets in ascending id order, so the spinner follows id order
                // rather than name or size; in the name map the last name read for an id wins.
                Map<Long, Long> bucketCountList = new TreeMap<>();
                Map<Long, String> bucketNameList = new HashMap<>();
                while (!cursor.isAfterLast()) {
                    Long bucketId = cursor.getLong(1);
                    String bucketName = cursor.getString(0);
                    bucketNameList.put(bucketId, bucketName);
                    // Example: rows with bucket ids 5, 3, 5 give counts {3:1, 5:2} and the list
                    // [all:3, name of 3:1, name of 5:2].
                    if (!bucketCountList.containsKey(bucketId)) {
                        bucketCountList.put(bucketId, 1l);
                    } else {
                        Long currCount = bucketCountList.get(bucketId);
                        currCount++;
                        bucketCountList.put(bucketId, currCount);
                    }
                    cursor.moveToNext();
                }

                for (Map.Entry<Long, Long> groupEntry : bucketCountList.entrySet()) {
                    long bucketId = groupEntry.getKey();
                    buckets.add(new Pair<>(bucketNameList.get(bucketId), groupEntry.getValue()));
                }
            }
        } catch (SQLiteException e) {
            // A query error returns before notifyDataSetChanged; the finally block still closes
            // the cursor.
            return;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Also reached when the cursor had no rows, leaving only the all-images entry with count
        // 0.
        notifyDataSetChanged();
    }

    public Pair<String, Long> getBucket(int position) {
        return buckets.get(position);
    }
}
