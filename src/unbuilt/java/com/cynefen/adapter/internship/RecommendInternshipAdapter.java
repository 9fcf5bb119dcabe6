/*
 * Adapter for recommended internships that reuses the search list's unviewed-row layout. Each
 * holder binds title, bracketed city, company and daily pay, and records its position. A click
 * goes through RecommendItemClickListener to openInternship, which starts the internship screen
 * with the id. internships stays null until setInternships is called, so getItemCount depends on
 * that call.
 */
package com.cynefen.adapter.internship;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.mv_.model.dto.internship.Internship;
import com.cynefen.mv_.view.job.JobClickCallback;
import com.cynefen.ui.activity.internship.InternshipActivity;

import java.util.List;

public class RecommendInternshipAdapter extends RecyclerView.Adapter<RecommendInternshipAdapter.ViewHolder> implements JobClickCallback {

    List<Internship> internships;

    private Context context;

    public RecommendInternshipAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_search_list_job, parent, false);
        ViewHolder viewHolder = new ViewHolder(convertView);
        return viewHolder;
    }

    @Override
    public void openInternship(String internshipId) {
        Intent intent = new Intent(context, InternshipActivity.class);
        Bundle args = new Bundle();
        args.putString("com.cynefen.ui.activity.internship.InternshipActivity.EXTRA_INTERNSHIP_ID", internshipId);
        intent.putExtras(args);
        // Starts the activity with the Context passed to the constructor.
        context.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(internships.get(position), position);
    }

    @Override
    public int getItemCount() {
        return internships.size();
    }

    public void setInternships(List<Internship> internships) {
        this.internships = internships;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.tv_job_title)
        TextView jobTitleTv;

        @Bind(R.id.tv_city)
        TextView cityTv;

        @Bind(R.id.tv_company_name)
        TextView companyNameTv;

        @Bind(R.id.tv_salary)
        TextView salaryTv;

        int position;

        final RecommendInternshipAdapter adapter;

        public ViewHolder(View itemView) {
            super(itemView);
            // Kept so RecommendItemClickListener can reach the list and openInternship.
            adapter = RecommendInternshipAdapter.this;
            ButterKnife.bind(this, itemView);
            // One listener per holder; it reads position at click time, so rebinding updates its
            // target.
            itemView.setOnClickListener(new RecommendItemClickListener(this, adapter));
        }

        public void bind(Internship internship, int position) {
            jobTitleTv.setText(internship.getTitle());
            cityTv.setText("[" + internship.getCity() + "]");
            companyNameTv.setText(internship.getCompany().getName());
            // Day pay is built by formatting salary into an app string resource.
            salaryTv.setText(CynefenApplication.getInstance().getString(R.string.text_internship_day_pay, internship.getSalary()));
            this.position = position;
        }

    }
}
