/*
 * Fills one work-experience entry of a career list with dates, a title line, HTML duty text and an
 * image gallery. The constructor binds the fields with ButterKnife and hands the adapter's
 * activity to the gallery, so that activity must be set before holders are made. bind hides the
 * duty text and the gallery when they have nothing to show.
 */
package com.cynefen.adapter.career;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.career.CareerDateFormatter;
import com.cynefen.career.HtmlUtils;
import com.cynefen.mv_.model.dto.career.Experiences;
import com.cynefen.ui.widget.career.ImageAttachmentGallery;

public class CareerExperienceAdapter$ViewHolder extends RecyclerView.ViewHolder {
  @Bind(R.id.tv_end_time) TextView mEndTime;

  @Bind(R.id.tv_start_time) TextView mStartTime;

  @Bind(R.id.tv_time_title) TextView mTimeTitle;

  @Bind(R.id.tv_show_job_duty) TextView mJobDuty;

  @Bind(R.id.tv_show_company_name) TextView mCompanyName;

  @Bind(R.id.iag_attachment) ImageAttachmentGallery mIagGallery;

  public int position;

  final CareerExperienceAdapter adapter;

  public CareerExperienceAdapter$ViewHolder(CareerExperienceAdapter adapter, View itemView) {
    super(itemView);
    this.adapter = adapter;
    ButterKnife.bind(this, itemView);
    // Must follow ButterKnife.bind, since mIagGallery is unset until then.
    mIagGallery.setActivity(adapter.activity);
  }

  public void bind(Experiences.Segment seg, int position) {
    mStartTime.setText(CareerDateFormatter.formatDateOrDefault(seg.getStartDate(), ""));
    if (seg.getEndDate() == null) {
      mTimeTitle.setVisibility(View.GONE);
    } else {
      mTimeTitle.setVisibility(View.VISIBLE);
    }
    if (seg.getStartDate() == null) {
      mEndTime.setVisibility(View.GONE);
    } else {
      mEndTime.setVisibility(View.VISIBLE);
    }
    mEndTime.setText(CareerDateFormatter.formatDateOrDefault(seg.getEndDate(), adapter.context.getString(R.string.text_now)));
    // Title and subtitle are joined by a single space.
    mCompanyName.setText(seg.getTitle() + " " + seg.getSubtitle());
    // Emptiness is judged on the plain-text form, so content holding only markup and no text hides
    // the field; otherwise the HTML is rendered.
    if (TextUtils.isEmpty(HtmlUtils.toPlainText(seg.getContent()))) {
      mJobDuty.setVisibility(View.GONE);
    } else {
      mJobDuty.setVisibility(View.VISIBLE);
      HtmlUtils.setHtmlText(mJobDuty, seg.getContent());
    }
    // getImages must not return null; the full list is handed over on each bind, replacing any
    // images a recycled holder showed before.
    if (seg.getImages().size() > 0) {
      mIagGallery.setVisibility(View.VISIBLE);
      mIagGallery.replaceImages(seg.getImages());
    } else {
      mIagGallery.setVisibility(View.GONE);
    }
    this.position = position;
  }
}
