/*
 * Fills one honors row from a segment: the start date is formatted with an empty string as the
 * fallback, the content goes through the HTML helper, and the image gallery is shown only when the
 * segment has images.
 */
package com.cynefen.adapter.career;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.mv_.model.dto.career.Honors$Segment;
import com.cynefen.ui.widget.career.ImageAttachmentGallery;
import com.cynefen.career.CareerDateFormatter;
import com.cynefen.career.HtmlUtils;

public class CareerHonorsAdapter$ViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.ed_honor_content)
    TextView mHonorContent;
    @Bind(R.id.iag_attachment)
    ImageAttachmentGallery mIagGallery;
    @Bind(R.id.tv_time)
    TextView mTime;
    public int position;
    final CareerHonorsAdapter adapter;

    public CareerHonorsAdapter$ViewHolder(CareerHonorsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        ButterKnife.bind(this, itemView);
        // Runs after ButterKnife.bind, because mIagGallery is null until binding fills it from
        // itemView.
        mIagGallery.setActivity(adapter.activity);
    }

    public void bind(Honors$Segment segment, int position) {
        mTime.setText(CareerDateFormatter.formatDateOrDefault(segment.getStartDate(), ""));
        HtmlUtils.setContent(mHonorContent, segment.getContent());
        // getImages() must not be null here; an empty list hides the gallery with GONE so it takes
        // no space in the row.
        if (segment.getImages().size() > 0) {
            mIagGallery.setVisibility(View.VISIBLE);
            mIagGallery.replaceImages(segment.getImages());
        } else {
            mIagGallery.setVisibility(View.GONE);
        }
        this.position = position;
    }
}
