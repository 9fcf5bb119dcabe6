/*
 * Shows education segments in a RecyclerView, one item_career_education row per segment.
 * setEducations installs the segment list, and getItemCount and binding read that list directly.
 * Each ViewHolder fills its views from one segment and hides the tutor, course and GPA rows when
 * that data is absent. The constructor's Context supplies the localized "now" label used for the
 * end date.
 */
package com.cynefen.adapter.career;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.career.CareerDates;
import com.cynefen.mv_.model.dto.career.Educations;

import java.util.ArrayList;
import java.util.List;

public class CareerEducationsAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty, so the adapter reports zero items until setEducations is called.
     */
    private List<Educations.Segment> segments = new ArrayList<>();

    private Context context;

    public CareerEducationsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Inflates with attachToRoot false because RecyclerView adds the row to the parent itself;
     * parent still supplies the layout params.
     */
    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = (LayoutInflater) parent.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View v = inflater.inflate(R.layout.item_career_education, parent, false);
        final ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    public void bindViewHolder(final ViewHolder holder, final int position) {
        final Educations.Segment segment = segments.get(position);
        holder.bind(segment, position);
    }

    /**
     * Keeps the list from educations by reference in place of the default empty list; educations
     * must not be null.
     */
    public void setEducations(Educations educations) {
        segments = educations.getSegments();
    }

    @Override
    public int getItemCount() {
        return segments.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public int position;

        @BindView(R.id.tv_show_course_name)
        TextView mCourseName;
        @BindView(R.id.tv_show_GPA_name)
        TextView mGPAName;
        @BindView(R.id.tv_show_school_name)
        TextView mSchoolName;
        @BindView(R.id.tv_start_time)
        TextView mStartTime;
        @BindView(R.id.tv_end_time)
        TextView mEndTime;
        @BindView(R.id.tv_show_tutor_name)
        TextView mTutorName;
        @BindView(R.id.tv_time_title)
        TextView mTimeTitle;
        @BindView(R.id.ll_show_tutor)
        LinearLayout mTutorLinLayout;
        @BindView(R.id.ll_show_course)
        LinearLayout mCourseLinLayout;
        @BindView(R.id.ll_show_GPA)
        LinearLayout mGPALinLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Every view's text or visibility is set on each call, because recycled holders still
         * carry the previous segment's state.
         */
        public void bind(Educations.Segment segment, int position) {
            mStartTime.setText(CareerDates.formatMonthOrDefault(segment.getStartDate(), ""));
            if (segment.getEndDate() == null) {
                mTimeTitle.setVisibility(View.GONE);
            } else {
                mTimeTitle.setVisibility(View.VISIBLE);
            }
            if (segment.getStartDate() == null) {
                mEndTime.setVisibility(View.GONE);
            } else {
                mEndTime.setVisibility(View.VISIBLE);
            }
            // The end date gets the "now" string as its default, while the start date gets an
            // empty default.
            mEndTime.setText(CareerDates.formatMonthOrDefault(segment.getEndDate(), context.getString(R.string.text_now)));

            // Joins university, college, major and degree with single spaces. A null university or
            // college name is skipped together with its space, but an empty major still adds its
            // space. For example, university "X", no college, empty major and degree "Y" give "X
            // Y", with two spaces. getUniversity and getCollege themselves must be non-null.
            StringBuilder sb = new StringBuilder();
            if (segment.getUniversity().getName() != null)
                sb.append(segment.getUniversity().getName()).append(" ");
            if (segment.getCollege().getName() != null)
                sb.append(segment.getCollege().getName()).append(" ");
            sb.append(TextUtils.isEmpty(segment.getMajor()) ? "" : segment.getMajor()).append(" ")
                    .append(TextUtils.isEmpty(segment.getDegree()) ? "" : segment.getDegree());

            mSchoolName.setText(sb.toString());

            if (TextUtils.isEmpty(segment.getTutor())) {
                mTutorLinLayout.setVisibility(View.GONE);
            } else {
                mTutorLinLayout.setVisibility(View.VISIBLE);
                mTutorName.setText(segment.getTutor());
            }

            // getCourse must not be null. An empty list hides the course row; otherwise the names
            // are joined by commas, so [Math, Physics] shows "Math,Physics".
            if (segment.getCourse().size() < 1) {
                mCourseLinLayout.setVisibility(View.GONE);
            } else {
                mCourseLinLayout.setVisibility(View.VISIBLE);
                mCourseName.setText(TextUtils.join(",", segment.getCourse()));
            }

            // The GPA row shows only when the average point exists and has both a value and a max;
            // they are rendered as value, slash, max with no spaces.
            if (segment.getAveragePoint() == null || segment.getAveragePoint().getValue() == null
                    || segment.getAveragePoint().getMax() == null) {
                mGPALinLayout.setVisibility(View.GONE);
            } else {
                mGPALinLayout.setVisibility(View.VISIBLE);
                mGPAName.setText(segment.getAveragePoint().getValue() + "/" + segment.getAveragePoint().getMax());
            }
            // Records the adapter position this holder was last bound to.
            this.position = position;
        }
    }
}
