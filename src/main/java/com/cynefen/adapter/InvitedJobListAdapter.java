/*
 * Shows a RecyclerView list of job invitations with title, city, company, salary, relative
 * invitation time and an applied marker. onCreateViewHolder and onBindViewHolder delegate to
 * newViewHolder, which inflates lyt_list_invited_job_item, and to bindItem, which fills a holder
 * from the jobs list. Each holder owns an OnItemClick that remembers the position of its last
 * bind. On a tap it forwards that position to whatever OnItemClickListener the adapter holds at
 * that moment.
 */
package com.cynefen.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.dto.InvitedJob;
import com.cynefen.format.CommentUtilsKt;

import java.util.List;

public class InvitedJobListAdapter extends RecyclerView.Adapter<InvitedJobListAdapter.ViewHolder> {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return newViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        bindItem(viewHolder, i);
    }

    /**
     * Static nested class, so it reaches the adapter only through the reference passed in; the
     * row's views are looked up once here and reused across binds.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{

        final InvitedJobListAdapter adapter;
        TextView titleView;
        TextView cityView;
        TextView companyView;
        TextView salaryView;
        TextView dateView;
        TextView appliedView;
        InvitedJobListAdapter.OnItemClick clickListener;

        public ViewHolder(final InvitedJobListAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            titleView = (TextView)itemView.findViewById(R.id.txtv_title);
            cityView = (TextView)itemView.findViewById(R.id.txtv_city);
            companyView = (TextView)itemView.findViewById(R.id.txtv_company);
            salaryView = (TextView)itemView.findViewById(R.id.txtv_salary);
            dateView = (TextView)itemView.findViewById(R.id.txtv_apply_date);
            appliedView = (TextView)itemView.findViewById(R.id.txtv_apply);
            clickListener = new OnItemClick(adapter);
            // The row view forwards taps to clickListener, so one listener per holder serves every
            // item the holder is later bound to.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClick(v);
                }
            });
        }

        public void bind(InvitedJob invitedJob, int position) {
            titleView.setText(invitedJob.getJob().getTitle());
            // The city is wrapped in square brackets, so "Shanghai" shows as "[Shanghai]".
            cityView.setText("[" + invitedJob.getJob().getCity() + "]");
            companyView.setText(invitedJob.getJob().getCompanyName());
            salaryView.setText(invitedJob.getJob().getSalary());
            dateView.setText(CommentUtilsKt.formatRelativeTime(invitedJob.getInvitationDate()));

            // Both branches are needed because holders are recycled: a marker left VISIBLE by an
            // applied job would otherwise stay on the next, unapplied one.
            if (invitedJob.getJob().getApplied()) {
                appliedView.setVisibility(View.VISIBLE);
            } else {
                appliedView.setVisibility(View.GONE);
            }
            // Keeps the click position in step with the item now shown; without it, a recycled row
            // would report the position it was first bound to.
            clickListener.setPosition(position);
        }

    }

    private List<InvitedJob> jobs;

    public InvitedJobListAdapter(List<InvitedJob> jobs) {
        this.jobs = jobs;
    }

    public InvitedJobListAdapter.ViewHolder newViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lyt_list_invited_job_item, viewGroup, false);
        return new ViewHolder(this, view);
    }

    public void bindItem(ViewHolder holder, int position) {
        holder.bind(jobs.get(position), position);
    }

    @Override
    public int getItemCount() {
        return jobs.size();
    }

    InvitedJobListAdapter.OnItemClickListener listener;

    public void setOnItemClickListener(InvitedJobListAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Reads adapter.listener at click time rather than copying it, so a listener set after the
     * holders were created still gets clicks; when no listener is set, taps are ignored.
     */
    static class OnItemClick implements View.OnClickListener {

        final InvitedJobListAdapter adapter;

        private int position;

        OnItemClick(InvitedJobListAdapter adapter) {
            this.adapter = adapter;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (adapter.listener != null) {
                adapter.listener.onItemClick(position);
            }
        }
    }

    public static interface OnItemClickListener {

        public void onItemClick(int position);

    }

}
