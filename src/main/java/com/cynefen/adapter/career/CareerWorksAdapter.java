/*
 * Lists work segments in a RecyclerView, one row per segment. Each row shows the start month,
 * title, an optional subtitle, formatted content and an optional image gallery. setWorks supplies
 * the list read by getItemCount and onBindViewHolder. setActivity supplies the activity that each
 * new holder passes to its gallery.
 */
package com.cynefen.adapter.career;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.career.CareerDates;
import com.cynefen.career.ContentConverter;
import com.cynefen.mv_.model.dto.career.Works;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.widget.career.ImageAttachmentGallery;

import java.util.ArrayList;
import java.util.List;

public class CareerWorksAdapter extends RecyclerView.Adapter<CareerWorksAdapter.ViewHolder> {

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_show_subtitle_name)
        TextView mSubTitleName;

        @BindView(R.id.tv_time)
        TextView mTime;

        @BindView(R.id.ed_show_work_content)
        TextView mContent;

        @BindView(R.id.tv_work_name)
        TextView mWorkName;

        @BindView(R.id.iag_attachment)
        ImageAttachmentGallery mIagGallery;

        /**
         * Adapter position from this holder's latest bind.
         */
        public int segmentIndex;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The activity is read only at construction, so it must be set on the adapter before
            // rows are created or the gallery receives null.
            mIagGallery.setActivity(activity);
        }

        public void bind(Works.Segment segment, int position) {
            // Passes null as the default, unlike the honors adapter, which passes an empty string.
            mTime.setText(CareerDates.formatMonthOrDefault(segment.getStartDate(), null));
            mWorkName.setText(segment.getTitle());
            // An empty subtitle hides the view. Any other value sets VISIBLE again before setting
            // the text, because a reused holder may have been hidden by an earlier segment with an
            // empty subtitle.
            if (segment.getSubtitle().equals("")) {
                mSubTitleName.setVisibility(View.GONE);
            } else {
                mSubTitleName.setVisibility(View.VISIBLE);
                mSubTitleName.setText(segment.getSubtitle());
            }
            ContentConverter.setContent(mContent, segment.getContent());
            // Both branches set visibility so a recycled row never keeps a previous segment's
            // gallery state.
            if (segment.getImages().size() > 0) {
                mIagGallery.setVisibility(View.VISIBLE);
                mIagGallery.setImages(segment.getImages());
            }else{
                mIagGallery.setVisibility(View.GONE);
            }
            this.segmentIndex = position;
        }
    }

    private Context context;

    /**
     * Empty until setWorks is called, so the item count starts at zero.
     */
    private List<Works.Segment> segments = new ArrayList<>();

    private BaseActivity activity;

    public CareerWorksAdapter(Context context) {
        this.context = context;
    }

    @Override
    public CareerWorksAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_career_work, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CareerWorksAdapter.ViewHolder holder, int position) {
        holder.bind(segments.get(position), position);
    }

    @Override
    public int getItemCount() {
        return segments.size();
    }

    public void setWorks(Works works) {
        // Keeps the list returned by getSegments; later counts and binds read from it.
        this.segments = works.getSegments();
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }
}
