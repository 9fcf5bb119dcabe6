/*
 * Wires a CareerEducationsAdapter.ViewHolder's ten view fields to the item layout and returns an
 * Unbinder that sets them back to null. bind looks up every field by resource id in source and
 * casts it to the declared type, then hands back the unbinder it created before the lookups. That
 * unbinder can be used only once, because it drops its target after clearing.
 */
package com.cynefen.adapter.career;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

public class CareerEducationsAdapter$ViewHolder$$ViewBinder<T extends CareerEducationsAdapter.ViewHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder comes from an overridable factory, so a subclass can supply one whose clear
        // also resets its own fields.
        EducationUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView throws an exception naming the field when the id is absent from source,
        // and castView throws likewise when the view is not the declared type. The description
        // string exists only for those messages, so a layout missing any of these ids fails when
        // the holder is created.
        target.mGPALinLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_show_GPA, "field 'mGPALinLayout'"), R.id.ll_show_GPA, "field 'mGPALinLayout'");
        target.mTutorName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_show_tutor_name, "field 'mTutorName'"), R.id.tv_show_tutor_name, "field 'mTutorName'");
        target.mTimeTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time_title, "field 'mTimeTitle'"), R.id.tv_time_title, "field 'mTimeTitle'");
        target.mEndTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_end_time, "field 'mEndTime'"), R.id.tv_end_time, "field 'mEndTime'");
        target.mCourseName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_show_course_name, "field 'mCourseName'"), R.id.tv_show_course_name, "field 'mCourseName'");
        target.mGPAName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_show_GPA_name, "field 'mGPAName'"), R.id.tv_show_GPA_name, "field 'mGPAName'");
        target.mSchoolName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_show_school_name, "field 'mSchoolName'"), R.id.tv_show_school_name, "field 'mSchoolName'");
        target.mCourseLinLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_show_course, "field 'mCourseLinLayout'"), R.id.ll_show_course, "field 'mCourseLinLayout'");
        target.mStartTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_start_time, "field 'mStartTime'"), R.id.tv_start_time, "field 'mStartTime'");
        target.mTutorLinLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_show_tutor, "field 'mTutorLinLayout'"), R.id.ll_show_tutor, "field 'mTutorLinLayout'");
        return unbinder;
    }


    protected EducationUnbinder<T> createUnbinder(T target) {
        return new EducationUnbinder<>(target);
    }


    protected static class EducationUnbinder<T extends CareerEducationsAdapter.ViewHolder> implements Unbinder {

        private T target;

        protected EducationUnbinder(T target) {
            this.target = target;
        }

        /**
         * A second call throws, because target is already null. clear runs before the reference is
         * dropped so that it still sees the holder.
         */
        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clear(target);
            target = null;
        }

        /**
         * Must null exactly the fields that bind assigns; a field set in bind but left out here
         * would keep its view after unbinding.
         */
        protected void clear(T target) {
            target.mGPALinLayout = null;
            target.mTutorName = null;
            target.mTimeTitle = null;
            target.mEndTime = null;
            target.mCourseName = null;
            target.mGPAName = null;
            target.mSchoolName = null;
            target.mCourseLinLayout = null;
            target.mStartTime = null;
            target.mTutorLinLayout = null;
        }
    }
}
