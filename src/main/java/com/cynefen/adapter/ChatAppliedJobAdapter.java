/*
 * List adapter that shows each job's title in the chat applied-job list. getView inflates a row
 * only when no view is offered for reuse, stores the new holder in the view's tag, and later takes
 * it back from the tag. Each call therefore only rewrites the title text.
 */
package com.cynefen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.dto.Job;

import java.util.List;

public class ChatAppliedJobAdapter extends BaseAdapter {

    private static final String TAG = ChatAppliedJobAdapter.class.getSimpleName();

    private Context context;
    private List<Job> jobs;

    public ChatAppliedJobAdapter(Context context, List<Job> jobs) {
        this.context = context;
        this.jobs = jobs;
    }

    @Override
    public int getCount() {
        return jobs.size();
    }

    @Override
    public Job getItem(int i) {
        return getJob(i);
    }

    public Job getJob(int position) {
        return jobs.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids move when the list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Job job = getItem(position);

        LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ChatAppliedJobAdapter$ViewHolder viewHolder = null;
        // A null convertView means there is no row to recycle, so one is inflated and its holder
        // is stored in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_chat_applied_job, parent, false);
            viewHolder = new ChatAppliedJobAdapter$ViewHolder(this, convertView);
            viewHolder.title = (TextView) convertView.findViewById(R.id.jobTitle);
            convertView.setTag(viewHolder);
        } else {
            // Recycled rows were built by this method, so their tag holds this holder type.
            viewHolder = (ChatAppliedJobAdapter$ViewHolder) convertView.getTag();
        }
        viewHolder.title.setText(job.getTitle());
        return convertView;
    }
}
