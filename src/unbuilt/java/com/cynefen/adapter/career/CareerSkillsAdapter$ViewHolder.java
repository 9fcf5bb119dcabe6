/*
 * Fills one skills row with a skill name line and an image gallery, passing the adapter's activity
 * to the gallery once the bound views exist.
 */
package com.cynefen.adapter.career;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.mv_.model.dto.career.Skills$Segment;
import com.cynefen.ui.widget.career.ImageAttachmentGallery;

public class CareerSkillsAdapter$ViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.tv_skill_name)
    TextView mSkillName;
    @Bind(R.id.iag_attachment)
    ImageAttachmentGallery mIagGallery;
    public int position;
    final CareerSkillsAdapter adapter;

    public CareerSkillsAdapter$ViewHolder(CareerSkillsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        ButterKnife.bind(this, itemView);
        mIagGallery.setActivity(adapter.activity);
    }

    public void bind(Skills$Segment segment, int position) {
        StringBuilder builder = new StringBuilder();
        // Certificate text takes priority over the free complement text; both null checks are
        // needed because the category and its certificate may each be missing.
        if (segment.getCategory() != null && segment.getCategory().getCertificate() != null) {
            builder.append(segment.getCategory().getCertificate().getText());
            builder.append(" ").append(segment.getLevel());
        } else if (!TextUtils.isEmpty(segment.getComplement())) {
            builder.append(segment.getComplement()).append(" ").append(segment.getLevel());
        }
        mSkillName.setText(builder.toString());
        if (segment.getImages().size() > 0) {
            mIagGallery.setVisibility(View.VISIBLE);
            mIagGallery.replaceImages(segment.getImages());
        } else {
            mIagGallery.setVisibility(View.GONE);
        }
        this.position = position;
    }
}
