/*
 * Fills the job detail layout's views from a JobCardItem. The constructor finds the inflated views
 * in a 14-slot array and marks everything dirty. setViewModel sets bit 0x1 and asks for a rebind.
 * executeBindings later takes and clears the dirty flags under the lock, reads the item's getters
 * and writes texts, a background and a text colour. The item's internship flag picks the job-type
 * tag's style and labels, and whether the requirement text comes from the internship or the
 * experience getter. bind checks the root view's tag before building an instance.
 */
package com.cynefen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import carbon.widget.Button;

import com.cynefen.R;
import com.cynefen.mv_.job.card.JobCardItem;

/**
 * Binds a JobCardItem into the job layout. It watches no observable fields, so views refresh only
 * when setViewModel or invalidateAll asks for a rebind.
 */
public class ActivityJobBinding extends ViewDataBinding  {

    /**
     * Null because the layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views 10–13, which have no bound values, to their slots. Slots 0–9 are the
     * root and the nine bound text views.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 10);
        sViewsWithIds.put(R.id.ll_container, 11);
        sViewsWithIds.put(R.id.deliver_divider, 12);
        sViewsWithIds.put(R.id.btn_deliver, 13);
    }
    // views
    public final Button btnDeliver;
    public final LinearLayout container;
    public final View deliverDivider;
    public final LinearLayout llContainer;
    private final carbon.widget.LinearLayout root;
    public final TextView tvDescription;
    public final TextView tvSalary;
    public final TextView tvJobType;
    public final TextView tvTitle;
    public final TextView tvDate;
    public final TextView tvCity;
    public final TextView tvCompany;
    public final TextView tvRequirement;
    public final TextView tvWorkYears;
    // variables
    private JobCardItem viewModel;

    /**
     * Passes 0 to super because no observable fields are registered. Field initialisers run after
     * super, setting the flags to all ones, and invalidateAll below then replaces them with 0x2.
     */
    public ActivityJobBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 14 is the slot count: 0 is the root, 1–9 are the bound text views and 10–13 are the
        // id-only views listed above.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.btnDeliver = (Button) bindings[13];
        this.container = (LinearLayout) bindings[10];
        this.deliverDivider = (View) bindings[12];
        this.llContainer = (LinearLayout) bindings[11];
        this.root = (carbon.widget.LinearLayout) bindings[0];
        // Each bound view's tag is reset to null once the view has been located in the slot array.
        this.root.setTag(null);
        this.tvDescription = (TextView) bindings[5];
        this.tvDescription.setTag(null);
        this.tvSalary = (TextView) bindings[7];
        this.tvSalary.setTag(null);
        this.tvJobType = (TextView) bindings[3];
        this.tvJobType.setTag(null);
        this.tvTitle = (TextView) bindings[1];
        this.tvTitle.setTag(null);
        this.tvDate = (TextView) bindings[6];
        this.tvDate.setTag(null);
        this.tvCity = (TextView) bindings[4];
        this.tvCity.setTag(null);
        this.tvCompany = (TextView) bindings[2];
        this.tvCompany.setTag(null);
        this.tvRequirement = (TextView) bindings[8];
        this.tvRequirement.setTag(null);
        this.tvWorkYears = (TextView) bindings[9];
        this.tvWorkYears.setTag(null);
        setRootTag(root);
        // Sets 0x2, so the first pass binds even with no view model. With viewModel null, every
        // text becomes null and the full-time tag style and labels are used.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x2 rather than ORing it in. Both 0x1 and 0x2 fall inside the 0x3
     * mask that executeBindings tests, so either one triggers a full pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True from any set dirty bit until executeBindings zeroes the field.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Returns false for any other id, so callers learn this binding does not hold that variable. A
     * non-null value of the wrong type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 2 is the viewModel variable's id (the one setViewModel notifies).
        if (variableId == 2) {
            setViewModel((JobCardItem) variable);
            return true;
        }
        return false;
    }

    /**
     * Stores the item before setting bit 0x1, so the scheduled pass reads the new value. The field
     * is written outside the lock. A null item is accepted; on the next pass it clears the bound
     * texts and falls back to the full-time style.
     */
    public void setViewModel(JobCardItem viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Returns false because nothing is registered, so no change notification ever marks this
     * binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and clears mDirtyFlags under the lock, so a change that arrives during the pass sets
     * fresh bits for the next one. Only bits 0x1 (new item) and 0x2 (invalidateAll) come from
     * outside. The higher bits are set on the local copy to record which side of the isInternship
     * choice was taken.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each long-named local holds the result of one isInternship choice. The defaults (null,
        // 0, false) stand when viewModel is null.
        java.lang.String viewModelWorkYearsIsInternJavaLangBooleanFalseViewModelWorkYearsInternAndroidDatabindingContextHelperGetStringViewTvJobTypeGetResourcesIdTextWorkTimeAndroidDatabindingContextHelperGetStringViewTvJobTypeGetResourcesIdTextWorkExperienceViewModelSalary = null;
        java.lang.String viewModelRecruitment = null;
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelDistrict = null;
        java.lang.String viewModelEducation = null;
        android.graphics.drawable.Drawable viewModelWorkYearsIsInternJavaLangBooleanFalseViewModelWorkYearsInternAndroidDatabindingContextHelperGetDrawableViewTvJobTypeIdBgJobTypeInternAndroidDatabindingContextHelperGetDrawableViewTvJobTypeIdBgJobTypeFullTime = null;
        int viewModelWorkYearsIsInternJavaLangBooleanFalseViewModelWorkYearsInternAndroidDatabindingContextHelperGetColorViewTvJobTypeIdTextJobTypeTagInternAndroidDatabindingContextHelperGetColorViewTvJobTypeIdTextJobTypeTagFullTime = 0;
        java.lang.String viewModelWorkYearsIsInternJavaLangBooleanFalseViewModelWorkYearsInternAndroidDatabindingContextHelperGetStringViewTvJobTypeGetResourcesIdTextJobInternAndroidDatabindingContextHelperGetStringViewTvJobTypeGetResourcesIdTextJobFull = null;
        java.lang.String viewModelRefreshTime = null;
        java.lang.String viewModelWorkYearsIsInternViewModelInternship = null;
        com.cynefen.mv_.job.card.JobCardItem viewModel = this.viewModel;
        java.lang.String viewModelExperience = null;
        boolean viewModelWorkYearsIsIntern = false;
        java.lang.String viewModelSalary = null;
        java.lang.String viewModelInternship = null;

        // Runs when the item was replaced or everything was invalidated. For example, dirtyFlags
        // is 0x2 right after construction.
        if ((dirtyFlags & 0x3L) != 0) {


            // A null item leaves every read at its default, so isInternship counts as false.
            if (viewModel != null) {
                // read viewModel.salary
                viewModelSalary = viewModel.getSalary();
                // read viewModel.recruitment
                viewModelRecruitment = viewModel.getRecruitment();
                // read viewModel.title
                viewModelTitle = viewModel.getTitle();
                // read viewModel.district
                viewModelDistrict = viewModel.getDistrict();
                // read viewModel.education
                viewModelEducation = viewModel.getEducation();
                // read viewModel.refreshTime
                viewModelRefreshTime = viewModel.getRefreshTime();
                // read viewModel.isIntern
                viewModelWorkYearsIsIntern = viewModel.isInternship();
            }
            // Records the branch on the local copy. The intern side sets 0x200, which makes the
            // internship text be read below. The other side sets 0x100, which makes the experience
            // text be read instead.
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelWorkYearsIsIntern) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
                }
            }


                // read viewModel.isIntern ? @drawable/bg_job_type_intern : @drawable/bg_job_type_full_time
                viewModelWorkYearsIsInternJavaLangBooleanFalseViewModelWorkYearsInternAndroidDatabindingContextHelperGetDrawableViewTvJobTypeIdBgJobTypeInternAndroidDatabindingContextHelperGetDrawableViewTvJobTypeIdBgJobTypeFullTime = viewModelWorkYearsIsIntern ? getDrawableFromResource(this.tvJobType, R.drawable.bg_job_type_intern) : getDrawableFromResource(this.tvJobType, R.drawable.bg_job_type_full_time);
                // read viewModel.isIntern ? @string/text_job_intern : @string/text_job_full
                viewModelWorkYearsIsInternJavaLangBooleanFalseViewModelWorkYearsInternAndroidDatabindingContextHelperGetStringViewTvJobTypeGetResourcesIdTextJobInternAndroidDatabindingContextHelperGetStringViewTvJobTypeGetResourcesIdTextJobFull = viewModelWorkYearsIsIntern ? this.tvJobType.getResources().getString(R.string.text_job_intern) : this.tvJobType.getResources().getString(R.string.text_job_full);
                // read viewModel.isIntern ? @string/text_work_time : @string/text_work_experience
                viewModelWorkYearsIsInternJavaLangBooleanFalseViewModelWorkYearsInternAndroidDatabindingContextHelperGetStringViewTvJobTypeGetResourcesIdTextWorkTimeAndroidDatabindingContextHelperGetStringViewTvJobTypeGetResourcesIdTextWorkExperienceViewModelSalary = viewModelWorkYearsIsIntern ? this.tvWorkYears.getResources().getString(R.string.text_work_time) : this.tvWorkYears.getResources().getString(R.string.text_work_experience);
                // read viewModel.isIntern ? @color/text_job_type_tag_intern : @color/text_job_type_tag_full_time
                viewModelWorkYearsIsInternJavaLangBooleanFalseViewModelWorkYearsInternAndroidDatabindingContextHelperGetColorViewTvJobTypeIdTextJobTypeTagInternAndroidDatabindingContextHelperGetColorViewTvJobTypeIdTextJobTypeTagFullTime = viewModelWorkYearsIsIntern ? getColorFromResource(this.tvJobType, R.color.text_job_type_tag_intern) : getColorFromResource(this.tvJobType, R.color.text_job_type_tag_full_time);
        }
        // Reached only on the intern branch, so getExperience is not called for interns.
        if ((dirtyFlags & 0x200L) != 0) {
            if (viewModel != null) {
                // read viewModel.internship
                viewModelInternship = viewModel.getInternship();
            }
        }
        // Reached only on the non-intern branch, which set bit 0x100 above.
        if ((dirtyFlags & 0x100L) != 0) {
            if (viewModel != null) {
                // read viewModel.experience
                viewModelExperience = viewModel.getExperience();
            }
        }
        // Picks the requirement text from whichever read ran. For example, isInternship true
        // yields getInternship's value; the unread experience stays null and is not used.
        if ((dirtyFlags & 0x3L) != 0) {
            // read viewModel.isIntern ? viewModel.internship : viewModel.experience
            viewModelWorkYearsIsInternViewModelInternship = viewModelWorkYearsIsIntern ? viewModelInternship : viewModelExperience;
        }
        // All views are written together under the same mask. A rebind therefore resets every
        // text, the job-type background and its colour, even if only one getter's value changed.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.tvDescription, viewModelDistrict);
            TextViewBindingAdapter.setText(this.tvSalary, viewModelEducation);
            // The background and colour were resolved from tvJobType's resources by the
            // isInternship choice above.
            ViewBindingAdapter.setBackground(this.tvJobType, viewModelWorkYearsIsInternJavaLangBooleanFalseViewModelWorkYearsInternAndroidDatabindingContextHelperGetDrawableViewTvJobTypeIdBgJobTypeInternAndroidDatabindingContextHelperGetDrawableViewTvJobTypeIdBgJobTypeFullTime);
            this.tvJobType.setTextColor(viewModelWorkYearsIsInternJavaLangBooleanFalseViewModelWorkYearsInternAndroidDatabindingContextHelperGetColorViewTvJobTypeIdTextJobTypeTagInternAndroidDatabindingContextHelperGetColorViewTvJobTypeIdTextJobTypeTagFullTime);
            TextViewBindingAdapter.setText(this.tvJobType, viewModelWorkYearsIsInternJavaLangBooleanFalseViewModelWorkYearsInternAndroidDatabindingContextHelperGetStringViewTvJobTypeGetResourcesIdTextJobInternAndroidDatabindingContextHelperGetStringViewTvJobTypeGetResourcesIdTextJobFull);
            TextViewBindingAdapter.setText(this.tvTitle, viewModelTitle);
            TextViewBindingAdapter.setText(this.tvDate, viewModelRecruitment);
            TextViewBindingAdapter.setText(this.tvCity, viewModelRefreshTime);
            TextViewBindingAdapter.setText(this.tvCompany, viewModelSalary);
            TextViewBindingAdapter.setText(this.tvRequirement, viewModelWorkYearsIsInternViewModelInternship);
            TextViewBindingAdapter.setText(this.tvWorkYears, viewModelWorkYearsIsInternJavaLangBooleanFalseViewModelWorkYearsInternAndroidDatabindingContextHelperGetStringViewTvJobTypeGetResourcesIdTextWorkTimeAndroidDatabindingContextHelperGetStringViewTvJobTypeGetResourcesIdTextWorkExperienceViewModelSalary);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Accepts only a view whose tag equals the layout marker string. Any other tag, including
     * null, throws RuntimeException before construction.
     */
    public static ActivityJobBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_job_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityJobBinding(bindingComponent, view);
    }

}
