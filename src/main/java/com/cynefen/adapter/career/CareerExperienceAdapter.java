/*
 * Shows work-experience segments in a RecyclerView, one item_career_experience row per segment,
 * with dates, a title line, duty text and an image gallery. setExperiences installs the list that
 * counting and binding read. Each ViewHolder refreshes every view from its segment on bind. The
 * BaseActivity from setActivity reaches each gallery only when its holder is constructed.
 */
package com.cynefen.adapter.career;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.career.ContentConverter;
import com.cynefen.career.CareerDates;
import com.cynefen.mv_.model.dto.career.Experiences;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.widget.career.ImageAttachmentGallery;

import java.util.ArrayList;
import java.util.List;

public class CareerExperienceAdapter extends RecyclerView.Adapter {

    /**
     * Read only in the ViewHolder constructor.
     */
    private BaseActivity activity;

    private List<Experiences.Segment> segments = new ArrayList<>();

    private Context context;

    public CareerExperienceAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = (LayoutInflater) parent.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View v = inflater.inflate(R.layout.item_career_experience, parent, false);
        final ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    public void bindViewHolder(final ViewHolder holder, final int position) {
        final Experiences.Segment segment = segments.get(position);
        holder.bind(segment, position);
    }

    /**
     * Keeps the segment list from experiences by reference; experiences must not be null.
     */
    public void setExperiences(Experiences experiences) {
        segments = experiences.getSegments();
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return segments.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public int position;

        @BindView(R.id.tv_show_company_name)
        TextView mCompanyName;
        @BindView(R.id.iag_attachment)
        ImageAttachmentGallery mIagGallery;
        @BindView(R.id.tv_show_job_duty)
        TextView mJobDuty;
        @BindView(R.id.tv_start_time)
        TextView mStartTime;
        @BindView(R.id.tv_end_time)
        TextView mEndTime;
        @BindView(R.id.tv_time_title)
        TextView mTimeTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Captures the adapter's activity as it is at this moment, so setActivity must run
            // before rows are created; holders that already exist keep the earlier value.
            mIagGallery.setActivity(activity);
        }

        /**
         * Both date views are reset to visible before the null checks, because a recycled holder
         * may still have them hidden from an earlier segment.
         */
        public void bind(Experiences.Segment segment, int position) {
            // The start date falls back to empty text, and the end date falls back to the "now"
            // string.
            mStartTime.setText(CareerDates.formatMonthOrDefault(segment.getStartDate(), ""));
            mTimeTitle.setVisibility(View.VISIBLE);
            mEndTime.setVisibility(View.VISIBLE);
            if (segment.getEndDate() == null) {
                mTimeTitle.setVisibility(View.GONE);
            }
            if (segment.getStartDate() == null) {
                mEndTime.setVisibility(View.GONE);
            }
            mEndTime.setText(CareerDates.formatMonthOrDefault(segment.getEndDate(), context.getString(R.string.text_now)));

            mCompanyName.setText(segment.getTitle() + " " + segment.getSubtitle());

            // Visibility is decided from the converted text, but display receives the raw content
            // and renders it into the view itself; empty converted text hides the duty row.
            if (TextUtils.isEmpty(ContentConverter.convert(segment.getContent()))) {
                mJobDuty.setVisibility(View.GONE);
            } else {
                mJobDuty.setVisibility(View.VISIBLE);
                ContentConverter.display(mJobDuty, segment.getContent());
            }

            // getImages must not be null. The gallery is filled and shown only when there is at
            // least one image; otherwise it is hidden and setImages is not called.
            if (segment.getImages().size() > 0) {
                mIagGallery.setVisibility(View.VISIBLE);
                mIagGallery.setImages(segment.getImages());
            } else {
                mIagGallery.setVisibility(View.GONE);
            }

            this.position = position;
        }
    }

}
