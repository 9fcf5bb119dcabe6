/*
 * Lists skill segments in a RecyclerView, one row per segment. Each row shows a name line built
 * from the certificate text or the complement, followed by the level, and an optional image
 * gallery. setSkills supplies the list read by getItemCount and onBindViewHolder. setActivity
 * supplies the activity that each new holder passes to its gallery.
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
import com.cynefen.mv_.model.dto.career.Skills;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.widget.career.ImageAttachmentGallery;

import java.util.ArrayList;
import java.util.List;

public class CareerSkillsAdapter extends RecyclerView.Adapter<CareerSkillsAdapter.ViewHolder> {
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_skill_name)
        TextView mSkillName;

        @BindView(R.id.iag_attachment)
        ImageAttachmentGallery mIagGallery;

        /**
         * Adapter position from this holder's most recent bind.
         */
        public int segmentIndex;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Reads the adapter's activity once at construction, so setActivity must be called
            // before rows are created; otherwise the gallery gets null.
            mIagGallery.setActivity(activity);
        }

        public void bind(Skills.Segment segment, int position) {
            StringBuilder builder = new StringBuilder();
            // A category with a certificate takes priority: the line is the certificate text, a
            // space, then the level. Only without one is a non-empty complement used the same way.
            // With neither, the builder stays empty and the name view is cleared, so a reused
            // holder shows no stale name.
            if (segment.getCategory() != null && segment.getCategory().getCertificate() != null) {
                builder.append(segment.getCategory().getCertificate().getText());
                builder.append(" ").append(segment.getLevel());
            } else if (!TextUtils.isEmpty(segment.getComplement())) {
                builder.append(segment.getComplement()).append(" ").append(segment.getLevel());
            }
            mSkillName.setText(builder.toString());
            // Visibility is set on both paths because the holder may have shown or hidden the
            // gallery for an earlier segment.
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
     * Starts empty so the list has no rows until setSkills is called.
     */
    private List<Skills.Segment> segments = new ArrayList<>();

    private BaseActivity activity;

    public CareerSkillsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public CareerSkillsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_career_skill, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CareerSkillsAdapter.ViewHolder holder, int position) {
        holder.bind(segments.get(position), position);
    }

    @Override
    public int getItemCount() {
        return segments.size();
    }

    public void setSkills(Skills skills) {
        // Keeps the list returned by getSegments for later counts and binds.
        this.segments = skills.getSegments();
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }
}
