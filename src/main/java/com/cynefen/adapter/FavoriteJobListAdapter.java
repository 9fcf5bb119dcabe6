/*
 * Displays a list of favorite jobs, one row per entry. Each row shows the title, the city in
 * brackets, the company and the salary, plus a tinted favorite button and an applied marker. Taps
 * on the row and on the favorite button are reported to listeners set through the setters, as the
 * row's adapter position. Each ViewHolder creates its two click handlers once, and bind refreshes
 * the position they store, so a click reports the position the row was last bound at.
 */
package com.cynefen.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.dto.FavoriteJob;

import java.util.List;

public class FavoriteJobListAdapter extends RecyclerView.Adapter<FavoriteJobListAdapter.ViewHolder> {

    /**
     * Held by reference, so any change the caller makes to this list is seen here; positions
     * handed to listeners index into it.
     */
    List<FavoriteJob> jobs;

    OnFavoriteClickListener onFavoriteClickListener;

    OnItemClickListener onItemClickListener;

    public FavoriteJobListAdapter(List<FavoriteJob> jobs) {
        this.jobs = jobs;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater
                .from(parent.getContext()).inflate(R.layout.item_favorite_job, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Besides filling the views, bind stores this position in the holder's click handlers.
        holder.bind(jobs.get(position), position);
    }

    @Override
    public int getItemCount() {
        return jobs.size();
    }

    /**
     * Only swaps the backing reference; getItemCount, binding and the favorite click all read the
     * new list from then on.
     */
    public void setJobs(List<FavoriteJob> jobs) {
        this.jobs = jobs;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        TextView cityView;

        TextView companyView;

        TextView salaryView;

        ImageButton favoriteButton;

        TextView appliedView;

        OnFavoriteClick favoriteClick;

        OnItemClick itemClick;

        public ViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.item_job_title);

            cityView = (TextView) itemView.findViewById(R.id.item_job_city);

            companyView = (TextView) itemView.findViewById(R.id.item_job_company);

            salaryView = (TextView) itemView.findViewById(R.id.item_job_salary_content);

            favoriteButton = (ImageButton) itemView.findViewById(R.id.item_job_favorite);

            // One handler per holder, reused every time the holder is recycled; bind resets its
            // position.
            favoriteClick = new OnFavoriteClick();

            favoriteButton.setOnClickListener(favoriteClick);

            appliedView = (TextView) itemView.findViewById(R.id.item_job_applied);

            itemClick = new OnItemClick();

            // The row click is routed through this anonymous listener to itemClick, whose position
            // bind keeps current.
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    itemClick.onClick(v);
                }
            });

        }

        public void bind(FavoriteJob job, int position) {
            titleView.setText(job.getJob().getTitle());

            // The city is wrapped in square brackets, so "X" shows as "[X]".
            cityView.setText("["+job.getJob().getCity()+"]");

            companyView.setText(job.getJob().getCompanyName());

            salaryView.setText(job.getJob().getSalary());

            // The button is tinted orange when favorited and grey otherwise. Both branches set the
            // tint so a recycled holder does not keep the previous row's colour.
            if (job.isFavorite()) {
                favoriteButton.setColorFilter(CyneFenApplication.getInstance().getResources().getColor(R.color.orange));

            } else {
                favoriteButton.setColorFilter(CyneFenApplication.getInstance().getResources().getColor(R.color.black_ccc));
            }

            // GONE, not INVISIBLE, so a hidden marker takes no space. Both branches are needed
            // because holders are reused.
            if (job.getJob().getApplied()) {
                appliedView.setVisibility(View.VISIBLE);
            } else {
                appliedView.setVisibility(View.GONE);
            }

            favoriteClick.setPosition(position);
            itemClick.setPosition(position);
        }

    }

    private class OnFavoriteClick implements View.OnClickListener {

        int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Reads the job at the stored position from the current list. The click is dropped
            // when no listener is set, or while isDoingFavoriting is true for that job, so
            // repeated taps during a pending toggle are not forwarded.
            FavoriteJob favoriteJob = jobs.get(position);
            if (onFavoriteClickListener != null && !favoriteJob.isDoingFavoriting()) {
                onFavoriteClickListener.onFavoriteClick(position);
            }

        }
    }

    private class OnItemClick implements View.OnClickListener {

        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // With no listener set, the tap is ignored.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        }
    }

    public void setOnFavoriteClickListener(OnFavoriteClickListener onFavoriteClickListener) {
        this.onFavoriteClickListener = onFavoriteClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the adapter position of the row whose favorite button was tapped.
     */
    public interface OnFavoriteClickListener {
        public void onFavoriteClick(int position);
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }


}
