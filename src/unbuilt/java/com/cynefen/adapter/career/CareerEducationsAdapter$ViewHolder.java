/*
 * Fills one education entry of a career list with dates, a school line and optional tutor, course
 * and GPA sections. ButterKnife binds the view fields in the constructor, and the adapter supplies
 * the context for the label shown when there is no end date. bind hides each optional section when
 * its data is missing and records the row position.
 */
package com.cynefen.adapter.career;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.career.CareerDateFormatter;
import com.cynefen.mv_.model.dto.career.Educations;

public class CareerEducationsAdapter$ViewHolder extends RecyclerView.ViewHolder {
  @Bind(R.id.ll_show_course) LinearLayout mCourseLinLayout;

  @Bind(R.id.ll_show_GPA) LinearLayout mGPALinLayout;

  @Bind(R.id.tv_show_GPA_name) TextView mGPAName;

  @Bind(R.id.tv_end_time) TextView mEndTime;

  @Bind(R.id.tv_time_title) TextView mTimeTitle;

  @Bind(R.id.tv_show_tutor_name) TextView mTutorName;

  @Bind(R.id.tv_show_school_name) TextView mSchoolName;

  @Bind(R.id.tv_show_course_name) TextView mCourseName;

  @Bind(R.id.ll_show_tutor) LinearLayout mTutorLinLayout;

  @Bind(R.id.tv_start_time) TextView mStartTime;

  public int position;

  final CareerEducationsAdapter adapter;

  public CareerEducationsAdapter$ViewHolder(CareerEducationsAdapter adapter, View itemView) {
    super(itemView);
    this.adapter = adapter;
    ButterKnife.bind(this, itemView);
  }

  public void bind(Educations.Segment seg, int position) {
    // A missing start date shows as empty text.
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
    // With no end date the field shows the text_now string instead.
    mEndTime.setText(CareerDateFormatter.formatDateOrDefault(seg.getEndDate(), adapter.context.getString(R.string.text_now)));
    // Parts are joined by spaces; null university or college names are left out, while major and
    // degree are always added, e.g. university "A", no college, major "M", degree "D" gives "A M
    // D". getUniversity and getCollege must not return null.
    StringBuilder schoolName = new StringBuilder();
    if (seg.getUniversity().getName() != null) {
      schoolName.append(seg.getUniversity().getName() + " ");
    }
    if (seg.getCollege().getName() != null) {
      schoolName.append(seg.getCollege().getName() + " ");
    }
    schoolName.append(seg.getMajor() + " " + seg.getDegree());
    mSchoolName.setText(schoolName.toString());
    // isEmpty treats null and "" alike, hiding the tutor row for both.
    if (TextUtils.isEmpty(seg.getTutor())) {
      mTutorLinLayout.setVisibility(View.GONE);
    } else {
      mTutorLinLayout.setVisibility(View.VISIBLE);
      mTutorName.setText(seg.getTutor());
    }
    // getCourse must not return null; courses are joined by commas with no spaces, e.g. ["Math",
    // "Art"] shows "Math,Art".
    if (seg.getCourse().size() < 1) {
      mCourseLinLayout.setVisibility(View.GONE);
    } else {
      mCourseLinLayout.setVisibility(View.VISIBLE);
      mCourseName.setText(TextUtils.join(",", seg.getCourse()));
    }
    // The checks short-circuit, so getValue and getMax are only called once the average point
    // exists; the GPA row shows "value/max" only when both parts are present.
    if ((seg.getAveragePoint() == null) || (seg.getAveragePoint().getValue() == null) || (seg.getAveragePoint().getMax() == null)) {
      mGPALinLayout.setVisibility(View.GONE);
    } else {
      mGPALinLayout.setVisibility(View.VISIBLE);
      mGPAName.setText(seg.getAveragePoint().getValue() + "/" + seg.getAveragePoint().getMax());
    }
    this.position = position;
  }
}
