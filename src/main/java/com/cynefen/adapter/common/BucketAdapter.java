/*
 * Lists the device's image buckets from MediaStore, each with a photo count, led by an "all
 * photos" entry counting every image. loadBuckets queries external images once, counts rows per
 * bucket id and rebuilds the list; the constructor calls it, so the adapter is filled on creation.
 * getView reuses rows through a ViewHolder kept in the view tag and shows each pair's name and
 * count.
 */
package com.cynefen.adapter.common;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cynefen.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class BucketAdapter extends BaseAdapter {

    /**
     * Column order matters: loadBuckets reads index 0 as the bucket name and index 1 as the bucket
     * id.
     */
    private static final String[] projection = new String[] {
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.BUCKET_ID };

    private Context context;

    private LayoutInflater inflater;

    private List<Pair<String, Long>> buckets;

    public BucketAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        loadBuckets();
    }

    @Override
    public int getCount() {
        // The null check covers calls made before loadBuckets has assigned the list.
        return buckets == null ? 0 : buckets.size();
    }

    @Override
    public Object getItem(int position) {
        return buckets.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not distinguish buckets.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means a fresh row must be inflated and its holder attached; otherwise
        // the tagged holder is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.upgrade_list_item_bucket, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.nameView.setText(buckets.get(position).first);
        Long count = buckets.get(position).second;
        if (count != null) {
            viewHolder.countView.setText(count.toString());
        }
        return convertView;
    }

    public void loadBuckets() {
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, null);
        // Rebuilt from scratch on each call, so calling again replaces the entries rather than
        // appending.
        buckets = new ArrayList<>();
        // The first entry counts every row the query returned.
        buckets.add(new Pair(context.getString(R.string.upgrade_all_photos), (long) cursor.getCount()));

        if(cursor.moveToFirst()) {
            // TreeMap keeps bucket ids in ascending order, which fixes the display order after the
            // first entry; this local shadows the field, hence this.buckets below.
            Map<Long, Long> buckets = new TreeMap<>();
            Map<Long, String> bucketNames = new HashMap<>();

            while (!cursor.isAfterLast()) {
                Long bucketId = cursor.getLong(1);
                // The name is overwritten per row, so the last one seen for an id is kept.
                bucketNames.put(bucketId, cursor.getString(0));

                // Example: rows with ids 7, 3, 7 give {3=1, 7=2}.
                if (!buckets.containsKey(bucketId)) {
                    buckets.put(bucketId, 1L);
                } else {
                    buckets.put(bucketId, buckets.get(bucketId) + 1L);
                }
                cursor.moveToNext();
            }
            for (Map.Entry<Long, Long> bucket : buckets.entrySet()) {
                long bucketId = bucket.getKey();
                // Continuing the example, the list becomes all photos (3), then (name of 3, 1),
                // then (name of 7, 2).
                this.buckets.add(new Pair(bucketNames.get(bucketId), bucket.getValue()));
            }
        }
        cursor.close();
        // Attached views redraw after the list is replaced.
        this.notifyDataSetChanged();
    }

    public Pair<String, Long> getBucket(int position) {
        return buckets.get(position);
    }

    static class ViewHolder {
        TextView nameView;
        TextView countView;

        public ViewHolder(View convertView) {
            nameView = (TextView) convertView.findViewById(R.id.name_view);
            countView = (TextView) convertView.findViewById(R.id.count_view);
        }
    }
}
