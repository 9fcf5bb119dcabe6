/*
 * Shows honor segments in a RecyclerView, one row per segment, with a start month, formatted
 * content text and an optional image gallery. setHonors supplies the list that getItemCount and
 * onBindViewHolder read. setActivity supplies the activity that each newly created holder passes
 * to its gallery. Rows are inflated from the honor item layout and filled by ViewHolder.bind.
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
import com.cynefen.mv_.model.dto.career.Honors;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.widget.career.ImageAttachmentGallery;

import java.util.ArrayList;
import java.util.List;

public class CareerHonorsAdapter extends RecyclerView.Adapter<CareerHonorsAdapter.ViewHolder> {

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_time)
        TextView mTime;

        @BindView(R.id.iag_attachment)
        ImageAttachmentGallery mIagGallery;

        @BindView(R.id.ed_honor_content)
        TextView mHonorContent;
        /**
         * Adapter position this holder was last bound to, updated on every bind.
         */
        public int segmentIndex;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Reads the adapter's activity only once, when the holder is built, so setActivity has
            // to run before the list creates its first rows; until then the field is null.
            mIagGallery.setActivity(activity);
        }

        public void bind(Honors.Segment segment, int position) {
            // Passes an empty string as the default, where the works adapter passes null.
            mTime.setText(CareerDates.formatMonthOrDefault(segment.getStartDate(), ""));
            ContentConverter.setContent(mHonorContent, segment.getContent());
            // Visibility is set in both branches because holders are reused: a segment without
            // images must hide a gallery that an earlier segment made visible.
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
     * Starts empty, so the list shows zero rows until setHonors is called.
     */
    private List<Honors.Segment> segments = new ArrayList<>();

    private BaseActivity activity;

    public CareerHonorsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public CareerHonorsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_career_honor, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CareerHonorsAdapter.ViewHolder holder, int position) {
        holder.bind(segments.get(position), position);
    }

    @Override
    public int getItemCount() {
        return segments.size();
    }

    public void setHonors(Honors honors) {
        // Keeps the list returned by getSegments; later item counts and binds read from it.
        this.segments = honors.getSegments();
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }
}
