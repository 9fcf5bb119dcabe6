/*
 * Holds the views of one applied-job row and fills them from an AppliedJob. The constructor looks
 * up the views and creates one focus-click handler and one item-click handler per holder. bind
 * writes the job's title, city, company, focus tint and relative applied date, then passes the
 * position to both handlers so that taps report the item currently shown. Taps on the row reach
 * the item handler through RowClickListener.
 */
package com.cynefen.adapter;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.dto.AppliedJob;
import com.cynefen.format.CommentUtilsKt;

public class AppliedJobListAdapter$ViewHolder extends RecyclerView.ViewHolder
{

    final AppliedJobListAdapter adapter;
    TextView appliedDate;
    TextView companyName;
    ImageButton focusButton;
    AppliedJobListAdapter$OnFocusClick focusClickListener;
    AppliedJobListAdapter$OnItemClick itemClickListener;
    TextView jobCity;
    TextView jobTitle;

    public void bind(AppliedJob job, int position)
    {
        jobTitle.setText(job.getJob().getTitle());
        // The city is wrapped in brackets, so a city of Beijing shows as [Beijing].
        jobCity.setText("[" + job.getJob().getCity() + "]");
        companyName.setText(job.getJob().getCompanyName());
        Resources res = CyneFenApplication.getInstance().getResources();
        // Pink marks a followed job and light grey one that isn't; both branches set a tint, so a
        // recycled row never keeps the previous item's colour.
        if(job.isFocus())
            focusButton.setColorFilter(res.getColor(R.color.md_pink_500));
        else
            focusButton.setColorFilter(res.getColor(R.color.text_light_grey));
        appliedDate.setText(CommentUtilsKt.formatRelativeTime(job.getAppliedDate()));
        // Both handlers are reset on every bind because holders are reused for different
        // positions.
        focusClickListener.setPosition(position);
        itemClickListener.setPosition(position);
    }

    public AppliedJobListAdapter$ViewHolder(AppliedJobListAdapter appliedjoblistadapter, View itemView)
    {
        super(itemView);
        adapter = appliedjoblistadapter;
        jobTitle = (TextView)itemView.findViewById(R.id.job_title_tv);
        jobCity = (TextView)itemView.findViewById(R.id.city_tv);
        companyName = (TextView)itemView.findViewById(R.id.company_tv);
        focusButton = (ImageButton)itemView.findViewById(R.id.focus_button);
        focusClickListener = new AppliedJobListAdapter$OnFocusClick(appliedjoblistadapter);
        focusButton.setOnClickListener(focusClickListener);
        appliedDate = (TextView)itemView.findViewById(R.id.applied_date);
        // This handler isn't attached to a view directly; RowClickListener calls it on row taps.
        itemClickListener = new AppliedJobListAdapter$OnItemClick(appliedjoblistadapter);
        itemView.setOnClickListener(new RowClickListener(this, appliedjoblistadapter));
    }

    /**
     * Forwards row clicks to the holder's itemClickListener, which carries the position set in
     * bind.
     */
    static class RowClickListener implements View.OnClickListener {
        final AppliedJobListAdapter$ViewHolder holder;
        final AppliedJobListAdapter adapter;

        RowClickListener(AppliedJobListAdapter$ViewHolder viewholder, AppliedJobListAdapter appliedjoblistadapter) {
            holder = viewholder;
            adapter = appliedjoblistadapter;
        }

        @Override
        public void onClick(View v) {
            holder.itemClickListener.onClick(v);
        }
    }
}
