/*
 * Fills one works row with a date, a title, an optional subtitle, HTML content, and an image
 * gallery that appears only when the segment has images.
 */
package com.cynefen.adapter.career;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.mv_.model.dto.career.Works$Segment;
import com.cynefen.ui.widget.career.ImageAttachmentGallery;
import com.cynefen.career.CareerDateFormatter;
import com.cynefen.career.HtmlUtils;

public class CareerWorksAdapter$ViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.tv_work_name)
    TextView mWorkName;
    @Bind(R.id.tv_show_subtitle_name)
    TextView mSubTitleName;
    @Bind(R.id.ed_show_work_content)
    TextView mContent;
    @Bind(R.id.iag_attachment)
    ImageAttachmentGallery mIagGallery;
    @Bind(R.id.tv_time)
    TextView mTime;
    public int position;
    final CareerWorksAdapter adapter;

    public CareerWorksAdapter$ViewHolder(CareerWorksAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        ButterKnife.bind(this, itemView);
        mIagGallery.setActivity(adapter.activity);
    }

    public void bind(Works$Segment segment, int position) {
        // Passes null, not an empty string, as the default for the formatted start date.
        mTime.setText(CareerDateFormatter.formatDateOrDefault(segment.getStartDate(), null));
        mWorkName.setText(segment.getTitle());
        // getSubtitle() must be non-null, since equals is called on it; an empty subtitle hides
        // its view with GONE.
        if (segment.getSubtitle().equals("")) {
            mSubTitleName.setVisibility(View.GONE);
        } else {
            // VISIBLE is set again because a recycled holder may still carry GONE from an earlier
            // row that had no subtitle.
            mSubTitleName.setVisibility(View.VISIBLE);
            mSubTitleName.setText(segment.getSubtitle());
        }
        HtmlUtils.setContent(mContent, segment.getContent());
        if (segment.getImages().size() > 0) {
            mIagGallery.setVisibility(View.VISIBLE);
            mIagGallery.replaceImages(segment.getImages());
        } else {
            mIagGallery.setVisibility(View.GONE);
        }
        // Stored on each bind, since a recycled holder is rebound to new positions.
        this.position = position;
    }
}
