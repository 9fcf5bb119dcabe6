/*
 * Wires a CareerExperienceAdapter.ViewHolder's six view fields, including the image attachment
 * gallery, to the item layout by resource id. It returns an Unbinder that nulls those fields
 * again; the unbinder is created before the lookups and works only once.
 */
package com.cynefen.adapter.career;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;
import com.cynefen.ui.widget.career.ImageAttachmentGallery;

public class CareerExperienceAdapter$ViewHolder$$ViewBinder<T extends CareerExperienceAdapter.ViewHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        ExperienceUnbinder<T> unbinder = createUnbinder(target);
        // Each lookup throws, naming the field, if the id is missing from source or the view is
        // not of the declared type, so the layout must contain all six ids.
        target.mStartTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_start_time, "field 'mStartTime'"), R.id.tv_start_time, "field 'mStartTime'");
        target.mCompanyName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_show_company_name, "field 'mCompanyName'"), R.id.tv_show_company_name, "field 'mCompanyName'");
        target.mIagGallery = (ImageAttachmentGallery) finder.castView((View) finder.findRequiredView(source, R.id.iag_attachment, "field 'mIagGallery'"), R.id.iag_attachment, "field 'mIagGallery'");
        target.mTimeTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time_title, "field 'mTimeTitle'"), R.id.tv_time_title, "field 'mTimeTitle'");
        target.mJobDuty = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_show_job_duty, "field 'mJobDuty'"), R.id.tv_show_job_duty, "field 'mJobDuty'");
        target.mEndTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_end_time, "field 'mEndTime'"), R.id.tv_end_time, "field 'mEndTime'");
        return unbinder;
    }


    protected ExperienceUnbinder<T> createUnbinder(T target) {
        return new ExperienceUnbinder<>(target);
    }


    protected static class ExperienceUnbinder<T extends CareerExperienceAdapter.ViewHolder> implements Unbinder {

        private T target;

        protected ExperienceUnbinder(T target) {
            this.target = target;
        }

        /**
         * Throws on a second call, because target is set to null after the first clear.
         */
        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clear(target);
            target = null;
        }

        /**
         * Must reset the same six fields that bind assigns, so keep the two lists in step whenever
         * either changes.
         */
        protected void clear(T target) {
            target.mStartTime = null;
            target.mCompanyName = null;
            target.mIagGallery = null;
            target.mTimeTitle = null;
            target.mJobDuty = null;
            target.mEndTime = null;
        }
    }
}
