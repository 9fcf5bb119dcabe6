package com.cynefen.fragment.job;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

/**
 * ButterKnife 8's binder of JobDetailFragment's @BindView fields, as the annotation processor makes it (the tree
 * held the fragment without its binder, so ButterKnife.bind left every field null).
 */
public class JobDetailFragment$$ViewBinder<T extends JobDetailFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    target.scrollContainer = finder.castView(finder.findRequiredView(source, R.id.scrollContainer, "field 'scrollContainer'"), R.id.scrollContainer, "field 'scrollContainer'");
    target.container = finder.castView(finder.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'");
    target.titleTv = finder.castView(finder.findRequiredView(source, R.id.titleTv, "field 'titleTv'"), R.id.titleTv, "field 'titleTv'");
    target.jobKindTv = finder.castView(finder.findRequiredView(source, R.id.jobKindTv, "field 'jobKindTv'"), R.id.jobKindTv, "field 'jobKindTv'");
    target.recruitIntentionTv = finder.castView(finder.findRequiredView(source, R.id.recruitIntentionTv, "field 'recruitIntentionTv'"), R.id.recruitIntentionTv, "field 'recruitIntentionTv'");
    target.degreeTv = finder.castView(finder.findRequiredView(source, R.id.degreeTv, "field 'degreeTv'"), R.id.degreeTv, "field 'degreeTv'");
    target.majorTv = finder.castView(finder.findRequiredView(source, R.id.majorTv, "field 'majorTv'"), R.id.majorTv, "field 'majorTv'");
    target.workPlaceTv = finder.castView(finder.findRequiredView(source, R.id.workPlaceTv, "field 'workPlaceTv'"), R.id.workPlaceTv, "field 'workPlaceTv'");
    target.salaryTv = finder.castView(finder.findRequiredView(source, R.id.salaryTv, "field 'salaryTv'"), R.id.salaryTv, "field 'salaryTv'");
    target.benefitsContainerLl = finder.castView(finder.findRequiredView(source, R.id.benefitsContainerLl, "field 'benefitsContainerLl'"), R.id.benefitsContainerLl, "field 'benefitsContainerLl'");
    target.companyInfoContainerView = finder.castView(finder.findRequiredView(source, R.id.companyInfoContainerView, "field 'companyInfoContainerView'"), R.id.companyInfoContainerView, "field 'companyInfoContainerView'");
    target.companyNameTv = finder.castView(finder.findRequiredView(source, R.id.companyNameTv, "field 'companyNameTv'"), R.id.companyNameTv, "field 'companyNameTv'");
    target.companyKindTv = finder.castView(finder.findRequiredView(source, R.id.companyKindTv, "field 'companyKindTv'"), R.id.companyKindTv, "field 'companyKindTv'");
    target.companyScaleTv = finder.castView(finder.findRequiredView(source, R.id.companyScaleTv, "field 'companyScaleTv'"), R.id.companyScaleTv, "field 'companyScaleTv'");
    target.jobContentTv = finder.castView(finder.findRequiredView(source, R.id.jobContentTv, "field 'jobContentTv'"), R.id.jobContentTv, "field 'jobContentTv'");
    target.recommendJobsLl = finder.castView(finder.findRequiredView(source, R.id.recommendJobsLl, "field 'recommendJobsLl'"), R.id.recommendJobsLl, "field 'recommendJobsLl'");
    target.recommendJobsContainerLl = finder.castView(finder.findRequiredView(source, R.id.recommendJobsContainerLl, "field 'recommendJobsContainerLl'"), R.id.recommendJobsContainerLl, "field 'recommendJobsContainerLl'");
    target.applyBtn = finder.castView(finder.findRequiredView(source, R.id.applyBtn, "field 'applyBtn'"), R.id.applyBtn, "field 'applyBtn'");
    target.applyFloatActionBtnContainer = finder.castView(finder.findRequiredView(source, R.id.applyFloatActionBtnContainer, "field 'applyFloatActionBtnContainer'"), R.id.applyFloatActionBtnContainer, "field 'applyFloatActionBtnContainer'");
    target.applyFloatActionBtn = finder.castView(finder.findRequiredView(source, R.id.applyFloatActionBtn, "field 'applyFloatActionBtn'"), R.id.applyFloatActionBtn, "field 'applyFloatActionBtn'");
    target.applyFloatActionBtnProgressBar = finder.castView(finder.findRequiredView(source, R.id.applyFloatActionBtnProgressBar, "field 'applyFloatActionBtnProgressBar'"), R.id.applyFloatActionBtnProgressBar, "field 'applyFloatActionBtnProgressBar'");
    target.applyBtnContainer = finder.castView(finder.findRequiredView(source, R.id.applyBtnContainer, "field 'applyBtnContainer'"), R.id.applyBtnContainer, "field 'applyBtnContainer'");
    return new Unbinder() {
      @Override public void unbind() {
        target.scrollContainer = null;
        target.container = null;
        target.titleTv = null;
        target.jobKindTv = null;
        target.recruitIntentionTv = null;
        target.degreeTv = null;
        target.majorTv = null;
        target.workPlaceTv = null;
        target.salaryTv = null;
        target.benefitsContainerLl = null;
        target.companyInfoContainerView = null;
        target.companyNameTv = null;
        target.companyKindTv = null;
        target.companyScaleTv = null;
        target.jobContentTv = null;
        target.recommendJobsLl = null;
        target.recommendJobsContainerLl = null;
        target.applyBtn = null;
        target.applyFloatActionBtnContainer = null;
        target.applyFloatActionBtn = null;
        target.applyFloatActionBtnProgressBar = null;
        target.applyBtnContainer = null;
      }
    };
  }
}
